/*
 * The header fields without setters are package-private, so only code in com.tutk.IOTC sets them,
 * while width, height and colour format have public setters. copyFrame gives a frame whose bytes
 * and header values no longer change with the original.
 */
package com.tutk.IOTC;

import java.util.Arrays;

/** One audio or video frame: its bytes and the few header values the players and recorder read. */
public class AVFrame {
    public byte[] frmData;
    // Header values, filled by the receive path in this package
    int flags;
    int frameRate;
    long timeStamp;
    private int videoWidth;
    private int videoHeight;
    private int colorFormat;

    public AVFrame(byte[] data, int len) {
        // When len equals the array length, the caller's array itself is kept, so later writes to
        // it show in the frame; otherwise the bytes are copied, cut or zero-padded to len.
        frmData = len == data.length ? data : Arrays.copyOf(data, len);
    }

    /** A copy with its own bytes. */
    public AVFrame copyFrame() {
        // Passing a clone of full length means the constructor keeps that clone instead of copying
        // again.
        AVFrame copy = new AVFrame(frmData.clone(), frmData.length);
        copy.flags = flags;
        copy.frameRate = frameRate;
        copy.timeStamp = timeStamp;
        copy.videoWidth = videoWidth;
        copy.videoHeight = videoHeight;
        copy.colorFormat = colorFormat;
        return copy;
    }

    /** Bit 0 of the flags marks a key frame. */
    public boolean isIFrame() {
        return (flags & 1) == 1;
    }

    public int getFlags() {
        return flags;
    }

    /** Frames per second. */
    public int getbFramesradio() {
        return frameRate;
    }

    /** Seconds. */
    public long getTimeStamp() {
        return timeStamp;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setColorFormat(int colorFormat) {
        this.colorFormat = colorFormat;
    }
}
