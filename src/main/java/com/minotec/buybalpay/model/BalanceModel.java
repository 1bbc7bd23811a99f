/*
 * Holds two amount values as strings, okAmt and noAmt, with no parsing or checks.
 */
package com.minotec.buybalpay.model;

public class BalanceModel {

    private String okAmt;
    private String noAmt;

    public String getNoAmt() {
        return noAmt;
    }

    public String getOkAmt() {
        return okAmt;
    }

    public void setNoAmt(String noAmt) {
        this.noAmt = noAmt;
    }

    public void setOkAmt(String okAmt) {
        this.okAmt = okAmt;
    }
}
