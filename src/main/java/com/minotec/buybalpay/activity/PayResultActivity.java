package com.minotec.buybalpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.JPModel;
import com.minotec.framework.utils.StringUtil;

/**
 * Shows the amount of a finished collection, read from a JPModel passed in the launching intent.
 * The back button is hidden and the right action-bar text is emptied. Both that text and the
 * continue button only close the screen.
 */
public class PayResultActivity extends BaseFragmentActivity{
	
	private TextView titleView;
	private JPModel payModel;
	private LinearLayout leftButton;
	private TextView rightText;
	private TextView amountView;
	private Button continueButton;

	@Override
	protected void initData() {
		// The intent must carry a JPModel under "action_jpModel"; initWidgetAciotns reads it
		// without a null check.
		payModel = (JPModel) getIntent().getSerializableExtra("action_jpModel");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_pay_result);
	}

	@Override
	protected void initWidgetAciotns() {
		titleView = (TextView)findViewById(R.id.action_bar_title);
		titleView.setText("收款结果");
		leftButton = (LinearLayout)findViewById(R.id.action_bar_left);
		leftButton.setVisibility(View.GONE);
		rightText = (TextView)findViewById(R.id.action_bar_right);
		rightText.setText("");
		continueButton = (Button)findViewById(R.id.continue_bt);
		amountView = (TextView)findViewById(R.id.re_amt_tv);
		if (!StringUtil.isEmpty(payModel.getAmt())) {
			// A non-empty amount must be a plain integer string, or Long.parseLong throws;
			// StringUtil formats the parsed value before "元" is appended.
			amountView.setText(StringUtil.parseAmountLong2Str(Long.parseLong(payModel.getAmt()))+"元");
		}
		// The text was just emptied, so this handler can only be reached if the view still has a
		// tappable area.
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayResultActivity.this.finish();
			}
		});
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayResultActivity.this.finish();
			}
		});
	}

}
