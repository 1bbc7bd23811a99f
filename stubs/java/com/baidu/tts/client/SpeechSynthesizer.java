// Stand-in for the Baidu speech SDK's SpeechSynthesizer: this machine has no speaker.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.f.g;
import com.baidu.tts.m.j;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The speech engine singleton. Each text it is asked to speak is kept in {@link #spokenTexts};
 * the listener then hears, on the main thread, the callbacks of an utterance being synthesised
 * and played through to the end. No sound is made.
 */
public class SpeechSynthesizer {

    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";

    /** Every text spoken, oldest first. */
    public static final List<String> spokenTexts = new ArrayList<String>();

    private static SpeechSynthesizer instance;

    private final j params = new j();
    private SpeechSynthesizerListener listener;
    private int utterances;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    /**
     * Ignored here; the engine runs in the context it is given.
     */
    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setParam(String key, String value) {
        return params.a(g.valueOf(key.toUpperCase(Locale.ROOT)), value);
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    /** Queues the text; returns 0 as the engine does when it accepts it. */
    public int speak(final String text) {
        synchronized (spokenTexts) {
            spokenTexts.add(text);
        }
        System.out.println("speech (volume " + params.c().w() + "): " + text);
        final String utteranceId = String.valueOf(utterances++);
        final SpeechSynthesizerListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onSynthesizeStart(utteranceId);
                    // onSynthesizeDataArrived is never called here; the engine hands each audio
                    // chunk to it.
                    l.onSynthesizeFinish(utteranceId);
                    l.onSpeechStart(utteranceId);
                    l.onSpeechProgressChanged(utteranceId, text.length());
                    l.onSpeechFinish(utteranceId);
                }
            });
        }
        return 0;
    }

    /** Frees the engine; the next getInstance makes a new one. */
    public void release() {
        synchronized (SpeechSynthesizer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        listener = null;
    }
}
