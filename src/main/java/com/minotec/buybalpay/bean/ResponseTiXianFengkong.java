package com.minotec.buybalpay.bean;

/**
 * 商户提现风控信息返回参数（funCode 9002），AccountBalanceFragment 使用。
 * drawminamt、drawmaxamt、fee 为 3DES 密文。
 */
public class ResponseTiXianFengkong extends BaseResponseParams {

	/**
	 * The three amounts are 3DES ciphertext, so decrypt them before comparing a withdrawal against
	 * them. accountTime is plain text.
	 */
	private String drawminamt;		//最小提现额度
	private String drawmaxamt;		//最大提现额度
	private String fee;		//提现手续费
	private String accountTime;		//预计到账时间

	public String getDrawminamt() {
		return drawminamt;
	}

	public String getDrawmaxamt() {
		return drawmaxamt;
	}

	public String getFee() {
		return fee;
	}

	public String getAccountTime() {
		return accountTime;
	}
}
