/*
 * Holds a user's withdrawal limits from a server reply: a maximum and minimum amount in yuan and a
 * fee rate, each kept as the raw String with no parsing or range check.
 */
package com.minotec.buybalpay.bean;

/**
 * 获取用户提现额度
 */

public class ResponseParamGetLimit extends BaseResponseParams {
	private String drawmaxamt;				//最大可提现额度,元
	private String drawminamt;				//最小可提现额度，元
	/**
	 * Because the rate is text, a caller must parse it before working out a fee; for example "10"
	 * on a 500 yuan withdrawal gives 50.
	 */
	private String fee;						//提现比例,如10则按提现额度的10%
	public String getDrawmaxamt() {
		return drawmaxamt;
	}
	public String getDrawminamt() {
		return drawminamt;
	}
	public String getFee() {
		return fee;
	}
	public void setDrawmaxamt(String drawmaxamt) {
		this.drawmaxamt = drawmaxamt;
	}
	public void setDrawminamt(String drawminamt) {
		this.drawminamt = drawminamt;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	
}
