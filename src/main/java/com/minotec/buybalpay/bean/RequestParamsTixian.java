/*
 * Adds cashAmt and phoneNum to the inherited request fields. The amount stays a string, so no
 * numeric check or rounding occurs here.
 */
package com.minotec.buybalpay.bean;

public class RequestParamsTixian extends BaseRequestParams {
    private String cashAmt;
    private String phoneNum;

    public String getCashAmt() {
        return this.cashAmt;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public void setCashAmt(String cashAmt) {
        this.cashAmt = cashAmt;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
