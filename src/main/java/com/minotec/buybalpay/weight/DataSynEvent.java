/*
 * Carries one string message, set in the constructor and read through getMsg.
 */
package com.minotec.buybalpay.weight;

public class DataSynEvent {

    private  String msg;

    public DataSynEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
