// Stand-in for a Baidu speech SDK internal type (com.baidu.tts.m.b): the synthesis parameters.
package com.baidu.tts.m;

/**
 * Synthesis parameters: the online set, the offline set, and the values both share.
 */
public class b {

    private final com.baidu.tts.b.a.b.f.b online = new com.baidu.tts.b.a.b.f.b();
    private final com.baidu.tts.b.a.b.e.b offline = new com.baidu.tts.b.a.b.e.b();
    private String openXml;
    private com.baidu.tts.f.j mixMode = com.baidu.tts.f.j.DEFAULT;

    public com.baidu.tts.b.a.b.f.b a() {
        return online;
    }

    public com.baidu.tts.b.a.b.e.b b() {
        return offline;
    }

    public void a(String speed) {
        online.k(speed);
        offline.k(speed);
    }

    public void b(String volume) {
        online.l(volume);
        offline.l(volume);
    }

    public void c(String pitch) {
        online.m(pitch);
        offline.m(pitch);
    }

    /** Sets whether the text is XML; 0 means accepted. */
    public int d(String openXml) {
        this.openXml = openXml;
        return 0;
    }

    public void a(com.baidu.tts.f.j mixMode) {
        this.mixMode = mixMode;
    }
}
