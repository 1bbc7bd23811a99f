/*
 * Order record holding nine string fields with plain getters and setters and no validation.
 * Amounts, times and states are all kept as text, including amt, profitAmtStr and profitTimeStr.
 * Anything that sums, sorts or compares them must parse the strings first and decide how to treat
 * null or malformed values.
 */
package com.minotec.buybalpay.model;

public class OrderDao {
    private String orderTime;
    private String orderId;
    /**
     * Text, not a number; sorting by it compares characters, so "100" comes before "20".
     */
    private String amt;
    private String orderState;
    /**
     * Name used as it stands; renaming it changes the getter and setter names too.
     */
    private String cllectType;
    private String relTypeStr;
    private String profitTimeStr;
    private String profitAmtStr;
    private String relDesc;

    public String getAmt() {
        return amt;
    }

    public String getCllectType() {
        return cllectType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getProfitAmtStr() {
        return profitAmtStr;
    }

    public String getProfitTimeStr() {
        return profitTimeStr;
    }

    public String getRelDesc() {
        return relDesc;
    }

    public String getRelTypeStr() {
        return relTypeStr;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setCllectType(String cllectType) {
        this.cllectType = cllectType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setProfitAmtStr(String profitAmtStr) {
        this.profitAmtStr = profitAmtStr;
    }

    public void setProfitTimeStr(String profitTimeStr) {
        this.profitTimeStr = profitTimeStr;
    }

    public void setRelDesc(String relDesc) {
        this.relDesc = relDesc;
    }

    public void setRelTypeStr(String relTypeStr) {
        this.relTypeStr = relTypeStr;
    }
}
