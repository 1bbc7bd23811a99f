// Stand-in for the WeChat SDK's WXAPIFactory: WeChat is not installed on this machine.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the handle on WeChat. WeChat counts as absent unless a test calls
 * {@link #setWXAppInstalled(boolean)}; sent requests are kept in {@link #sentRequests} for tests
 * to read. An answer reaches the app as WeChat sends it: an intent to the entry activity carrying
 * the extras of {@link com.tencent.mm.sdk.modelbase.BaseResp#toBundle(Bundle)}.
 */
public final class WXAPIFactory {

    public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();
    private static boolean wxAppInstalled;

    private WXAPIFactory() {
    }

    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return wxAppInstalled;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return wxAppInstalled;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sentRequests.add(req);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                // Only authorisation answers reach the handler in this stub; the WeChat SDK also
                // hands share and payment answers to onResp.
                if (extras == null || extras.getInt(SendAuth.Resp.EXTRA_COMMAND_TYPE) != SendAuth.COMMAND_SENDAUTH) {
                    return false;
                }
                handler.onResp(new SendAuth.Resp(extras));
                return true;
            }
        };
    }
}
