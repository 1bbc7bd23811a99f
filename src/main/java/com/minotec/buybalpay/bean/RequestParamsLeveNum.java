/*
 * Wraps a list of LeveDao records as a request body. The list is stored and returned by reference,
 * with no copy.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.LeveDao;

import java.util.List;

public class RequestParamsLeveNum extends BaseRequestParams {
    private List<LeveDao> list;

    public List<LeveDao> getList() {
        return this.list;
    }

    public void setList(List<LeveDao> list) {
        this.list = list;
    }
}
