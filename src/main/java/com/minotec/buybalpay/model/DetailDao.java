/*
 * Bean holding five string values with getters and setters. The fields have no access modifier, so
 * code in the same package can read or write them directly and bypass the setters.
 */
package com.minotec.buybalpay.model;

public class DetailDao {

    /**
     * Package-private field, like the four after it.
     */
    String phoneNum;
    String img;
    String sort;
    String amt;
    String level;

    public String getAmt() {
        return amt;
    }

    public String getImg() {
        return img;
    }

    public String getLevel() {
        return level;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSort() {
        return sort;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
