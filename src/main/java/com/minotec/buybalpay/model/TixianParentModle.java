/*
 * Parent group bean holding a month name, an id and a list of TixianChildModel rows. The list is
 * stored and returned as the same reference and starts as null.
 */
package com.minotec.buybalpay.model;

import java.util.List;

public class TixianParentModle {

    private String monthName;
    private String id;
    private List<TixianChildModel> tixianChildModelList;


    public String getId() {
        return id;
    }

    public String getMonthName() {
        return monthName;
    }

    /**
     * Returns the stored list itself, so changes by the caller show in this object; it returns
     * null until the setter runs.
     */
    public List<TixianChildModel> getTixianChildModelList() {
        return tixianChildModelList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public void setTixianChildModelList(List<TixianChildModel> tixianChildModelList) {
        this.tixianChildModelList = tixianChildModelList;
    }
}
