// Stand-in for the Alipay share SDK's APMediaMessage.
package com.alipay.share.sdk.openapi;

/**
 * A shared message: title, description, thumbnail and the shared object.
 */
public class APMediaMessage {

    /** What a message shares: a web page or an image. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
}
