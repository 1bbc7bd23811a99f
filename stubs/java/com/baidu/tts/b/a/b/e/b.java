// Stand-in for a Baidu speech SDK internal type (com.baidu.tts.b.a.b.e.b): the offline engine parameters.
package com.baidu.tts.b.a.b.e;

import com.baidu.tts.m.d;

/**
 * Parameters of the offline engine: data files, licence and sample rate.
 */
public class b extends d<b> {

    private String appCode;
    private String customSynth;
    private String sampleRate;
    private String textDatPath;
    private String speechDatPath;
    private String licenseFilePath;
    private String vocoderOptimization;

    /** Sets vocoder optimisation; 0 means accepted. */
    public int a(String optimization) {
        this.vocoderOptimization = optimization;
        return 0;
    }

    public void b(String sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** Sets the custom synthesis resource; 0 means accepted. */
    public int c(String customSynth) {
        this.customSynth = customSynth;
        return 0;
    }

    public void d(String textDatPath) {
        this.textDatPath = textDatPath;
    }

    public void e(String speechDatPath) {
        this.speechDatPath = speechDatPath;
    }

    public void f(String licenseFilePath) {
        this.licenseFilePath = licenseFilePath;
    }

    public void g(String appCode) {
        this.appCode = appCode;
    }
}
