/*
 * Shows the user's level and their direct and indirect merchant counts, fetched from the server
 * once the views are bound. myMerchantNet sets up encryptManager, builds the signed request and
 * sends it; netHandler's onHttpSuccess parses the JSON reply. It then checks the reply's signature
 * over directCount, indirectCount and level with that same encryptManager. The views are filled
 * only if the check passes, otherwise a toast reports the failure. The staff row opens
 * StaffActivity.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseparamsMyMer;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.buybalpay.weight.MyMarqueenTextView;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

/**
 * 我的商户  -- 员工
 *
 */
public class MyMerchantActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private LinearLayout leftButton;
	private TextView titleView;
	private MyMarqueenTextView tipsView;
	private LinearLayout staffLine;
	private TextView levelView, directView, indirectView;
	/**
	 * Shared between building the request and verifying the reply, so both sides use the same
	 * initialized instance.
	 */
	private EncryptManager encryptManager;
	
	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_merchant);
	}

	@Override
	protected void initWidgetAciotns() {
		leftButton = (LinearLayout)findViewById(R.id.action_bar_left);
		titleView = (TextView)findViewById(R.id.action_bar_title);
		tipsView = (MyMarqueenTextView)findViewById(R.id.tips_tv);
		staffLine = (LinearLayout)findViewById(R.id.staff_line);
		levelView = (TextView)findViewById(R.id.current_level);
		directView = (TextView)findViewById(R.id.direct_tv);
		indirectView = (TextView)findViewById(R.id.indirect_tv);
		
		titleView.setText("我的商户");
		leftButton.setOnClickListener(this);
		staffLine.setOnClickListener(this);
		// Called last, after every view it fills on success has been looked up.
		myMerchantNet();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			this.finish();
			break;
		case R.id.staff_line:
			Intent intent = new Intent(MyMerchantActivity.this, StaffActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	//我的商户
		public void myMerchantNet() {
			
			encryptManager = app.getAdapter(EncryptManager.class);
			try {
				// A failure here is only printed; the request is still built and sent with
				// whatever state the manager has.
				encryptManager.initEncrypt();
			} catch (Exception e1) {
				e1.printStackTrace();
			}  
			String params = RequestUtils.getMymerchant(app, encryptManager);
	    	// 解析,上送,返回
	    	netHandler.getHttpsResponse(MyMerchantActivity.this, Constant.MOBILE_FRONT, params, true);
		}

	    /**
	     * Created as a field initializer, so it exists before initWidgetAciotns triggers the
	     * request.
	     */
	    private NetHandler netHandler = new NetHandler() {

			@Override
			public void onHttpStart(Message msg) {
				super.onHttpStart(msg);
			}

			@Override
			public void onHttpSuccess(Message msg) {
				super.onHttpSuccess(msg);
				Gson gson = new Gson();
				ResponseparamsMyMer params = gson.fromJson(msg.obj.toString(), ResponseparamsMyMer.class);

				//验签
				String[] paramsArray = new String[] {"directCount",
						"indirectCount", "level"};
				// The signature covers exactly the three fields shown below, so adding a displayed
				// field means adding it to paramsArray.
				boolean verfyParams = SignUtil.verfyParams(encryptManager,params, paramsArray);
				if (verfyParams) 
				{
					levelView.setText(params.getLevelStr());
					directView.setText("直接 "+params.getDirectCount());
					indirectView.setText("间接 "+params.getIndirectCount());
				}
				else 
				{
					Toast.makeText(MyMerchantActivity.this, "响应验签失败", Toast.LENGTH_SHORT).show();
				}
			}
	    };
}
