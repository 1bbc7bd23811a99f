/*
 * Response bean with the same amt, stlmAmt and paySt Strings as ScanderPayResponseParams, on top
 * of JuBaseResponseParams; values are stored as set, with no parsing of amounts or status.
 */
package com.minotec.buybalpay.juhe.bean;

public class SearchStateResponseParams extends JuBaseResponseParams {

    private String amt;    //交易金额
    private String stlmAmt;    //结算金额
    private String paySt;   //支付状态

    public String getAmt() {
        return amt;
    }

    public String getPaySt() {
        return paySt;
    }

    public String getStlmAmt() {
        return stlmAmt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setPaySt(String paySt) {
        this.paySt = paySt;
    }

    public void setStlmAmt(String stlmAmt) {
        this.stlmAmt = stlmAmt;
    }
}
