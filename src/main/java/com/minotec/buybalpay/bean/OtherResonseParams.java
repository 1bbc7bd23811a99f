/*
 * Holds ten extra response values on top of whatever BaseResponseParams carries, each read and
 * written only through its own getter and setter. No value is checked or converted, so a null or
 * empty value set by the code that fills it comes back unchanged.
 */
package com.minotec.buybalpay.bean;

import java.util.List;

public class OtherResonseParams extends BaseResponseParams {
    private String districtId;
    private String districtName;
    /**
     * hard_type and progress_audit keep their underscore spelling. Any code that maps fields by
     * name depends on these exact names, so renaming one changes the key it maps to.
     */
    private String hard_type;
    /**
     * isSetPwd and state are held as text, not as booleans or enums, so callers compare the raw
     * strings themselves.
     */
    private String isSetPwd;
    private String ktbUserId;
    private String phoneNum;
    private String progress_audit;
    /**
     * The list is stored and returned by reference. Changes made through the getter's result are
     * therefore seen by this object, and null is kept as null.
     */
    private List<String> reLst;
    private String state;
    private String userId;

    public String getDistrictId() {
        return this.districtId;
    }

    public String getDistrictName() {
        return this.districtName;
    }

    public String getHard_type() {
        return this.hard_type;
    }

    public String getIsSetPwd() {
        return this.isSetPwd;
    }

    public String getKtbUserId() {
        return this.ktbUserId;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public String getProgress_audit() {
        return this.progress_audit;
    }

    public List<String> getReLst() {
        return this.reLst;
    }

    public String getState() {
        return this.state;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setHard_type(String hard_type) {
        this.hard_type = hard_type;
    }

    public void setIsSetPwd(String isSetPwd) {
        this.isSetPwd = isSetPwd;
    }

    public void setKtbUserId(String ktbUserId) {
        this.ktbUserId = ktbUserId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setProgress_audit(String progress_audit) {
        this.progress_audit = progress_audit;
    }

    /**
     * Stores the caller's list as given with no copy, so later changes the caller makes to that
     * list show up here.
     */
    public void setReLst(List<String> reLst) {
        this.reLst = reLst;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
