/*
 * Base bean holding the six header fields that every request subclass here shares: organisation,
 * merchant, order and terminal codes, sender code and signature. Each is a plain String with a
 * getter and setter, null until set; nothing here checks, formats or derives any of them.
 */
package com.minotec.buybalpay.juhe.bean;

public class JuBaseRequestParams {

    private String orgId;      //发送机构代码
    private String merId;  //商户号
    private String orderId;    //订单号
    private String temId;    // 终端号
    private String sndMbrCd;   // 发送方代码
    /**
     * The signature is stored as given; no code here computes it from the other fields or checks
     * it against them.
     */
    private String signature;   //签名内容

    public String getMerId() {
        return merId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getSignature() {
        return signature;
    }

    public String getSndMbrCd() {
        return sndMbrCd;
    }

    public String getTemId() {
        return temId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSndMbrCd(String sndMbrCd) {
        this.sndMbrCd = sndMbrCd;
    }

    public void setTemId(String temId) {
        this.temId = temId;
    }
}
