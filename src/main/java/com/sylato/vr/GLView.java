/*
 * Both constructors share the one FrameRenderer created with the view, and getRenderer always
 * returns that instance, so a frame producer and a reader reach the same stored frame.
 */
package com.sylato.vr;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

// The view live video is drawn into; its renderer is a plain stand-in that keeps the last frame given.
public class GLView extends GLSurfaceView {
    private final FrameRenderer renderer = new FrameRenderer();

    public GLView(Context context) {
        super(context);
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameRenderer getRenderer() {
        return renderer;
    }

    public static class FrameRenderer {
        public volatile int width;
        public volatile int height;
        public volatile int colorFormat;
        public volatile byte[] yuv;

        public synchronized void renderFrame(int w, int h, byte[] data, int format) {
            width = w;
            height = h;
            colorFormat = format;
            // The data is cloned, so the caller may reuse its decode buffer right after the call
            // returns.
            yuv = data.clone();
        }
    }
}
