/*
 * Carries amt, authCode, phoneNum, pid and source as plain strings over the inherited request
 * fields. Each setter stores its argument as given, null included.
 */
package com.minotec.buybalpay.bean;

public class RequestParamsReciveAmt extends BaseRequestParams {
    /**
     * Held as text rather than as a number, so no precision or rounding is applied here. "10.5"
     * and "10.50" stay distinct strings.
     */
    private String amt;
    private String authCode;
    private String phoneNum;
    private String pid;
    private String source;

    public String getAmt() {
        return this.amt;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public String getPid() {
        return this.pid;
    }

    public String getSource() {
        return this.source;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
