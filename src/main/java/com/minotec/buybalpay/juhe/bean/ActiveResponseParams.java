/*
 * Response bean adding one qrCode string to the shared fields of JuBaseResponseParams, with no
 * processing.
 */
package com.minotec.buybalpay.juhe.bean;

/**
 * Describe:激活后的信息
 */
public class ActiveResponseParams extends JuBaseResponseParams {

    private String qrCode;  //二维码图片

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
