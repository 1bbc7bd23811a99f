/*
 * Receives the result of a WeChat sign-in and turns it into an app login. onCreate hands the
 * launching intent to the SDK, which calls back onResp. On a successful response with the expected
 * state, loginNet sends the auth code to the server. The netHandler callbacks then verify the
 * signed reply, copy the profile into the shared BaseBean, register the push alias and open
 * HomeActivity. The encryptManager field is set in loginNet and read later in onHttpSuccess, so a
 * reply can only be handled after loginNet has run.
 */
package com.minotec.buybalpay.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.BaseResponseParams;
import com.minotec.buybalpay.bean.ResponseParamLogin;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.LogUtils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Set;

public class WXEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private EncryptManager encryptManager;

    /**
     * Callbacks for the request started in loginNet. message.obj is turned into text and parsed as
     * JSON with Gson. Each of onHttpError, onHttpFailure and onHttpSuccess ends by finishing the
     * activity.
     */
    private NetHandler netHandler = new NetHandler() {
        @Override
        public void onHttpError(Message message) {
            // Transport errors close the screen without a toast, after the base handler has run.
            super.onHttpError(message);
            finish();
        }

        @Override
        public void onHttpFailure(Message message) {
            super.onHttpFailure(message);
            // The failure body is parsed as BaseResponseParams only so its retMsg can be shown
            // before closing.
            BaseResponseParams baseResponseParams = new Gson().fromJson(message.obj.toString(), BaseResponseParams.class);
            Toast.makeText(WXEntryActivity.this, baseResponseParams.getRetMsg(), Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onHttpStart(Message message) {
            super.onHttpStart(message);
        }

        @Override
        public void onHttpSuccess(Message message) {
            super.onHttpSuccess(message);
            ResponseParamLogin responseParamLogin = new Gson().fromJson(message.obj.toString(), ResponseParamLogin.class);
            // These field names are passed to SignUtil.verfyParams along with the reply. Nothing
            // is written to BaseBean unless that call returns true.
            String[] signedFields = {"level", "processAduit", "id", "isBind"};
            if (SignUtil.verfyParams(encryptManager, responseParamLogin, signedFields)) {

                app.getBaseBean().setProgress_audit(responseParamLogin.getProcessAduit());
                app.getBaseBean().setLevel(responseParamLogin.getLevel());
                app.getBaseBean().setLevelStr(responseParamLogin.getLevelStr());
                // openId is decrypted here with the same encryptManager initialised in loginNet,
                // so BaseBean holds the decrypted value.
                app.getBaseBean().setOpenId(encryptManager.getDecryptDES(responseParamLogin.getOpenId()));
                app.getBaseBean().setHeadImgUrl(responseParamLogin.getHeadImg());
                app.getBaseBean().setNickName(responseParamLogin.getNickName());
                // The reply's id is stored as the phone number, and registJpush later reads it as
                // the push alias.
                app.getBaseBean().setPhoneNum(responseParamLogin.getId());
                app.getBaseBean().setIsBinder(responseParamLogin.getIsBind());
                app.getBaseBean().setLinkPhone(responseParamLogin.getLinkPhone());
                // When isBind is "0", progress_audit is overwritten with "0", replacing the
                // processAduit value set above.
                if (TextUtils.equals("0", responseParamLogin.getIsBind())) {
                    app.getBaseBean().setProgress_audit("0");
                }
                // Must run after the bean is filled, because registJpush reads phoneNum from it.
                registJpush();
                Intent intent = new Intent();
                intent.setClass(WXEntryActivity.this, HomeActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(WXEntryActivity.this, "验签失败", Toast.LENGTH_SHORT).show();
            }
            // Reached from both the verified and the rejected branch, so the activity closes once
            // any success reply is handled.
            finish();
        }
    };

    @Override
    protected void initWidgetAciotns() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Sends the auth code to the login endpoint. A null or empty code only shows a toast, and no
     * request is sent. Exceptions from initEncrypt are printed and ignored, so the request is
     * still built and sent.
     */
    public void loginNet(String code) {
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
        } else {
            encryptManager = app.getAdapter(EncryptManager.class);
            try {
                encryptManager.initEncrypt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String params = RequestUtils.getLogin(app, encryptManager, "", "", "1", code);
            netHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, params
                    , false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, Constant.APP_ID, true);
        wxApi.registerApp(Constant.APP_ID);
        // handleIntent parses the intent that started this activity and calls onReq or onResp on
        // it.
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The progress dialog is a static field on LoginActivity. Dismissing and clearing it here
        // hides the spinner whatever the result, and a null check makes a second pass harmless.
        if (LoginActivity.progressDialog != null) {
            LoginActivity.progressDialog.dismiss();
            LoginActivity.progressDialog = null;
        }
        switch (baseResp.errCode) {
            // A denied auth closes silently, while a user cancel also shows a toast.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.d("wx", "onResp: 登录失败");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.d("wx", "onResp: 登录失败");
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                try {
                    // The cast throws for responses that are not auth responses; the catch below
                    // then just finishes.
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    // Only a state equal to "123" proceeds to login; any other state finishes
                    // without a request.
                    if (TextUtils.equals("123", authResp.state)) {
                        // the auth code is a credential and is not written to the log
                        Log.d("wx", "onResp: auth code received");
                        // The code is stored in BaseBean before the request is sent, so it can be
                        // read from there while the request is pending.
                        app.getBaseBean().setWxCode(authResp.code);
                        loginNet(authResp.code);
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
                break;
            default:
                Log.d("wx", "onResp: 登录失败");
                finish();
                break;
        }
    }

    /**
     * Sets the push alias to the stored phone number, and is skipped when phoneNum is null or
     * empty. The callback only logs: result code 0 counts as success, any other code as failure,
     * and nothing is retried.
     */
    public void registJpush() {
        if (!TextUtils.isEmpty(app.getBaseBean().getPhoneNum())) {
            JPushInterface.setAlias(this, app.getBaseBean().getPhoneNum(), new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    switch (code) {
                        case 0:
                            LogUtils.d("注册别名：成功");
                            break;
                        default:
                            LogUtils.d("注册别名：失败");
                            break;
                    }
                }
            });
        }
    }
}
