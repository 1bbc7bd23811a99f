/*
 * Settlement record bean with six string fields and plain accessors. Amounts and times are
 * strings, so callers parse them before doing any arithmetic or date handling.
 */
package com.minotec.buybalpay.model;

public class RecodeModel {


    /**
     * amt : 用户授信额度
     * appTime : 申请时间
     * fee : 垫资利息
     * liqAmt : 实际结算额
     * liqState : 状态
     * liqTime : 结算时间
     */

    String amt;
    /**
     * Fields here have no access modifier, so classes in the same package can set them without the
     * setters.
     */
    String appTime;
    String fee;
    String liqAmt;
    String liqState;
    String liqTime;

    public String getAmt() {
        return amt;
    }

    public String getAppTime() {
        return appTime;
    }

    public String getFee() {
        return fee;
    }

    public String getLiqAmt() {
        return liqAmt;
    }

    public String getLiqState() {
        return liqState;
    }

    public String getLiqTime() {
        return liqTime;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setLiqAmt(String liqAmt) {
        this.liqAmt = liqAmt;
    }

    public void setLiqState(String liqState) {
        this.liqState = liqState;
    }

    public void setLiqTime(String liqTime) {
        this.liqTime = liqTime;
    }
}
