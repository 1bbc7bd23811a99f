// Stand-in for a Baidu speech SDK internal type (com.baidu.tts.f.g): the parameter tags.
package com.baidu.tts.f;

/**
 * The names of the engine's parameters.
 */
public enum g {
    API_KEY, APP_CODE, AUDIO_ENCODE, BACKGROUND, BITRATE, TEXT_ENCODE, CUSTOM_SYNTH, LANGUAGE,
    NOTIFICATION_COUNT_PER_SECOND, OPEN_XML, PITCH, PRODUCT_ID, PUNCTUATION, SAMPLE_RATE, SPEAKER,
    SPEECH_DAT_PATH, SPEED, STYLE, TERRITORY, TEXT_DAT_PATH, TTS_LICENSE_FILE_PATH,
    TTS_VOCODER_OPTIMIZATION, VOLUME, SECRET_KEY, STREAM_TYPE, MIX_MODE
}
