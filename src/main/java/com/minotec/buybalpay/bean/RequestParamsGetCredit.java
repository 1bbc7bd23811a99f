/*
 * Carries levelId, orderAmt, phoneNum and type as plain strings on top of the inherited request
 * fields.
 */
package com.minotec.buybalpay.bean;

public class RequestParamsGetCredit extends BaseRequestParams {
    private String levelId;
    /**
     * The amount is kept as text. No parsing, rounding or range check happens here, so its format
     * is whatever the caller sets.
     */
    private String orderAmt;
    private String phoneNum;
    private String type;

    public String getLevelId() {
        return this.levelId;
    }

    public String getOrderAmt() {
        return this.orderAmt;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public String getType() {
        return this.type;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setType(String type) {
        this.type = type;
    }
}
