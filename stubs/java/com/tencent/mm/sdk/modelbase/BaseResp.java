// Stand-in for the WeChat SDK's BaseResp.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * WeChat's answer to a request, delivered to the app's entry activity as intent extras.
 */
public abstract class BaseResp {

    public static final String EXTRA_COMMAND_TYPE = "standin.wechat.answerType";
    public static final String EXTRA_ERR_CODE = "standin.wechat.errCode";

    /** Result codes of {@link #errCode}. */
    public interface ErrCode {
        /**
         * The WeChat SDK also defines ERR_COMM and ERR_SENT_FAILED; this stub omits them.
         */
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    /** Which kind of request this answers, as written under "standin.wechat.answerType". */
    public abstract int getType();

    /** Writes the answer as WeChat puts it into the intent it sends back. */
    public void toBundle(Bundle bundle) {
        bundle.putInt(EXTRA_COMMAND_TYPE, getType());
        bundle.putInt(EXTRA_ERR_CODE, errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(EXTRA_ERR_CODE);
    }
}
