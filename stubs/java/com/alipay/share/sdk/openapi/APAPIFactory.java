// Stand-in for the Alipay share SDK's APAPIFactory: the Alipay client is not installed on this machine.
package com.alipay.share.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the share handle. The Alipay client is absent (version 0, nothing delivered); share
 * requests are kept in {@link #sentRequests}.
 */
public final class APAPIFactory {

    public static final List<SendMessageToZFB.Req> sentRequests = new ArrayList<SendMessageToZFB.Req>();

    private APAPIFactory() {
    }

    /**
     * appId and checkSignature are ignored here; the SDK uses them to reach the client.
     */
    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        return new IAPApi() {
            @Override
            public int getZFBVersionCode() {
                return 0;
            }

            @Override
            public boolean sendReq(SendMessageToZFB.Req req) {
                sentRequests.add(req);
                return false;
            }
        };
    }
}
