/*
 * Read-only row for the staff or merchant list; state is passed through as an undecoded string.
 */
package com.minotec.buybalpay.model;

/**
 * 员工/商户列表的一项（funCode 3005 的 merList 元素）。
 */
public class MerchantDao {

    private String phoneNum;		//手机号
    private String createTime;		//注册时间
    private String state;		//状态

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getState() {
        return state;
    }
}
