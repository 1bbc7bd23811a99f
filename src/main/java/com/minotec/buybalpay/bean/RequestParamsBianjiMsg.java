/*
 * Holds idlist, phoneNum and type beside the inherited request fields. idlist is a single string,
 * not a collection, so it carries whatever encoding the caller builds.
 */
package com.minotec.buybalpay.bean;

public class RequestParamsBianjiMsg extends BaseRequestParams {
    private String idlist;
    private String phoneNum;
    private String type;

    public String getIdlist() {
        return this.idlist;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public String getType() {
        return this.type;
    }

    public void setIdlist(String idlist) {
        this.idlist = idlist;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setType(String type) {
        this.type = type;
    }
}
