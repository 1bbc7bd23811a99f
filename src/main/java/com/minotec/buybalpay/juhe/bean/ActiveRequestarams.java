/*
 * Request bean that adds amount, goods description and pay number to the shared fields of
 * JuBaseRequestParams; every value is a String held exactly as set, unchecked and null until set.
 */
package com.minotec.buybalpay.juhe.bean;

public class ActiveRequestarams extends JuBaseRequestParams {

    private String amt;      //交易金额
    private String goodsDesc;   //商品描述
    private String payNb;   //支付号码


    public String getAmt() {
        return amt;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getPayNb() {
        return payNb;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setPayNb(String payNb) {
        this.payNb = payNb;
    }
}
