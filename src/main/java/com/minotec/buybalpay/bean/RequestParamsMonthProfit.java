/*
 * Holds paging and filter values for one request. currentPage and pageSize pick the page, while
 * phoneNum, directType and shareType narrow it. All are strings, stored without checks.
 */
package com.minotec.buybalpay.bean;

public class RequestParamsMonthProfit extends BaseRequestParams {
    /**
     * Page number and size are text, so a value such as "0" or "-1" is passed through unchanged.
     * Any bounds are left to whatever reads them.
     */
    private String currentPage;
    private String directType;
    private String pageSize;
    private String phoneNum;
    private String shareType;

    public String getCurrentPage() {
        return this.currentPage;
    }

    public String getDirectType() {
        return this.directType;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public String getShareType() {
        return this.shareType;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setDirectType(String directType) {
        this.directType = directType;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
