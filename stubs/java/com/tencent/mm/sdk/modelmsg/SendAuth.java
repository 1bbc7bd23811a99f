// Stand-in for the WeChat SDK's SendAuth (login authorisation).
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Asks WeChat to authorise a login; the answer carries the auth code.
 */
public final class SendAuth {

    /** Command type of an authorisation answer. */
    public static final int COMMAND_SENDAUTH = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {

        /**
         * These extra keys belong to this stub alone; the WeChat SDK writes its answer under keys
         * of its own, so a bundle from real WeChat would leave code and state null here.
         */
        public static final String EXTRA_CODE = "standin.wechat.authCode";
        public static final String EXTRA_STATE = "standin.wechat.authState";

        public String code;
        public String state;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return COMMAND_SENDAUTH;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(EXTRA_CODE, code);
            bundle.putString(EXTRA_STATE, state);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString(EXTRA_CODE);
            state = bundle.getString(EXTRA_STATE);
        }
    }
}
