// Stand-in for a Baidu speech SDK internal type (com.baidu.tts.f.c): the audio bitrate.
package com.baidu.tts.f;

/**
 * The audio bitrate asked for, kept as named.
 */
public final class c {

    private final String name;

    private c(String name) {
        this.name = name;
    }

    public static c a(String name) {
        return new c(name);
    }
}
