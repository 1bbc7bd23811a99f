/*
 * Routes tagged string settings into three parameter holders: the object held in synthesisParams,
 * the two objects reached through its a() and b(), and the object held in playbackParams. The
 * constructor creates the holders once, so every later a(tag, value) call changes the same objects
 * that a(), b(), c(), d() and e() hand out. The returned int is 0 unless a tag's setter yields a
 * status of its own.
 */
package com.baidu.tts.m;

/**
 * 参数设置入口
 */
public class j extends com.baidu.tts.n.a<j> {

    private b synthesisParams;

    private a playbackParams;

    public j() {
        this.synthesisParams = new b();
        this.playbackParams = new a();
    }

    /**
     * All three nested holders are fetched before the switch, so each case writes into objects
     * owned by the two fields rather than into copies made here.
     */
    private int b(com.baidu.tts.f.g tag, String value) {
        int result = 0;
        com.baidu.tts.b.a.b.e.b euginParams = synthesisParams.b();
        com.baidu.tts.b.a.b.f.b textParams = synthesisParams.a();
        com.baidu.tts.b.b.b.b.a streamParams = playbackParams.a();
        switch (tag) {
            case API_KEY:
                textParams.a(value);
                break;
            case APP_CODE:
                euginParams.g(value);
                break;
            case AUDIO_ENCODE:
                // Only some cases, such as this one, CUSTOM_SYNTH, OPEN_XML and
                // TTS_VOCODER_OPTIMIZATION, pass a setter's int result back to the caller.
                result = textParams.a(com.baidu.tts.f.b.a(value));
                break;
            case BACKGROUND:
                textParams.f(value);
                break;
            case BITRATE:
                textParams.a(com.baidu.tts.f.c.a(value));
                break;
            case TEXT_ENCODE:
                textParams.a(com.baidu.tts.f.d.a(value));
                break;
            case CUSTOM_SYNTH:
                result = euginParams.c(value);
                break;
            case LANGUAGE:
                // The language goes to both holders, so the two objects always receive the same
                // value from this tag.
                textParams.i(value);
                euginParams.i(value);
                break;
            case NOTIFICATION_COUNT_PER_SECOND:
                streamParams.a(value);
                break;
            case OPEN_XML:
                result = synthesisParams.d(value);
                break;
            case PITCH:
                synthesisParams.c(value);
                break;
            case PRODUCT_ID:
                textParams.c(value);
                break;
            case PUNCTUATION:
                textParams.h(value);
                break;
            case SAMPLE_RATE:
                euginParams.b(value);
                break;
            case SPEAKER:
                textParams.d(value);
                break;
            case SPEECH_DAT_PATH:
                euginParams.e(value);
                break;
            case SPEED:
                synthesisParams.a(value);
                break;
            case STYLE:
                textParams.e(value);
                break;
            case TERRITORY:
                textParams.g(value);
                break;
            case TEXT_DAT_PATH:
                euginParams.d(value);
                break;
            case TTS_LICENSE_FILE_PATH:
                euginParams.f(value);
                break;
            case TTS_VOCODER_OPTIMIZATION:
                result = euginParams.a(value);
                break;
            case VOLUME:
                synthesisParams.b(value);
                break;
            case SECRET_KEY:
                textParams.b(value);
                break;
            case STREAM_TYPE:
                // A non-integer such as "music" throws NumberFormatException here, and it is not
                // caught, so it reaches the caller of a(tag, value).
                int stream = Integer.parseInt(value);
                playbackParams.a(stream);
                break;
            case MIX_MODE:
                com.baidu.tts.f.j mixMode = com.baidu.tts.f.j.DEFAULT;
                try {
                    // valueOf needs the exact constant name, so "default" in lowercase or null
                    // throws and keeps DEFAULT.
                    mixMode = com.baidu.tts.f.j.valueOf(value);
                } catch (Exception e) {
                }
                synthesisParams.a(mixMode);
                break;
            // Tags without a case change nothing and return 0.
            default:
                break;
        }
        return result;
    }

    public int a(com.baidu.tts.f.g tag, String value) {
        return b(tag, value);
    }

    public b a() {
        return synthesisParams;
    }

    public a b() {
        return playbackParams;
    }

    /**
     * Same object as a().a(), offered as a shortcut.
     */
    public com.baidu.tts.b.a.b.f.b c() {
        return synthesisParams.a();
    }

    public com.baidu.tts.b.a.b.e.b d() {
        return synthesisParams.b();
    }

    public com.baidu.tts.b.b.b.b.a e() {
        return playbackParams.a();
    }
}
