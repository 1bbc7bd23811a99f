/*
 * Holds one bank name for a list item; it has only a setter.
 */
package com.minotec.buybalpay.model;

/**
 * 银行名称，LoginActivity 的银行列表项。
 */
public class BankModel {

    private String bankName;		//银行名称

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
