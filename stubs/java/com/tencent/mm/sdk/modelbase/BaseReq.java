// Stand-in for the WeChat SDK's BaseReq.
package com.tencent.mm.sdk.modelbase;

/**
 * A request the app sends to WeChat.
 */
public abstract class BaseReq {

    /** Tells one request from another. */
    public String transaction;
}
