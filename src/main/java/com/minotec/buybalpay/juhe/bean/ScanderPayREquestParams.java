/*
 * Request bean adding payNb, pyrAcctNb, amt, goodsDesc and passWord to the header fields of
 * JuBaseRequestParams. Every value is a String stored as set and returned unchanged by its getter;
 * no formatting, masking or validation happens here.
 */
package com.minotec.buybalpay.juhe.bean;

public class ScanderPayREquestParams extends JuBaseRequestParams {
    private String payNb;    //支付号码
    private String pyrAcctNb;   //支出号码
    /**
     * The amount is text, so no rounding or range check applies here.
     */
    private String amt;      //交易金额
    private String goodsDesc;   //商品描述
    private String passWord;   //用户密码

    public String getAmt() {
        return amt;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getPayNb() {
        return payNb;
    }

    public String getPyrAcctNb() {
        return pyrAcctNb;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setPayNb(String payNb) {
        this.payNb = payNb;
    }

    public void setPyrAcctNb(String pyrAcctNb) {
        this.pyrAcctNb = pyrAcctNb;
    }

}
