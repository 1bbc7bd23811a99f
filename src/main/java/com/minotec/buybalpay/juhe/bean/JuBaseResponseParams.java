/*
 * Base bean for replies with order id, response code, response message and signature, extended by
 * ActiveResponseParams, ScanderPayResponseParams and SearchStateResponseParams. All four are
 * Strings stored as set; nothing here interprets respCode or checks the signature.
 */
package com.minotec.buybalpay.juhe.bean;

public class JuBaseResponseParams {

    private String orderId;   //订单号
    private String respCode;   //处理应答码
    private String respMsg;    //处理应答描述
    private String signature;    //签名域

    public String getOrderId() {
        return orderId;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getSignature() {
        return signature;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
