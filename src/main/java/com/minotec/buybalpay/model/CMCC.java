/*
 * Plain bean with nine string fields and matching getters and setters, holding no logic. Every
 * field starts as null until set. Values that look numeric, such as feerate and upperlimit, are
 * kept as text, so callers must parse them and handle null or malformed strings themselves.
 */
package com.minotec.buybalpay.model;

public class CMCC {
    private String feeCode;
    private String feerate;
    private String id;
    private String leve;
    private String mcc;
    private String mccMemo;
    private String mccName;
    private String parentId;
    /**
     * Kept as a string like every other field here; nothing in this class checks it against
     * feerate or any other value.
     */
    private String upperlimit;

    public String getFeeCode() {
        return feeCode;
    }

    public String getFeerate() {
        return feerate;
    }

    public String getId() {
        return id;
    }

    public String getLeve() {
        return leve;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMccMemo() {
        return mccMemo;
    }

    public String getMccName() {
        return mccName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getUpperlimit() {
        return upperlimit;
    }

    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }

    public void setFeerate(String feerate) {
        this.feerate = feerate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeve(String leve) {
        this.leve = leve;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMccMemo(String mccMemo) {
        this.mccMemo = mccMemo;
    }

    public void setMccName(String mccName) {
        this.mccName = mccName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUpperlimit(String upperlimit) {
        this.upperlimit = upperlimit;
    }
}
