/*
 * Carries amt, currentlevel, levelId and phoneNum as strings over the inherited request fields,
 * each stored as given.
 */
package com.minotec.buybalpay.bean;

public class RequestParamsUpgrad extends BaseRequestParams {
    private String amt;
    /**
     * currentlevel and levelId are independent strings. Nothing here checks that they differ or
     * follow any order; any such rule sits with the code that fills or reads them.
     */
    private String currentlevel;
    private String levelId;
    private String phoneNum;

    public String getAmt() {
        return this.amt;
    }

    public String getCurrentlevel() {
        return this.currentlevel;
    }

    public String getLevelId() {
        return this.levelId;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setCurrentlevel(String currentlevel) {
        this.currentlevel = currentlevel;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
