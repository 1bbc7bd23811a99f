// Stand-in for a Baidu speech SDK internal type (com.baidu.tts.f.h): the language.
package com.baidu.tts.f;

/**
 * The language spoken.
 */
public enum h {
    ZH("ZH");

    private final String code;

    h(String code) {
        this.code = code;
    }

    /** The language with this code, or null. */
    public static h a(String code) {
        for (h language : values()) {
            if (language.code.equalsIgnoreCase(code)) {
                return language;
            }
        }
        return null;
    }

    public String a() {
        return code;
    }
}
