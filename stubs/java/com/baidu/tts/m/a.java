// Stand-in for a Baidu speech SDK internal type (com.baidu.tts.m.a): the playback parameters.
package com.baidu.tts.m;

/**
 * Playback parameters: the player's set and the audio stream type.
 */
public class a {

    private final com.baidu.tts.b.b.b.b.a player = new com.baidu.tts.b.b.b.b.a();
    private int streamType;

    public com.baidu.tts.b.b.b.b.a a() {
        return player;
    }

    public void a(int streamType) {
        this.streamType = streamType;
    }
}
