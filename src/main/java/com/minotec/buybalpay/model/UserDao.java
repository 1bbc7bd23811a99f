/*
 * Read-only row for the profit-share detail list. The image fields hold addresses that a caller
 * loads, and the amount and date are plain strings.
 */
package com.minotec.buybalpay.model;

/**
 * 分润明细列表的一项（funCode 9007 的 amtList 元素）。
 */
public class UserDao {

    private String phoneNum;		//手机号
    private String img;		//头像地址
    private String levelImg;		//级别图标地址
    /**
     * A string flag; this class does not interpret its values.
     */
    private String isZhijie;		//是否直接用户
    private String shareMeno;		//分润说明
    private String shareAmt;		//分润金额
    private String dateTime;		//时间

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getImg() {
        return img;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public String getIsZhijie() {
        return isZhijie;
    }

    public String getShareMeno() {
        return shareMeno;
    }

    public String getShareAmt() {
        return shareAmt;
    }

    public String getDateTime() {
        return dateTime;
    }
}
