/*
 * Delivers PCM playback audio with its byte size, channel and timestamp.
 */
package com.dordenex.callback.iface;

// Listener for playback audio.
public interface PlaybackInterface {
    void callBackAudioData(byte[] pcm, int size, int channel, long timestap);
}
