/*
 * Adds a single provId string to the inherited request fields, with no validation.
 */
package com.minotec.buybalpay.bean;

public class RequestParamsCity extends BaseRequestParams {
    private String provId;

    public String getProvId() {
        return this.provId;
    }

    public void setProvId(String provId) {
        this.provId = provId;
    }
}
