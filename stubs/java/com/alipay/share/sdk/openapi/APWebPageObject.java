// Stand-in for the Alipay share SDK's APWebPageObject.
package com.alipay.share.sdk.openapi;

/**
 * A shared web page.
 */
public class APWebPageObject implements APMediaMessage.IMediaObject {
    public String webpageUrl;
}
