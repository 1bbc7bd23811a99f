/*
 * Starts a Baidu Wallet payment and forwards its result to a DLPayResulthandler as a BAIFUBAO_WAY
 * message. BFBPay first calls getLoginToken as a probe; if that throws, it shows a toast and
 * returns without paying. Otherwise it calls init and then doPay, and the doPay callback routes
 * the wallet's result code through handlepayResult.
 */
package com.pribevan.chpaysdk.bfb;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.baidu.android.pay.InitCallBack;
import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.BaiduWallet;
import com.pribevan.chpaysdk.callback.DLPayResulthandler;

import java.util.HashMap;

public class DLpayBFB {
	private Context context;
	private DLPayResulthandler handler;

	public DLpayBFB(Context ctx, DLPayResulthandler dlhandler) {
		this.handler = dlhandler;
		this.context = ctx;
	}

	/**
	 * 百度钱包回调处理
	 * 
	 * @param result
	 * @param msg
	 */
	private void handlepayResult(int result, String msg) {
		// Wallet codes map to handler codes as follows: 0 gives "0", 1 gives "2", 2 gives "1". Any
		// other value, such as the -1 passed for unknown codes, posts no message at all, and msg
		// is never forwarded.
		switch (result) {
		case 0:
			handler.sendMessage(handler
					.obtainMessage(handler.BAIFUBAO_WAY, "0"));
			break;
		case 1:
			handler.sendMessage(handler
					.obtainMessage(handler.BAIFUBAO_WAY, "2"));
			break;
		case 2:
			handler.sendMessage(handler
					.obtainMessage(handler.BAIFUBAO_WAY, "1"));
			break;
		default:
			break;
		}
	}

	/**
	 * 百度钱包支付
	 * 
	 * @param orderInfo
	 */
	public void BFBPay(String orderInfo) {
		try {
			BaiduWallet.getInstance().getLoginToken();
		} catch (Exception e) {
			e.printStackTrace();

			Toast.makeText(context, "暂不支持，请更换其他支付方式", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		HashMap map = new HashMap();
		// init receives an empty map, and its callback only logs whether initialization completed.
		// doPay is then called straight after init returns.
		BaiduWallet.getInstance().init(context, map, new InitCallBack() {

			@Override
			public void onComplete(boolean initialized) {
				Log.i("chushih", initialized + "");
			}
		});

		BaiduWallet.getInstance().doPay(context, orderInfo, new PayCallBack() {
			public void onPayResult(int resultCode, String resultMsg) {
				switch (resultCode) {
				case 0:
					handlepayResult(0, resultMsg);
					break;
				case 1:
					handlepayResult(1, resultMsg);
					break;
				case 2:
					handlepayResult(2, resultMsg);
					break;
				default:
					handlepayResult(-1, resultMsg);
					break;
				}
			}

			@Override
			public boolean isHideLoadingDialog() {
				return true;
			}
		});
	}

}
