/*
 * Holds one page of UserDao entries in amtList, together with currentPage and pageTotal, both kept
 * as strings.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.UserDao;

import java.util.List;

public class ResonseParamsMonthProfit extends BaseResponseParams {
    private List<UserDao> amtList;
    /**
     * currentPage and pageTotal are text, so callers must parse both before comparing them to see
     * whether more pages remain. Nothing here keeps currentPage at or below pageTotal.
     */
    private String currentPage;
    private String pageTotal;

    public List<UserDao> getAmtList() {
        return this.amtList;
    }

    public String getCurrentPage() {
        return this.currentPage;
    }

    public String getPageTotal() {
        return this.pageTotal;
    }

    public void setAmtList(List<UserDao> amtList) {
        this.amtList = amtList;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageTotal(String pageTotal) {
        this.pageTotal = pageTotal;
    }
}
