/*
 * Forwards playback audio to one registered listener. The SDK calls callBackAudioData on the
 * shared instance, which passes the PCM buffer, size, channel and timestamp on unchanged. When no
 * listener is set, the audio is dropped.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.PlaybackInterface;

public class PlaybackImplement implements PlaybackInterface {
    private static PlaybackImplement manager = null;

    private PlaybackInterface mCallback = null;

    public PlaybackInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    public void setmCallback(PlaybackInterface mCallback) {
        this.mCallback = mCallback;
    }

    public static synchronized PlaybackImplement getInstance() {
        if (manager == null) {
            synchronized (PlaybackImplement.class) {
                manager = new PlaybackImplement();
            }
        }
        return manager;
    }

    /**
     * The pcm array is passed through as is, so the listener sees the caller's own buffer.
     */
    @Override
    public void callBackAudioData(byte[] pcm, int size, int channel, long timestap) {
        PlaybackInterface callback = getCallback();
        if (callback != null) {
            callback.callBackAudioData(pcm, size, channel, timestap);
        }
    }
}
