package com.minotec.buybalpay.juhe.bean;

/**
 * Describe: 查询订单状态
 */
public class SearchStateRequestparams extends JuBaseRequestParams {
}
