/*
 * Child row bean with five string fields, grouped in lists inside TixianParentModle. Times and
 * types are stored as text with no parsing, so callers must format or compare them themselves.
 */
package com.minotec.buybalpay.model;

public class TixianChildModel {

    private String type;
    private String shenqingTime;
    private String typestr;
    private String sucessTime;
    private String id;


    public String getId() {
        return id;
    }

    public String getShenqingTime() {
        return shenqingTime;
    }

    public String getSucessTime() {
        return sucessTime;
    }

    public String getType() {
        return type;
    }

    public String getTypestr() {
        return typestr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShenqingTime(String shenqingTime) {
        this.shenqingTime = shenqingTime;
    }

    public void setSucessTime(String sucessTime) {
        this.sucessTime = sucessTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypestr(String typestr) {
        this.typestr = typestr;
    }
}
