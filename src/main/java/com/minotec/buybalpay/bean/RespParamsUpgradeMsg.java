/*
 * Holds a list of ListBean entries, each with thirteen string attributes: levelId, theLevelId,
 * levelName, lowerlimit, upperlimit, feeRate, feetype, dayRule, signleRule, settlement, upAmt,
 * userCount and is_up. All values are set and returned unchanged, and no field is parsed or
 * checked against another.
 */
package com.minotec.buybalpay.bean;

import java.util.List;

public class RespParamsUpgradeMsg extends BaseResponseParams {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return this.list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * ListBean is a non-static inner class, so each instance belongs to an enclosing
     * RespParamsUpgradeMsg. Code outside this class must create it through an outer instance.
     */
    public class ListBean {
        private String dayRule;
        /**
         * feeRate and feetype are independent strings, and this class fixes no unit or format for
         * the rate.
         */
        private String feeRate;
        private String feetype;
        /**
         * is_up is held as a string, not a boolean, so callers compare the raw text.
         */
        private String is_up;
        /**
         * levelId and theLevelId are separate fields with no link enforced here, so one entry may
         * hold different values in each.
         */
        private String levelId;
        private String levelName;
        /**
         * lowerlimit and upperlimit are strings, so comparing them as numbers needs parsing first.
         * Nothing here keeps lowerlimit at or below upperlimit.
         */
        private String lowerlimit;
        private String settlement;
        private String signleRule;
        private String theLevelId;
        private String upAmt;
        private String upperlimit;
        private String userCount;

        /**
         * Leaves all thirteen fields null until their setters run.
         */
        public ListBean() {
        }

        public String getDayRule() {
            return this.dayRule;
        }

        public String getFeeRate() {
            return this.feeRate;
        }

        public String getFeetype() {
            return this.feetype;
        }

        public String getIs_up() {
            return this.is_up;
        }

        public String getLevelId() {
            return this.levelId;
        }

        public String getLevelName() {
            return this.levelName;
        }

        public String getLowerlimit() {
            return this.lowerlimit;
        }

        public String getSettlement() {
            return this.settlement;
        }

        public String getSignleRule() {
            return this.signleRule;
        }

        public String getTheLevelId() {
            return this.theLevelId;
        }

        public String getUpAmt() {
            return this.upAmt;
        }

        public String getUpperlimit() {
            return this.upperlimit;
        }

        public String getUserCount() {
            return this.userCount;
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

        public void setIs_up(String is_up) {
            this.is_up = is_up;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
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

        public void setTheLevelId(String theLevelId) {
            this.theLevelId = theLevelId;
        }

        public void setUpAmt(String upAmt) {
            this.upAmt = upAmt;
        }

        public void setUpperlimit(String upperlimit) {
            this.upperlimit = upperlimit;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }
    }
}
