// Stand-in for a Baidu speech SDK internal type (com.baidu.tts.f.d): the text encoding.
package com.baidu.tts.f;

/**
 * The encoding of the text to speak.
 */
public enum d {
    UTF8("UTF8", "UTF-8");

    private final String code;
    private final String charsetName;

    d(String code, String charsetName) {
        this.code = code;
        this.charsetName = charsetName;
    }

    /** The encoding with this code or charset name, or null. */
    public static d a(String name) {
        for (d encoding : values()) {
            if (encoding.code.equalsIgnoreCase(name) || encoding.charsetName.equalsIgnoreCase(name)) {
                return encoding;
            }
        }
        return null;
    }

    /** The code the parameter is set with. */
    public String a() {
        return code;
    }

    /** The charset name. */
    public String b() {
        return charsetName;
    }
}
