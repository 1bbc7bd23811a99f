/*
 * Holds four string values for one QPOS device (address, btdName, bandState, rssi), each set and
 * read as given with no checks.
 */
package com.minotec.framework.bean;

/**
 * qpos 设备
 */

public class QposBean {
    /**
     * Every field stays null until its setter is called.
     */
    private String address;
    private String btdName;
    private String bandState;
    private String rssi;


    public String getAddress() {
        return address;
    }

    public String getBandState() {
        return bandState;
    }

    public String getBtdName() {
        return btdName;
    }

    public String getRssi() {
        return rssi;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBandState(String bandState) {
        this.bandState = bandState;
    }

    public void setBtdName(String btdName) {
        this.btdName = btdName;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }
}
