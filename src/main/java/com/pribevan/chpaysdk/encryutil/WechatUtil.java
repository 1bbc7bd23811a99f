/*
 * Builds the nonce, the timestamp in seconds and the signature for a WeChat PayReq. The nonce is
 * the MD5 of a random number below 10000 joined to System.nanoTime.
 */
package com.pribevan.chpaysdk.encryutil;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Random;

/**
 * 微信支付请求的随机串、时间戳与签名
 * 
 */
public class WechatUtil {

	/**
	 * 随机串：随机数的 MD5（32位）
	 */
	public static String getNonceStr() {
		Random random = new Random();
		return MD5Util.MD5String(String.valueOf(random.nextInt(10000)) + System.nanoTime());
	}

	/**
	 * 时间戳（秒）
	 */
	public static long getTime() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 调起支付的签名：参数按名字排序拼成 k=v&amp;...&amp;key=密钥，取 MD5 后转大写
	 */
	public static String sign(PayReq req, String key) {
		// The keys are written in a fixed order that is already alphabetical, and key is appended
		// last, outside that order. Field values are appended as they stand, so the caller must
		// fill the request before signing.
		StringBuilder sb = new StringBuilder();
		sb.append("appid=").append(req.appId);
		sb.append("&noncestr=").append(req.nonceStr);
		sb.append("&package=").append(req.packageValue);
		sb.append("&partnerid=").append(req.partnerId);
		sb.append("&prepayid=").append(req.prepayId);
		sb.append("&timestamp=").append(req.timeStamp);
		sb.append("&key=").append(key);
		return MD5Util.MD5String(sb.toString()).toUpperCase();
	}
}
