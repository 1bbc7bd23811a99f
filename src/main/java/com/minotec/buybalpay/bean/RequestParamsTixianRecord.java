/*
 * Holds paging values (currentPage, pageSize) and filters (phoneNum, dateType, state) for one list
 * request. Every value is a string, set and read unchanged.
 */
package com.minotec.buybalpay.bean;

public class RequestParamsTixianRecord extends BaseRequestParams {
    private String currentPage;
    private String dateType;
    private String pageSize;
    private String phoneNum;
    /**
     * state is a free-form string. No set of allowed values is enforced here, so an unknown value
     * reaches whatever reads it.
     */
    private String state;

    public String getCurrentPage() {
        return this.currentPage;
    }

    public String getDateType() {
        return this.dateType;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public String getState() {
        return this.state;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setState(String state) {
        this.state = state;
    }
}
