/*
 * Collects app IDs, keys, payment channel codes and request URLs as static strings. Several URLs
 * are built by joining BaseUrl.host_url when this class is first initialized, so host_url must be
 * set before any field here is first read. The QPOS action URLs are built the same way from a
 * fixed private base.
 */
package com.minotec.framework.constant;

public class Constant {

	public static final String JU_APP_ID = "YOUR_WECHAT_APP_ID";//菊联应用ID
	public static String qjsprivateKey = "YOUR_PRIVATE_KEY";
	public static String qjspublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxzVuaVK+Xh4LmS+qVPppK7cbKBuQUbmWcbjSYKWxf/wkmP3umNQE6neu4Lswy1JBh0Joo/piYkeTialZc/VYWaXSUbFMAaoAHf0zWYXpBeU6H6VKxlJVCqyyhrM3j6hySnRp2BeaRKsZtE73MwnAOCbx3sWPkWTgfrXkM7ShLbVaBHGmmrHzzZuibaERajGisCBK3o1yMW6j8nu84KKISygF6ZBDCaSzIoA0W4PjwnpxXWbt4plu7YIu3tFikzuCQHd28FRqoEtS5ht+MiEjJhFwUZwDeCCjFiEaFgowjqbh5q+f9CfhFbVlble1qYMoKjysRcUhK0LpwLztXUooRQIDAQAB";

 	public static  String orgId = "";// 机构ID
 	public static  String APP_ID = "";// 应用ID
	public static  String ali_appid = "YOUR_ALIPAY_APP_ID";// 支付宝 ID
 	public static  String SDK_APP_ID = "";// U付 应用ID
 	public static  String appSecret = "";

	/**
	 * Copies the value of host_url at class initialization; a later change to BaseUrl.host_url
	 * does not reach this field.
	 */
	public static String tuiguangURl = BaseUrl.host_url;// 推广图片前缀

	/**
	 * Ends in reqJson= so a caller appends the request value; if host_url was null at
	 * initialization, the string starts with the text null.
	 */
	public static String MOBILE_FRONT = BaseUrl.host_url + "/fvp-qp/qp.do?reqJson=";// 刷卡交易地址
	/**
	 * Ends in a question mark so query parameters can be appended directly.
	 */
	public static String MOBILE_UPLOAD = BaseUrl.host_url + "/fvp-qp/upfile.do?";// 文件上传地址

	/**
	 * Three-digit string codes that tell the payment channels apart.
	 */
	public static String hn_payNb = "001"; // 银联
	public static String ali_payNb ="002"; // 支付宝
	public static String wx_payNb = "003"; // 微信
	public static String qq_payNb = "004"; // QQ
	public static String bfb_payNb = "005"; // 百付宝
	public static String unio_payNb = "006"; //银联 扫码

	//QPOS 参数
	private static String  quickPayApiUrl = "http://172.28.10.89:8080/quick-pay-api";// 平台自己的接口地址

	/**
	 * Joined to quickPayApiUrl when the class initializes, so these stay fixed for the life of the
	 * process.
	 */
	public static final String ACTIVEACTION = quickPayApiUrl + "/nxpay/qrpay";// 主扫支付方式

	public static final String QUERYACTION = quickPayApiUrl + "/nxpay/query";// 交易查询接口

	public static final String SCANPAYACTION = quickPayApiUrl + "/nxpay/bdpay";// 被扫支付方式

	public static final String TestJHURL = "http://192.168.11.133:9001/minotec-api/pay2/check";//测试地址
}
