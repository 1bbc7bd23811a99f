/*
 * Builds the JSON request strings for three calls: the active-code request, the scanner payment
 * and the state query. Each public method creates its own params bean and passes it to
 * fillBaseParams for the values every request shares. It then sets the fields for that call, signs
 * the bean last and serializes it with Gson. No state is kept between calls.
 */
package com.minotec.buybalpay.juhe.qjsnetutil;

import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.juhe.bean.ActiveRequestarams;
import com.minotec.buybalpay.juhe.bean.JuBaseRequestParams;
import com.minotec.buybalpay.juhe.bean.ScanderPayREquestParams;
import com.minotec.buybalpay.juhe.bean.SearchStateRequestparams;
import com.minotec.buybalpay.juhe.qjsencryutil.SignatureUtil;
import com.minotec.framework.utils.AmountUtils;
import com.minotec.framework.utils.InterfaceUtil;
import com.google.gson.Gson;

public class JHRequestUtil {
    private static String TAG = JHRequestUtil.class.getSimpleName();

    /**
     * Copies device serial number, org id and account id from the application's base bean. It also
     * builds an order id from the serial number with InterfaceUtil.getSeq appended.
     */
    private static void fillBaseParams(BaseApplaction baseApplaction, JuBaseRequestParams params) {
        params.setTemId(baseApplaction.getBaseBean().getDeviceSN());
        params.setSndMbrCd(baseApplaction.getBaseBean().getOrgId());
        params.setMerId(baseApplaction.getBaseBean().getTaccountId());
        String seq = InterfaceUtil.getSeq();
        params.setOrderId(baseApplaction.getBaseBean().getDeviceSN() + seq);
    }

    //需求参数
    public static String getActiveCode(BaseApplaction baseApplaction, String amount, String productName, String remark) {
        ActiveRequestarams activeRequestarams = new ActiveRequestarams();
        fillBaseParams(baseApplaction, activeRequestarams);

        activeRequestarams.setAmt(AmountUtils.changeY2F(amount));
        activeRequestarams.setPayNb(productName);
        activeRequestarams.setGoodsDesc(remark);

        activeRequestarams.setOrgId(baseApplaction.getBaseBean().getOrgId());
        // Signing follows every other setter, so a field set after this line would not be seen by
        // the signing call.
        activeRequestarams.setSignature(SignatureUtil.sign(activeRequestarams));

        Gson gson = new Gson();
        // Gson by default omits null fields, so a null remark drops goodsDesc from the JSON rather
        // than sending null.
        return gson.toJson(activeRequestarams);
    }

    public static String getScannerParams(BaseApplaction baseApplaction, String payAcct, String amount, String productName, String remark) {
        ScanderPayREquestParams scanderPayREquestParams = new ScanderPayREquestParams();
        fillBaseParams(baseApplaction, scanderPayREquestParams);
        scanderPayREquestParams.setAmt(AmountUtils.changeY2F(amount));
        scanderPayREquestParams.setPayNb(productName);
        scanderPayREquestParams.setGoodsDesc(remark);
        scanderPayREquestParams.setPyrAcctNb(payAcct);
        scanderPayREquestParams.setSignature(SignatureUtil.sign(scanderPayREquestParams));

        Gson gson = new Gson();
        return gson.toJson(scanderPayREquestParams);
    }


    //需求参数  orderId
    public static String getSearchState(BaseApplaction baseApplaction, String orderId) {
        SearchStateRequestparams searchStateRequestparams = new SearchStateRequestparams();
        fillBaseParams(baseApplaction, searchStateRequestparams);
        // Overwrites the order id made by fillBaseParams so the query names the caller's order; it
        // must run after fillBaseParams and before signing.
        searchStateRequestparams.setOrderId(orderId);
        searchStateRequestparams.setSignature(SignatureUtil.sign(searchStateRequestparams));

        Gson gson = new Gson();
        return gson.toJson(searchStateRequestparams);
    }
}
