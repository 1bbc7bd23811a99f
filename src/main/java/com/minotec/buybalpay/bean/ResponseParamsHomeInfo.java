/*
 * Read-only holder for the home screen response: the message summary, three encrypted amount
 * strings and two lists. The getters hand back the stored objects directly.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.PayWayDao;
import com.minotec.buybalpay.model.ShouyiDao;

import java.util.List;

/**
 * 首页信息返回参数（funCode 8001），ReciveCrashFragment 使用。
 * balance、totalCollectAmt、zaituAmt 为 3DES 密文。
 */
public class ResponseParamsHomeInfo extends BaseResponseParams {

	private String newNum;		//未读消息数
	private String newTitle;		//最新消息标题
	private String newText;		//最新消息内容
	private String balance;		//余额，3DES 加密
	private String totalCollectAmt;		//总交易流水，3DES 加密
	private String zaituAmt;		//在途金额，3DES 加密
	/**
	 * The getters return these lists themselves, not copies, so anything a caller changes in a
	 * list is seen by every other holder of this object.
	 */
	private List<PayWayDao> payList;		//支付方式列表
	private List<ShouyiDao> inList;		//日/周/月收益统计

	public String getNewNum() {
		return newNum;
	}

	public String getNewTitle() {
		return newTitle;
	}

	public String getNewText() {
		return newText;
	}

	public String getBalance() {
		return balance;
	}

	public String getTotalCollectAmt() {
		return totalCollectAmt;
	}

	public String getZaituAmt() {
		return zaituAmt;
	}

	public List<PayWayDao> getPayList() {
		return payList;
	}

	public List<ShouyiDao> getInList() {
		return inList;
	}
}
