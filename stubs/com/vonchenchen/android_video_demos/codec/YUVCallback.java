package com.vonchenchen.android_video_demos.codec;

// Stand-in for the native decoder library's callback that hands over a decoded picture.
public interface YUVCallback {
    void getVideoDataCallback(byte[] data, int colorFormat, int width, int height);
}
