/*
 * Carries a code, newPwd and phoneNum beside the inherited request fields. Each value, the new
 * password included, is stored exactly as the caller sets it, with no checks.
 */
package com.minotec.buybalpay.bean;

public class RequestparamsForgetPwd extends BaseRequestParams {
    private String code;
    private String newPwd;
    private String phoneNum;

    public String getCode() {
        return this.code;
    }

    public String getNewPwd() {
        return this.newPwd;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
