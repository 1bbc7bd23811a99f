/*
 * Holds speed, volume and pitch as strings defaulting to "5", rate defaulting to "0", plus a
 * language and a text encoding. Setters overwrite these values, and getters return either the raw
 * string or a parsed long. The long getters for volume, pitch and speed throw
 * NumberFormatException on text like "fast" or on null, while u() falls back to 0.
 */
package com.baidu.tts.m;

public class d<T> extends com.baidu.tts.n.a<T> {

    private String speed = "5";

    private String volume = "5";

    private String pitch = "5";

    /**
     * 语言
     */
    private com.baidu.tts.f.h language = com.baidu.tts.f.h.ZH;

    /**
     * 合成内容的编码
     */
    private com.baidu.tts.f.d textEncode = com.baidu.tts.f.d.UTF8;

    private String rate = "0";

    public long A() {
        return Long.valueOf(volume);
    }

    public void a(com.baidu.tts.f.d encoding) {
        this.textEncode = encoding;
    }

    /**
     * 语言
     * 
     * @param language
     */
    public void i(String language) {
        // The raw string is converted once here through h.a, so s() later reports the converted
        // value, not this argument.
        this.language = com.baidu.tts.f.h.a(language);
    }

    public void j(String rate) {
        this.rate = rate;
    }

    public void k(String speed) {
        this.speed = speed;
    }

    public void l(String volume) {
        this.volume = volume;
    }

    public void m(String pitch) {
        this.pitch = pitch;
    }

    public String q() {
        return textEncode.a();
    }

    public String r() {
        return textEncode.b();
    }

    public String s() {
        return language.a();
    }

    public String t() {
        return rate;
    }

    /**
     * 无法解析时返回 0
     */
    public long u() {
        long result = 0;
        try {
            // Any failure, such as "abc" or null, leaves result at 0, while "16000" yields 16000.
            result = Long.valueOf(rate);
        } catch (Exception e) {
        }
        return result;
    }

    public String v() {
        return speed;
    }

    public String w() {
        return volume;
    }

    public String x() {
        return pitch;
    }

    public long y() {
        return Long.valueOf(pitch);
    }

    public long z() {
        return Long.valueOf(speed);
    }

}
