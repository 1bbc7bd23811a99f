/*
 * Collects a merchant's real-name details and five photos, then submits them. Each photo button
 * starts the camera with request code 1 to 5, writing into one shared temp file. onActivityResult
 * hands a good capture to smallPic, which compresses it off the main thread and then calls
 * uploadPic; uploadHandler stores the returned server file name in the slot given by uploadType.
 * Branch selection uses request 101 and fills the bank fields. getPerfectNet checks every field
 * and all five file names before sending the encrypted request; on success it marks audit progress
 * "3" and opens HomeActivity. picFile, bitmap and uploadType hold only the latest capture.
 */
package com.minotec.buybalpay.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsUpload;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.ImageUtils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.TypeUtil;
import com.minotec.buybalpay.util.Utils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.DevicesUtils;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 完善资料
 */
public class PerfectInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
	private LinearLayout leftBackLayout;
	private TextView titleText;
	private TextView rightText;

	/**
	 * Bank fields from the branch picker result (request 101); they stay null until a branch is
	 * picked, but submit only checks the branch text.
	 */
	private String bankId;
	private String cityId;
	private String provId;
	private String interBankNo;
	private String bankName;
	private EncryptManager encryptManager;
	private EditText realNameEdit;
	private EditText merchantNameEdit;
	private EditText idNoEdit;
	private EditText cardNumEdit;// 绑定的银行卡
	private EditText bankMobileEdit; // 绑定的银行卡的预留手机号
	private TextView branchText;// 银行开户行
	private Button idPositiveBtn;// 身份证正面 button
	private Button idOppositeBtn;// 身份证反面 button
	private Button idPhotoBtn;
	private Button cardBtn;
	private Button selectAccountBtn;
	private Button cardOppositeBtn;
	private TextView phoneText;

	/**
	 * Server file names, one per photo slot; each stays null until its upload succeeds, and
	 * getPerfectNet refuses to submit while any of the five is empty.
	 */
	private String positiveFileName;

	private String oppositeFileName;

	private String photoFileName;


	private String cardFileName;

	/**
	 * Fifth slot, filled by upload type 5 (card opposite side).
	 */
	protected String card_opposite;

	/**
	 * Request code (1 to 5) of the photo being uploaded; smallPic sets it just before uploadPic so
	 * the upload callbacks know which button and file-name field to update.
	 */
	private int uploadType;

	/**
	 * Read once in initData; takePhoto compares it with MEDIA_MOUNTED and refuses to start the
	 * camera otherwise.
	 */
	private String storageState;

	/**
	 * Temp file the camera writes to; smallPic replaces it with the compressed file, which
	 * uploadPic then sends.
	 */
	private File picFile = null;

	private Bitmap bitmap = null;

	/**
	 * Every capture goes into temp.jpg inside this folder under the external storage root.
	 */
	private String tempImageDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "lighting"
			+ File.separator + "temp_image/";

	private ProgressDialog progressDialog;

	/**
	 * Runs on the main thread. msg.what carries the request code of the failed capture (1 to 5),
	 * so the matching button shows the failure text.
	 */
	private Handler dialogHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Dismissed first so a compression failure does not leave the "optimizing" dialog on
			// screen.
			dialogdissmiss();
			switch (msg.what) {
			case 1:
				idPositiveBtn.setText(R.string.upload_faile);
				break;
			case 2:
				idOppositeBtn.setText(R.string.upload_faile);
				break;
			case 3:
				idPhotoBtn.setText(R.string.upload_faile);
				break;
			case 4:
				cardBtn.setText(R.string.upload_faile);
				break;
			case 5:
				cardOppositeBtn.setText(R.string.upload_faile);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only success has its own behaviour here; error, failure, timeout and start all defer to
	 * NetHandler.
	 */
	private NetHandler perfectNetHandler = new NetHandler() {

		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
		}

		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
		}

		@Override
		public void onHttpSessionTimeOut(Message msg) {
			super.onHttpSessionTimeOut(msg);
		}

		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			Toast.makeText(PerfectInfoActivity.this, "完善成功", Toast.LENGTH_SHORT).show();
			// Records the new audit state in the app-wide bean before HomeActivity opens; finish()
			// removes this screen from the back stack.
			app.getBaseBean().setProgress_audit("3");
			Intent intent = new Intent(PerfectInfoActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
		}
	};

	private NetHandler uploadHandler = new NetHandler() {

		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);

			// Failure only changes the button text; a file name stored by an earlier successful
			// upload for the same slot is left in place.
			switch (uploadType) {
			case 1:
				idPositiveBtn.setText(R.string.upload_faile);
				break;
			case 2:
				idOppositeBtn.setText(R.string.upload_faile);
				break;
			case 3:
				idPhotoBtn.setText(R.string.upload_faile);
				break;
			case 4:
				cardBtn.setText(R.string.upload_faile);
				break;
			case 5:
				cardOppositeBtn.setText(R.string.upload_faile);
				break;
			default:
				break;
			}
		}

		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			// The JSON reply carries the server-side file name; that name, not the local file, is
			// what getPerfectNet later submits.
			ResponseParamsUpload params = new Gson().fromJson(msg.obj.toString(), ResponseParamsUpload.class);
			switch (uploadType) {
			case 1:
				idPositiveBtn.setText(R.string.upload_suc);
				positiveFileName = params.getFileName();
				break;
			case 2:
				idOppositeBtn.setText(R.string.upload_suc);
				oppositeFileName = params.getFileName();
				break;
			case 3:
				idPhotoBtn.setText(R.string.upload_suc);
				photoFileName = params.getFileName();
				break;
			case 4:
				cardBtn.setText(R.string.upload_suc);
				cardFileName = params.getFileName();
				break;
			case 5:
				cardOppositeBtn.setText(R.string.upload_suc);
				card_opposite = params.getFileName();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initData() {
		// 获取外部存储状态
		storageState = Environment.getExternalStorageState();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_perfect_info);
	}

	@Override
	protected void initWidgetAciotns() {
		// Binds views and sets every clickable view to this activity; the right-hand action-bar
		// text reads "完成" and acts as the submit button.
		leftBackLayout = (LinearLayout) findViewById(R.id.action_bar_left);
		titleText = (TextView) findViewById(R.id.action_bar_title);
		titleText.setText("实名认证");

		rightText = (TextView) findViewById(R.id.action_bar_right_tv);
		selectAccountBtn = (Button) findViewById(R.id.select_account_btn);
		realNameEdit = (EditText) findViewById(R.id.realname_edt);
		merchantNameEdit = (EditText) findViewById(R.id.merName_edt);
		idNoEdit = (EditText) findViewById(R.id.ID_NO_edt);
		cardNumEdit = (EditText) findViewById(R.id.card_num_edt);
		bankMobileEdit = (EditText) findViewById(R.id.bankmobile_edt);
		branchText = (TextView) findViewById(R.id.branch_tv);
		idPositiveBtn = (Button) findViewById(R.id.ID_positive_btn);
		idOppositeBtn = (Button) findViewById(R.id.ID_opposite_btn);
		idPhotoBtn = (Button) findViewById(R.id.i_ID_photo_btn);
		cardBtn = (Button) findViewById(R.id.card_btn);
		cardOppositeBtn = (Button) findViewById(R.id.card_oppo_btn);
		phoneText = (TextView) findViewById(R.id.myphone_tv);
		// Shows the login phone from the app bean; the bank-reserved phone is the separate
		// bankMobileEdit.
		phoneText.setText(app.getBaseBean().getPhoneNum());
		rightText.setText("完成");

		leftBackLayout.setOnClickListener(this);
		selectAccountBtn.setOnClickListener(this);
		idPositiveBtn.setOnClickListener(this);
		idOppositeBtn.setOnClickListener(this);
		idPhotoBtn.setOnClickListener(this);
		cardBtn.setOnClickListener(this);
		cardOppositeBtn.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	/**
	 * 调用相机拍照
	 * 
	 * @param requestCode
	 * @return 生成的图片文件名
	 */
	private String takePhoto(int requestCode) {

		// Frees any bitmap left from an earlier compression before a new capture starts.
		recycleBitmap();
		String simpleFileName;
		// Name is 14 time digits plus 4 random digits, for an 18-digit name plus ".jpg"; callers
		// ignore it and the camera still writes to temp.jpg.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String curTime = dateFormat.format(new Date(System.currentTimeMillis()));
		simpleFileName = curTime + Utils.getRandomNumberString(4) + ".jpg";

		// The folder is created before the mount check, so it exists even when capture is then
		// refused.
		picFile = new File(tempImageDir);
		if (!picFile.exists()) {
			picFile.mkdirs();
		}
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			// Deleting and recreating gives the camera an empty file; if creation fails a toast
			// shows, yet the capture intent is still sent.
			picFile = new File(tempImageDir, "temp.jpg");
			picFile.delete();

			if (!picFile.exists()) {
				try {
					picFile.createNewFile();
				} catch (IOException e) {
					Toast.makeText(PerfectInfoActivity.this, getString(R.string.create_pic_failure), Toast.LENGTH_LONG)
							.show();
				}
			}

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the full image to picFile, so onActivityResult
			// reads picFile and ignores data for codes 1 to 5.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
			startActivityForResult(intent, requestCode);
		} else {
			Toast.makeText(PerfectInfoActivity.this, getString(R.string.cache_error), Toast.LENGTH_SHORT).show();
		}
		return simpleFileName;
	}

	private void recycleBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * The dialog exists only after smallPic has run once, hence the null check.
	 */
	public void dialogdissmiss() {
		if (progressDialog != null)
			progressDialog.dismiss();

	}

	/**
	 * Checks run in screen order and the first failure shows a toast and returns, so at most one
	 * message appears per tap.
	 */
	public void getPerfectNet() {
		String cardNum = cardNumEdit.getText().toString();
		String idNo = idNoEdit.getText().toString();
		String realName = realNameEdit.getText().toString();
		String merchantName = merchantNameEdit.getText().toString();
		String phone = bankMobileEdit.getText().toString().trim();

		if (TextUtils.isEmpty(realName)) {
			Toast.makeText(PerfectInfoActivity.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(merchantName)) {
			Toast.makeText(PerfectInfoActivity.this, "请输入商户名称", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(idNo) || !StringUtil.isId(idNo)) {

			Toast.makeText(PerfectInfoActivity.this, "请输入有效身份证号", Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(cardNum)) {
			Toast.makeText(PerfectInfoActivity.this, "请输入有效银行卡号", Toast.LENGTH_SHORT).show();
			return;
		} else if (!TypeUtil.yzBankid(cardNum)) {
			Toast.makeText(PerfectInfoActivity.this, "请输入有效银行卡号", Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(phone)) {
			phone = "";
		}
		// The reserved phone is optional: empty skips the format check and is sent as an empty
		// string.
		if (!TextUtils.isEmpty(phone) && !StringUtil.isPhoneNumber(phone)) {
			Toast.makeText(PerfectInfoActivity.this, "请输入有效银行卡预留手机号，或者不填", Toast.LENGTH_SHORT).show();
			return;
		}
		// The branch is judged by the text the picker wrote into branchText, not by bankId.
		if (TextUtils.isEmpty(branchText.getText().toString().trim())) {
			Toast.makeText(PerfectInfoActivity.this, "请选择开户行", Toast.LENGTH_SHORT).show();
			return;
		}
		// All five photos must have uploaded; a failed slot keeps the submit blocked until it is
		// retaken.
		if (TextUtils.isEmpty(positiveFileName) || TextUtils.isEmpty(oppositeFileName)
				|| TextUtils.isEmpty(photoFileName) || TextUtils.isEmpty(cardFileName)||TextUtils.isEmpty(card_opposite)) {

			Toast.makeText(PerfectInfoActivity.this, "请上传对应图片", Toast.LENGTH_SHORT).show();
			return;
		}

		encryptManager = app.getAdapter(EncryptManager.class);

		// An encryption init exception is only printed; the request is still built with that
		// manager.
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String params = RequestUtils.getPeFect(app, encryptManager, cardNum, bankId, cityId, provId, interBankNo,
				idNo, realName, positiveFileName, oppositeFileName, photoFileName,
				cardFileName, branchText.getText().toString().trim(), card_opposite, merchantName, phone);
		perfectNetHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, params, true);

	}

	/**
	 * Codes 1 to 5 are the photo slots from onClick and all act alike: a good capture goes to
	 * smallPic, and a cancelled one leaves the button text unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				smallPic(requestCode);
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				smallPic(requestCode);
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				smallPic(requestCode);
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case 4:
			if (resultCode == RESULT_OK) {
				smallPic(requestCode);
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case 5:
			if (resultCode == RESULT_OK) {
				smallPic(requestCode);
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case 101:
			if (resultCode == RESULT_OK) {
				// These extra keys must match what SelectFirstActivity puts in its result; the
				// visible text comes from "PmsBankNm".
				bankId = data.getStringExtra("bankId");
				cityId = data.getStringExtra("cityId");
				provId = data.getStringExtra("provId");
				interBankNo = data.getStringExtra("InterBankNo");
				bankName = data.getStringExtra("bankName");
				String pmsBankNm = data.getStringExtra("PmsBankNm");
				branchText.setText(pmsBankNm);
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The intent is used only by the branch-picker case.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.action_bar_right_tv:
			getPerfectNet();
			break;
		case R.id.ID_positive_btn:
			takePhoto(1);
			break;
		case R.id.ID_opposite_btn:
			takePhoto(2);
			break;
		case R.id.i_ID_photo_btn:
			takePhoto(3);
			break;
		case R.id.card_btn:
			takePhoto(4);
			break;
		case R.id.card_oppo_btn:
			takePhoto(5);
			break;
		case R.id.select_account_btn:
			// 跳转选择银行
			intent.setClass(this, SelectFirstActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 101);
			break;

		}

	}

	/**
	 * The dialog is indeterminate and not cancelable, so the user waits until compression ends or
	 * fails. The work then runs on a new thread.
	 */
	public void smallPic(final int requestCode) {

		// Each photo shows the dialog while it is compressed.
		progressDialog = ProgressDialog.show(this, "", "照片优化中", true, false);
		new Thread() {
			@Override
			public void run() {

				int width = DevicesUtils.getSystemResolution(PerfectInfoActivity.this).get("width");
				int height = DevicesUtils.getSystemResolution(PerfectInfoActivity.this).get("height");
				int curRate = width / DevicesUtils.getSystemResolution(PerfectInfoActivity.this).get("density");
				int screenWidth = width / curRate;
				int screenHeight = height / curRate;

				Log.d("xiaomi", "开始压缩");
				try {

					// Scales the capture to a 360 by 540 target; if the call returns null, the
					// getHeight log throws and the catch reports failure.
					bitmap = ImageUtils.getSmallBitmap(picFile.getPath(), 360, 540);
					Log.d("xiaomi", "开始压缩" + bitmap.getHeight());
				} catch (Exception e) {
					e.printStackTrace();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// what carries the request code so dialogHandler, on the main thread, marks
					// the matching button as failed.
					Message msg = new Message();
					msg.what = requestCode;
					msg.obj = "上传(失败)";
					dialogHandler.sendMessage(msg);
					return;
				}
				try {
					if (bitmap == null) {
						Message msg = new Message();
						msg.what = requestCode;
						msg.obj = "上传(失败)";
						dialogHandler.sendMessage(msg);
						return;
					}
					Log.d("xiaomi", "压缩完成，生成文件");
					// picFile now points at the compressed file returned here, and uploadPic sends
					// that.
					picFile = ImageUtils.getFileFromBitmap(bitmap, picFile);
				} catch (IOException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = requestCode;
					msg.obj = "上传(失败)";
					dialogHandler.sendMessage(msg);
					return;
				}
				Log.d("xiaomi", "压缩完成，生成文件完成");
				if (bitmap != null) {
					bitmap.recycle();
				}
				// Set before uploadPic so both upload callbacks map the reply to this slot.
				uploadType = requestCode;
				dialogdissmiss();
				uploadPic();

			}
		}.start();
	}

	/**
	 * Initializes encryption again for each upload, builds the upload parameters and posts picFile
	 * to MOBILE_UPLOAD; the reply is handled by uploadHandler.
	 */
	public void uploadPic() {

		encryptManager = app.getAdapter(EncryptManager.class);

		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String uploadStr = RequestUtils.getUpload(app, encryptManager);
		uploadHandler.postHttp(this, Constant.MOBILE_UPLOAD, uploadStr, picFile, null, null);

	}

}
