/*
 * Loads the current user's profile from the server and shows it read-only, with five buttons that
 * each open one stored document image in ImagePagerActivity. initView sets the layout and calls
 * initApp, which binds the views and sends the request. initWidgetAciotns then attaches listeners
 * to buttons that initApp found, so it has to run after initView. When the response arrives,
 * infoHandler parses it with Gson, decrypts two fields with the EncryptManager that built the
 * request, stores the five image URLs and hides rows whose source field is empty.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsGetPerfectInfo;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;
import com.example.imagedemo.ImagePagerActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

public class GetPerfectInfoActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private TextView myPhoneText, realNameText, merNameText, idNoText,
			cardNumText, accountBankText;
	private Button idPositiveButton, idOppositeButton, idPhotoButton,
			cardButton, cardOppoButton;
	private String positiveUrl, oppositeUrl, meetUrl, cardPositiveUrl,
			cardOppositeUrl;
	private LinearLayout realNameLayout, nameLayout, idCardLayout,
			bankNoLayout, bankLayout;
	private EncryptManager encryptManager;
	/**
	 * A single reused list: previewImage clears it and adds one URL before each launch, so it
	 * holds one entry when sent.
	 */
	private ArrayList<String> imageUrls;

	@Override
	protected void initData() {
		imageUrls = new ArrayList<String>();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_getperfectinfo);
		initApp();
	}

	@Override
	protected void initWidgetAciotns() {
		// Throws NullPointerException if initApp has not yet assigned these buttons.
		idPositiveButton.setOnClickListener(this);
		idOppositeButton.setOnClickListener(this);
		idPhotoButton.setOnClickListener(this);
		cardButton.setOnClickListener(this);
		cardOppoButton.setOnClickListener(this);
	}

	private void initApp() {
		findViewById(R.id.action_bar_left).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.action_bar_title);
		title.setText("我的资料");

		myPhoneText = (TextView) findViewById(R.id.myphone_tv);
		realNameText = (TextView) findViewById(R.id.realname_tv);
		merNameText = (TextView) findViewById(R.id.merName_tv);
		idNoText = (TextView) findViewById(R.id.ID_NO_tv);
		cardNumText = (TextView) findViewById(R.id.card_num_tv);
		accountBankText = (TextView) findViewById(R.id.account_bank);
		idPositiveButton = (Button) findViewById(R.id.ID_positive_btn);
		idOppositeButton = (Button) findViewById(R.id.ID_opposite_btn);
		idPhotoButton = (Button) findViewById(R.id.i_ID_photo_btn);
		cardButton = (Button) findViewById(R.id.card_btn);
		cardOppoButton = (Button) findViewById(R.id.card_oppo_btn);

		realNameLayout = (LinearLayout) findViewById(R.id.realname_ll);
		nameLayout = (LinearLayout) findViewById(R.id.name_ll);
		idCardLayout = (LinearLayout) findViewById(R.id.idcard_ll);
		bankNoLayout = (LinearLayout) findViewById(R.id.bankno_ll);
		bankLayout = (LinearLayout) findViewById(R.id.kaihu_ll);

		// All views are bound before the request is sent, so infoHandler has fields to fill.
		requestPerfectInfo();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.action_bar_left:
			finish();
			break;
		case R.id.ID_positive_btn:
			// Positions 1 to 5 map to the five image URL fields in previewImage; any other value
			// opens nothing.
			previewImage(1);
			break;
		case R.id.ID_opposite_btn:
			previewImage(2);
			break;
		case R.id.i_ID_photo_btn:
			previewImage(3);
			break;
		case R.id.card_btn:
			previewImage(4);
			break;
		case R.id.card_oppo_btn:
			previewImage(5);
			break;
		default:
			break;
		}
	}

	/**
	 * Each case puts exactly one URL in the list and opens the pager at index 0, the only entry.
	 * Before infoHandler has stored the URLs, the fields are still null, so the list carries a
	 * null entry.
	 */
	private void previewImage(int position) {
		imageUrls.clear();
		Intent imgIntent = new Intent(GetPerfectInfoActivity.this,ImagePagerActivity.class);
		imgIntent.putExtra("image_index", 0);
		switch (position) {
		case 1:
			imageUrls.add(positiveUrl);
			imgIntent.putExtra("image_urls", imageUrls);
			startActivity(imgIntent);
			break;
		case 2:
			imageUrls.add(oppositeUrl);
			imgIntent.putExtra("image_urls", imageUrls);
			startActivity(imgIntent);
			break;
		case 3:
			imageUrls.add(meetUrl);
			imgIntent.putExtra("image_urls", imageUrls);
			startActivity(imgIntent);
			break;
		case 4:
			imageUrls.add(cardPositiveUrl);
			imgIntent.putExtra("image_urls", imageUrls);
			startActivity(imgIntent);
			break;
		case 5:
			imageUrls.add(cardOppositeUrl);
			imgIntent.putExtra("image_urls", imageUrls);
			startActivity(imgIntent);
			break;
		default:
			break;
		}
	}

	private NetHandler infoHandler = new NetHandler() {

		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			Gson gson = new Gson();
			// msg.obj must hold the JSON text; its toString result is parsed into the bean.
			ResponseParamsGetPerfectInfo infoBean = gson.fromJson(
					msg.obj.toString(), ResponseParamsGetPerfectInfo.class);
			String[] securityCollection = new String[] { "cardNo", "certCode" };
			// The phone number is shown from app data, not from the response.
			myPhoneText.setText(app.getBaseBean().getPhoneNum());
			realNameText.setText(infoBean.getUserName());
			merNameText.setText(infoBean.getMerName());
			// The cert code and card number arrive encrypted and are decoded with the
			// encryptManager that requestPerfectInfo assigned. The emptiness checks below test the
			// encrypted values, not the decoded ones.
			idNoText.setText(encryptManager.getDecryptDES(infoBean.getCertCode()));
			cardNumText.setText(encryptManager.getDecryptDES(infoBean.getCardNo()));
			accountBankText.setText(infoBean.getOpenBank());
			positiveUrl = infoBean.getPositive();
			oppositeUrl = infoBean.getOpposite();
			meetUrl = infoBean.getMeet();
			cardPositiveUrl = infoBean.getCardPositive();
			cardOppositeUrl = infoBean.getCardOpposite();

			// Rows are only hidden here and never shown again, so a later response with these
			// fields filled would not bring them back.
			if (StringUtil.isEmpty(infoBean.getUserName())) {
				realNameLayout.setVisibility(View.GONE);
			}
			if (StringUtil.isEmpty(infoBean.getMerName())) {
				nameLayout.setVisibility(View.GONE);
			}
			if (StringUtil.isEmpty(infoBean.getCertCode())) {
				idCardLayout.setVisibility(View.GONE);
			}
			if (StringUtil.isEmpty(infoBean.getCardNo())) {
				bankNoLayout.setVisibility(View.GONE);
			}
			if (StringUtil.isEmpty(infoBean.getOpenBank())) {
				bankLayout.setVisibility(View.GONE);
			}

		}

	};

	private void requestPerfectInfo() {
		// As in the other screens, an initEncrypt failure is printed and the request is still
		// sent.
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = RequestUtils.getPerfectInfo(app, encryptManager,
				app.getBaseBean().getPhoneNum());
		infoHandler.getHttpsResponse(this, Constant.MOBILE_FRONT,
				json, false);
	}

}
