/*
 * Read-only income totals for one period. Each amount is a numeric string, so a drawing consumer
 * has to parse it and handle bad input.
 */
package com.minotec.buybalpay.model;

/**
 * 日/周/月收益统计，CakeView 画饼图用。金额为数字字符串。
 */
public class ShouyiDao {

    private String inType;		//0 日 1 周 2 月
    private String wxTotal;		//微信
    private String aliTotal;		//支付宝
    private String fixTotal;		//固码
    private String unTotal;		//云闪付

    public String getInType() {
        return inType;
    }

    public String getWxTotal() {
        return wxTotal;
    }

    public String getAliTotal() {
        return aliTotal;
    }

    public String getFixTotal() {
        return fixTotal;
    }

    public String getUnTotal() {
        return unTotal;
    }
}
