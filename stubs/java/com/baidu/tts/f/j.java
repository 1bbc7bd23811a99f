// Stand-in for a Baidu speech SDK internal type (com.baidu.tts.f.j): the online/offline mix mode.
package com.baidu.tts.f;

/**
 * How online and offline synthesis are mixed.
 */
public enum j {
    DEFAULT, HIGH_SPEED_NETWORK
}
