/*
 * Rate record with seven string fields and plain accessors. Limits and the fee rate are stored as
 * text, and nothing here checks that lowerlimit is below upperlimit. Callers that need arithmetic
 * must parse the values and handle null.
 */
package com.minotec.buybalpay.model;

public class RateDao {

    /**
     * Kept as a string, so precision and format depend on whatever text was stored.
     */
    private String feeRate;
    private String upperlimit;
    private String feetype;
    private String signleRule;
    /**
     * Not compared with upperlimit anywhere in this class.
     */
    private String lowerlimit;
    private String dayRule;
    private String settlement;

    public String getDayRule() {
        return dayRule;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public String getFeetype() {
        return feetype;
    }

    public String getLowerlimit() {
        return lowerlimit;
    }

    public String getSettlement() {
        return settlement;
    }

    public String getSignleRule() {
        return signleRule;
    }

    public String getUpperlimit() {
        return upperlimit;
    }

    public void setDayRule(String dayRule) {
        this.dayRule = dayRule;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public void setLowerlimit(String lowerlimit) {
        this.lowerlimit = lowerlimit;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public void setSignleRule(String signleRule) {
        this.signleRule = signleRule;
    }

    public void setUpperlimit(String upperlimit) {
        this.upperlimit = upperlimit;
    }
}
