/*
 * Creates one VoicePlayer lazily under the class lock and returns that same instance on every
 * call.
 */
package com.sylato.calvanix.util;

import voice.encoder.VoicePlayer;

/** The app's one sound-wave player. */
public class MyVoicePlayer {
    private static VoicePlayer player;

    public static synchronized VoicePlayer getInstance() {
        if (player == null) player = new VoicePlayer();
        return player;
    }
}
