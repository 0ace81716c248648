/*
 * One callback per video frame, giving the device uid, a buffer slice by offset and size,
 * timestamp, frame count and AVFrame.
 */
package com.dordenex.callback.iface;

import com.tutk.IOTC.AVFrame;

// Listener for live video frames.
public interface LiveAboutInterface {
    void getVideoDataCallback(String uid, byte[] videoBuffer, int videoBufferOffset, int videoBufferSize, int timeStamp, int videoFrameCount, AVFrame frame);
}
