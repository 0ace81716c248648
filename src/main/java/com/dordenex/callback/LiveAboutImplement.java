/*
 * Passes video data callbacks for a device uid to one listener set through setmCallback,
 * forwarding the buffer, its offset and size, the time stamp, the frame count and the AVFrame
 * unchanged. getInstance creates one shared instance on first use, and frames that arrive with no
 * listener set are dropped.
 */
package com.dordenex.callback;

import com.tutk.IOTC.AVFrame;
import com.dordenex.callback.iface.LiveAboutInterface;

public class LiveAboutImplement implements LiveAboutInterface {
    private static LiveAboutImplement manager = null;

    public synchronized static LiveAboutImplement getInstance() {
        if (null == manager) {
            synchronized (LiveAboutImplement.class) {
                manager = new LiveAboutImplement();
            }
        }
        return manager;
    }

    /**
     * The single listener. Replacing it moves all later frames to the new one, and nothing is
     * buffered in between.
     */
    private LiveAboutInterface mCallback = null;

    public LiveAboutInterface getCallback() {
        if (null != mCallback)
            return mCallback;
        else {
            return null;
        }
    }

    public void setmCallback(LiveAboutInterface mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * The byte array is passed by reference with its offset and size, so the listener reads
     * videoBufferSize bytes starting at videoBufferOffset. No copy is made here, so the data is
     * shared with the caller.
     */
    @Override
    public void getVideoDataCallback(String uid, byte[] videoBuffer, int videoBufferOffset, int videoBufferSize, int timeStamp, int videoFrameCount, AVFrame frame) {
        LiveAboutInterface callback = getCallback();
        if (null != callback) {
            callback.getVideoDataCallback(uid, videoBuffer,
                    videoBufferOffset, videoBufferSize, timeStamp,
                    videoFrameCount, frame);
        }
    }

}
