/*
 * Region bean that Gson can fill from JSON and that implements Serializable without a
 * serialVersionUID. The @SerializedName keys pin the JSON names, so renaming a Java field does not
 * change the JSON it maps. Gson can use the implicit no-arg constructor, so a key missing from the
 * JSON leaves its int at 0 and regionName at null.
 */
package com.minotec.buybalpay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Region implements Serializable {
    /**
     * Annotation value must match the JSON key exactly; the field name alone does not count once
     * this is set.
     */
    @SerializedName("regionId")
    private int regionId;
    @SerializedName("parentId")
    private int parentId;
    @SerializedName("regionName")
    private String regionName ;
    @SerializedName("regionType")
    private int regionType;//区域类型

    public int getParentId() {
        return parentId;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getRegionType() {
        return regionType;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionType(int regionType) {
        this.regionType = regionType;
    }
}
