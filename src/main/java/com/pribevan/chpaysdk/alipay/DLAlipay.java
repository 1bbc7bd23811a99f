/*
 * Runs an Alipay payment on a new background thread and reports the outcome to a
 * DLPayResulthandler as an ALIPAY_WAY message. The thread calls PayTask.pay with the order string,
 * wraps the raw result in a PayResult and reads its status. It then posts one result code string,
 * which the handler delivers to dlPayresult with channel "alipay".
 */
package com.pribevan.chpaysdk.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pribevan.chpaysdk.callback.DLPayResulthandler;
import com.pribevan.chpaysdk.dao.PayResult;

/**
 * 支付宝支付
 * 
 */
public class DLAlipay {

	private Activity mContext;
	private DLPayResulthandler handler;

	public DLAlipay(Activity context, DLPayResulthandler dlhandler) {
		this.mContext = context;
		this.handler = dlhandler;
	}

	/**
	 * 支付宝支付
	 * 
	 * @param orderInfo
	 */
	@SuppressWarnings("static-access")
	public void aliPay(final String orderInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(mContext);
				String result = alipay.pay(orderInfo);
				PayResult payResult = new PayResult(result);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// Status strings map to codes as follows: "9000" gives "0", "8000" gives "2",
				// "6001" gives "1". Any other status, including null, gives "-1". sendMessage
				// hands the code over to the handler's own thread.
				if (TextUtils.equals(resultStatus, "9000")) {
					handler.sendMessage(handler.obtainMessage(
							handler.ALIPAY_WAY, "0"));
				} else if (TextUtils.equals(resultStatus, "8000")) {
					handler.sendMessage(handler.obtainMessage(
							handler.ALIPAY_WAY, "2"));
				} else if (TextUtils.equals(resultStatus, "6001")) {
					handler.sendMessage(handler.obtainMessage(
							handler.ALIPAY_WAY, "1"));
				} else {
					handler.sendMessage(handler.obtainMessage(
							handler.ALIPAY_WAY, "-1"));
				}
			}
		};
		new Thread(payRunnable).start();
	}
}
