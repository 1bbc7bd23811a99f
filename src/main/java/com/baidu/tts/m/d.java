package com.baidu.tts.m;

public class d<T> extends com.baidu.tts.n.a<T> {

    private String a = "5";

    private String b_3 = "5";

    private String c_3 = "5";

    /**
     * 语言
     */
    private com.baidu.tts.f.h d_2 = com.baidu.tts.f.h.ZH;

    /**
     * 合成内容的编码
     */
    private com.baidu.tts.f.d e = com.baidu.tts.f.d.UTF8;

    private String f = "0";

    public long A() {
        // Throws NumberFormatException when the volume string is not a whole number, unlike u(),
        // which falls back to 0.
        return Long.valueOf(b_3);
    }

    public void a(com.baidu.tts.f.d encoding) {
        this.e = encoding;
    }

    /**
     * 语言
     * 
     * @param language
     */
    public void i(String language) {
        this.d_2 = com.baidu.tts.f.h.a(language);
    }

    public void j(String rate) {
        this.f = rate;
    }

    public void k(String speed) {
        this.a = speed;
    }

    public void l(String volume) {
        this.b_3 = volume;
    }

    public void m(String pitch) {
        this.c_3 = pitch;
    }

    public String q() {
        return e.a();
    }

    public String r() {
        return e.b();
    }

    public String s() {
        return d_2.a();
    }

    public String t() {
        return f;
    }

    /**
     * 无法解析时返回 0
     */
    public long u() {
        long result = 0;
        try {
            // Any parse failure, including a null rate, leaves result at 0.
            result = Long.valueOf(f);
        } catch (Exception e) {
        }
        return result;
    }

    public String v() {
        return a;
    }

    public String w() {
        return b_3;
    }

    public String x() {
        return c_3;
    }

    public long y() {
        // Throws on a non-numeric pitch string; there is no fallback here as there is in u().
        return Long.valueOf(c_3);
    }

    /**
     * Parses the speed set through k(); the default "5" gives 5.
     */
    public long z() {
        return Long.valueOf(a);
    }

}
