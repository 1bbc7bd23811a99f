// Stand-in for the Alipay share SDK's IAPApi.
package com.alipay.share.sdk.openapi;

/**
 * The app's handle on the Alipay client for sharing.
 */
public interface IAPApi {

    /** The installed Alipay client's version; 0 when there is none. */
    int getZFBVersionCode();

    boolean sendReq(SendMessageToZFB.Req req);
}
