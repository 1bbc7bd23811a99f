/*
 * A pager page that shares bitmaps to WeChat and runs a signed login test request. initData
 * creates the WeChat API handle and registers the app id, and shareinit later uses that handle to
 * send an image message to a chat or to the timeline. testNet builds an encrypted request and
 * hands it to netHandler. The handler's success callback parses the JSON reply and checks its
 * signature with the same encryptManager, so testNet must run before any reply arrives.
 * initWidgetActions takes a screenshot of the hosting activity, and refreshData does nothing.
 */
package com.minotec.buybalpay.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.OtherResonseParams;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.ImageUtils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class Otherfragment extends BaseViewPagerFragment {
    /**
     * Null until initData runs, so shareinit must not be called before then.
     */
    private IWXAPI wxApi;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other, container, false);
    }

    @Override
    protected void initData() {
        wxApi = WXAPIFactory.createWXAPI(getActivity(), Constant.APP_ID, false);
        // Registers the same app id the handle was created with, so the sendReq call in shareinit
        // goes out under that id.
        wxApi.registerApp(Constant.APP_ID);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void initWidgetActions() {
        ViewUtil.takeScreenShot(getActivity());
    }

    /**
     * sharetype 0 sends the image to a chat session and any other value posts it to the timeline. The
     * thumbnail is forced to 100x100, so a 200x100 image is squeezed rather than cropped.
     */
    public void shareinit(int sharetype, Bitmap bitmap) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        // The thumbnail has already been copied from bitmap, so recycling the original cannot blank
        // it. Nothing may read or draw bitmap after this line.
        bitmap.recycle();
        msg.thumbData = ImageUtils.bmpToByteArray(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every share request carries this same transaction string.
        req.transaction = "imgcode";
        req.message = msg;
        if (sharetype == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxApi.sendReq(req);
    }

    /**
     * Set in testNet and read by the netHandler callback, so the reply is verified with the same
     * instance that built the request.
     */
    private EncryptManager encryptManager;

    public void testNet() {
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            // A failure here is only printed, and the request below is still built and sent.
            encryptManager.initEncrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = RequestUtils.getTest(app, encryptManager, "13000000000", "PASSWORD_PLACEHOLDER");
        netHandler.getHttpsResponse(getActivity(),"http://api.example/pptMobileFront/qjFrontBusiness.do?reqJson=", path, false);
    }

    private NetHandler netHandler = new NetHandler(){

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            OtherResonseParams responseParams = new Gson().fromJson(msg.obj.toString(),
                    OtherResonseParams.class);
            // Field names passed to SignUtil.verfyParams together with the parsed reply for the
            // signature check.
            String[] strs = {"userId", "phoneNum"};
            // The toast reports a successful login only when the check passes, and a signature
            // failure otherwise.
            if (SignUtil.verfyParams(encryptManager, responseParams, strs)) {
                Toast.makeText(getActivity(), "登陆成功", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "验签失败", Toast.LENGTH_LONG).show();
            }

        }
    };

}
