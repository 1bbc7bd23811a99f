/*
 * Level bean with eight string fields and plain accessors. Rates, counts, amounts and the isUp
 * flag are all text, so callers parse or compare strings and must handle null. Nothing here links
 * levelRate to the amounts or checks any range.
 */
package com.minotec.buybalpay.model;

public class UpprofitModel {

    private String levelRate;
    /**
     * Flag kept as a string rather than a boolean, so its meaning depends on the text values
     * callers test for.
     */
    private String isUp;
    private String upUserNum;
    private String levelName;
    private String levelId;
    private String proAmt;
    private String unAmt;
    private String upOrdAmt;

    public String getIsUp() {
        return isUp;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLevelRate() {
        return levelRate;
    }

    public String getProAmt() {
        return proAmt;
    }

    public String getUnAmt() {
        return unAmt;
    }

    public String getUpOrdAmt() {
        return upOrdAmt;
    }

    public String getUpUserNum() {
        return upUserNum;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelRate(String levelRate) {
        this.levelRate = levelRate;
    }

    public void setProAmt(String proAmt) {
        this.proAmt = proAmt;
    }

    public void setUnAmt(String unAmt) {
        this.unAmt = unAmt;
    }

    public void setUpOrdAmt(String upOrdAmt) {
        this.upOrdAmt = upOrdAmt;
    }

    public void setUpUserNum(String upUserNum) {
        this.upUserNum = upUserNum;
    }
}
