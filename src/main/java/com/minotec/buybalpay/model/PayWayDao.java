/*
 * Read-only payment method entry; payType is a string code, not a number.
 */
package com.minotec.buybalpay.model;

/**
 * 首页的一种支付方式。
 */
public class PayWayDao {

    private String payType;		//0 微信 1 支付宝 2 固码 3 云闪付
    private String payName;		//名称
    private String cardLimit;		//单卡限额

    public String getPayType() {
        return payType;
    }

    public String getPayName() {
        return payName;
    }

    public String getCardLimit() {
        return cardLimit;
    }
}
