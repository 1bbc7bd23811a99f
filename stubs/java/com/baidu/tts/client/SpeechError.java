// Stand-in for the Baidu speech SDK's SpeechError.
package com.baidu.tts.client;

/**
 * An engine error, told through SpeechSynthesizerListener.onError.
 */
public class SpeechError {
    public int code;
}
