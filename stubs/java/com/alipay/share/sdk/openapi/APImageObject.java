// Stand-in for the Alipay share SDK's APImageObject.
package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A shared image. The bitmap is copied out as JPEG at once, so the caller may recycle it.
 */
public class APImageObject implements APMediaMessage.IMediaObject {

    public byte[] imageData;

    public APImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
