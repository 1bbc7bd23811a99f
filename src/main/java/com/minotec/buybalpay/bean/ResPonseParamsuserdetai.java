/*
 * Holds a list of DetailDao records. The accessors take and return a raw List, so callers cast
 * each element to DetailDao themselves.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.DetailDao;

import java.util.List;

public class ResPonseParamsuserdetai extends BaseResponseParams {
    private List<DetailDao> amtList;

    public List getAmtList() {
        return this.amtList;
    }

    public void setAmtList(List amtList) {
        this.amtList = amtList;
    }
}
