// Stand-in for a Baidu speech SDK internal type (com.baidu.tts.b.a.b.f.b): the online synthesis parameters.
package com.baidu.tts.b.a.b.f;

import com.baidu.tts.f.c;
import com.baidu.tts.m.d;

/**
 * Parameters of online synthesis: credentials, voice and audio format.
 */
public class b extends d<b> {

    private String apiKey;
    private String secretKey;
    private String productId;
    private String speaker;
    private String style;
    private String background;
    private String territory;
    private String punctuation;
    private com.baidu.tts.f.b audioEncode;
    private c bitrate;

    public void a(String apiKey) {
        this.apiKey = apiKey;
    }

    public void b(String secretKey) {
        this.secretKey = secretKey;
    }

    public void c(String productId) {
        this.productId = productId;
    }

    public void d(String speaker) {
        this.speaker = speaker;
    }

    public void e(String style) {
        this.style = style;
    }

    public void f(String background) {
        this.background = background;
    }

    public void g(String territory) {
        this.territory = territory;
    }

    public void h(String punctuation) {
        this.punctuation = punctuation;
    }

    /** Sets the audio encoding; 0 means accepted. */
    public int a(com.baidu.tts.f.b audioEncode) {
        this.audioEncode = audioEncode;
        return 0;
    }

    public void a(c bitrate) {
        this.bitrate = bitrate;
    }
}
