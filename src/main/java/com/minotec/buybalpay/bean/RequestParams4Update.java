/*
 * Collects request values and flattens them into a string map. getMap reads seven inherited values
 * and two local ones into a fresh HashMap under fixed key names.
 */
package com.minotec.buybalpay.bean;

import java.util.HashMap;
import java.util.Map;

public class RequestParams4Update extends BaseRequestParams {
    private String appName;
    private String osType;
    private String userType;
    /**
     * Rebuilt on every getMap call, so this field carries nothing from one call to the next.
     */
    private Map<String, String> map = null;

    public String getAppName() {
        return this.appName;
    }

    public Map<String, String> getMap() {
        // A new HashMap replaces the old one each time. A map returned earlier does not see later
        // setter calls, and edits made to it are not carried into the next call.
        this.map = new HashMap<>();
        // Values are copied at call time, and a null getter result is stored as a null value,
        // which HashMap accepts.
        this.map.put("seq", getSeq());
        this.map.put("funCode", getFunCode());
        this.map.put("IMEI", getIMEI());
        this.map.put("MAC", getMAC());
        this.map.put("IP", getIP());
        this.map.put("mobKey", getMobKey());
        this.map.put("appVersion", getAppVersion());
        this.map.put("osType", getOsType());
        this.map.put("userType", getUserType());
        return this.map;
    }

    public String getOsType() {
        return this.osType;
    }

    public String getUserType() {
        return this.userType;
    }

    public void setAppName(String name) {
        this.appName = name;
    }

    public void setOsType(String type) {
        this.osType = type;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
