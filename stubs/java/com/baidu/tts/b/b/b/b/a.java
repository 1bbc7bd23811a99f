// Stand-in for a Baidu speech SDK internal type (com.baidu.tts.b.b.b.b.a): the player's parameters.
package com.baidu.tts.b.b.b.b;

/**
 * Parameters of audio playback.
 */
public class a {

    private String notificationCountPerSecond;

    /** How many progress notifications a second. */
    public void a(String count) {
        this.notificationCountPerSecond = count;
    }
}
