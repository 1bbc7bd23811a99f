/*
 * Pairs an orderId with a phoneNum on top of the inherited request fields. Both are stored exactly
 * as given, null included.
 */
package com.minotec.buybalpay.bean;

public class RequestParamsRevoke extends BaseRequestParams {
    private String orderId;
    private String phoneNum;

    public String getOrderId() {
        return this.orderId;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
