/*
 * Message model for a push notification or a payment result. It is filled by deserialization and
 * then partly overwritten through its setters. It is Serializable because it is sent to the result
 * screen inside an Intent.
 */
package com.minotec.buybalpay.model;

import java.io.Serializable;

/**
 * 推送/交易结果消息。由推送 JSON 解析或收款后填写，经 Intent 传给结果页，所以可序列化。
 */
public class JPModel implements Serializable {

    private String type;		//1 升级 2 收款 3 消息
    private String state;		//2 表示成功
    private String amt;		//金额
    private String orderId;		//订单号
    private String orderTime;		//交易时间
    private String msgId;		//消息 id
    private String unreadCount;		//未读消息数

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getAmt() {
        return amt;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    /**
     * Only state, amt, orderId and orderTime have setters. type, msgId and unreadCount can be set
     * only through deserialization.
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
}
