// Stand-in for the Baidu speech SDK's TtsMode.
package com.baidu.tts.client;

/**
 * How speech is made; MIX is online with offline fallback.
 */
public enum TtsMode {
    /**
     * Only MIX here; the SDK also has ONLINE.
     */
    MIX
}
