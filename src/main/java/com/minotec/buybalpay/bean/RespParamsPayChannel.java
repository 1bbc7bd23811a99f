/*
 * Holds a list of PayChannel entries, each carrying chnlDesc, chnlTp and payType as strings that
 * are set and read unchanged.
 */
package com.minotec.buybalpay.bean;

import java.util.List;

public class RespParamsPayChannel extends BaseResponseParams {
    private List<PayChannel> list;

    public List<PayChannel> getList() {
        return this.list;
    }

    public void setList(List<PayChannel> list) {
        this.list = list;
    }

    /**
     * PayChannel is a non-static inner class, so each instance is tied to an enclosing
     * RespParamsPayChannel. Code outside this class must create one as outer.new PayChannel().
     */
    public class PayChannel {
        private String chnlDesc;
        private String chnlTp;
        private String payType;

        /**
         * The no-argument constructor leaves all three fields null until their setters run.
         */
        public PayChannel() {
        }

        public String getChnlDesc() {
            return this.chnlDesc;
        }

        public String getChnlTp() {
            return this.chnlTp;
        }

        public String getPayType() {
            return this.payType;
        }

        public void setChnlDesc(String chnlDesc) {
            this.chnlDesc = chnlDesc;
        }

        public void setChnlTp(String chnlTp) {
            this.chnlTp = chnlTp;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }
    }
}
