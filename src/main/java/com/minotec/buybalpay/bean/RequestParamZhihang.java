/*
 * Carries two string identifiers, bankId and cityId, beside the inherited request fields, with no
 * validation.
 */
package com.minotec.buybalpay.bean;

public class RequestParamZhihang extends BaseRequestParams {
    private String bankId;
    private String cityId;

    public String getBankId() {
        return this.bankId;
    }

    public String getCityId() {
        return this.cityId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
