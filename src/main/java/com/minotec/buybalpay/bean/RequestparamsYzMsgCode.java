/*
 * Pairs a code with a phoneNum on top of the inherited request fields. Both are stored and
 * returned unchanged.
 */
package com.minotec.buybalpay.bean;

public class RequestparamsYzMsgCode extends BaseRequestParams {
    private String code;
    private String phoneNum;

    public String getCode() {
        return this.code;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
