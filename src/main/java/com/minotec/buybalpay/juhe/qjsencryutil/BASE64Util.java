package com.minotec.buybalpay.juhe.qjsencryutil;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

/**
 * <code>BASE64Util</code> Base64编码<br/>
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class BASE64Util {
    /**
     * Static helpers only, so no instances.
     */
    private BASE64Util() {
    }

    /**
     * BASE64解码
     *
     * @param key - 待解码的字符串
     * @return 解码后的byte[]
     */
    public static byte[] decryptBASE64(String key) {
        return Base64.decode(key,Base64.DEFAULT);
    }

    /**
     * BASE64编码
     *
     * @param key - 待编码的数据
     * @return 编码后的字符串
     */
    public static String encryptBASE64(byte[] key) {
        // Base64.DEFAULT wraps output every 76 characters and ends with a newline, so the returned
        // string can contain line breaks.
        return Base64.encodeToString(key,Base64.DEFAULT);
    }
}
