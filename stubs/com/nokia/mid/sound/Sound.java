/*
 * Stand-in for Nokia's UI sound API, a device API that no registry here serves. This host has
 * no Nokia tone device, so a play ends at once and the state stays SOUND_STOPPED.
 */
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_TONE = 1;
    public static final int SOUND_STOPPED = 0;

    /**
     * Ignores data and type; the Nokia class builds the tone from them and rejects unusable data.
     */
    public Sound(byte[] data, int type) {
    }

    public void init(byte[] data, int type) {
    }

    public int getState() {
        return SOUND_STOPPED;
    }

    public void play(int loops) {
    }
}
