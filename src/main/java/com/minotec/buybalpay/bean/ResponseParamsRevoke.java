package com.minotec.buybalpay.bean;

/**
 * 撤销交易返回参数（funCode 5009）。
 */
public class ResponseParamsRevoke extends BaseResponseParams {

	private String state;		//订单状态 0 待支付 1 成功 2 失败 3 已撤销 4 已退款 5 退款受理中

	/**
	 * The state is a string code from the list above, so compare it as text.
	 */
	public String getState() {
		return state;
	}
}
