/*
 * Base Handler that turns posted payment messages into one dlPayresult call per result. Payment
 * classes post messages whose what is ALIPAY_WAY or BAIFUBAO_WAY and whose obj holds the result
 * code.
 */
package com.pribevan.chpaysdk.callback;

import android.os.Handler;
import android.os.Message;

/**
 * 回调结果的处理Handler
 * 
 */
public abstract class DLPayResulthandler extends Handler {

	/** 处理支付结果 */
	protected abstract void dlPayresult(String resultCode, String channel);

	public static final int ALIPAY_WAY = 0;
	public static final int BAIFUBAO_WAY = 1;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The channel passed on is "alipay" or "baidu". A null obj, or any other what value, is
		// ignored.
		switch (msg.what) {

		case ALIPAY_WAY:// 支付宝
			if (msg.obj != null) {
				dlPayresult(msg.obj.toString(), "alipay");
			}
			break;
		case BAIFUBAO_WAY:// 百度钱包
			if (msg.obj != null) {
				dlPayresult(msg.obj.toString(), "baidu");
			}
			break;

		}
	}

}
