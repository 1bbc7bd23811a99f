// Stand-in for a Baidu speech SDK internal type (com.baidu.tts.f.b): the audio encoding.
package com.baidu.tts.f;

/**
 * The audio encoding asked for, kept as named.
 */
public final class b {

    private final String name;

    private b(String name) {
        this.name = name;
    }

    public static b a(String name) {
        return new b(name);
    }
}
