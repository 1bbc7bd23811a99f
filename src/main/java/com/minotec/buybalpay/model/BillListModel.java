/*
 * Read-only record of one transaction in the bill list. Every field is a String, which is itself
 * Serializable, so the whole object can travel inside an Intent. No value is parsed or checked
 * here, and the status and type codes are passed on exactly as received.
 */
package com.minotec.buybalpay.model;

import java.io.Serializable;

/**
 * 账单中心的一条交易。经 Intent 传给 BillDetailActivity，所以可序列化。
 */
public class BillListModel implements Serializable {

    private String orderId;		//订单号
    private String type;		//支付方式
    private String bankId;		//渠道，alipay/wechat
    private String state;		//交易状态
    private String amt;		//金额
    private String payTime;		//交易时间
    private String accountTime;		//预计到账时间
    private String bankOrderId;		//渠道订单号
    private String liqState;		//清算状态
    /**
     * The card number is stored as received; this class does no masking or formatting.
     */
    private String settleCard;		//结算卡号
    private String settleBank;		//结算银行
    private String settleState;		//结算状态
    private String merName;		//商户简称

    public String getOrderId() {
        return orderId;
    }

    public String getType() {
        return type;
    }

    public String getBankId() {
        return bankId;
    }

    public String getState() {
        return state;
    }

    public String getAmt() {
        return amt;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getAccountTime() {
        return accountTime;
    }

    public String getBankOrderId() {
        return bankOrderId;
    }

    public String getLiqState() {
        return liqState;
    }

    public String getSettleCard() {
        return settleCard;
    }

    public String getSettleBank() {
        return settleBank;
    }

    public String getSettleState() {
        return settleState;
    }

    public String getMerName() {
        return merName;
    }
}
