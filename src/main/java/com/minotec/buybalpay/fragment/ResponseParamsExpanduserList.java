package com.minotec.buybalpay.fragment;

import com.minotec.buybalpay.bean.BaseResponseParams;
import com.minotec.buybalpay.bean.ResponseparamsExpanduser;

import java.util.List;

/**
 * 拓展用户返回参数
 */
public class ResponseParamsExpanduserList extends BaseResponseParams {
    //当前页码	currentPage
    private String currentPage;
    //总页数	pageTotal
    private String pageTotal;
    //当前类型
    private String type;
    //用户列表	userList
    private List<ResponseparamsExpanduser> userList;

    public String getCurrentPage() {
        return currentPage;
    }

    public String getPageTotal() {
        return pageTotal;
    }

    public String getType() {
        return type;
    }

    public List<ResponseparamsExpanduser> getUserList() {
        return userList;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageTotal(String pageTotal) {
        this.pageTotal = pageTotal;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserList(List<ResponseparamsExpanduser> userList) {
        this.userList = userList;
    }
}
