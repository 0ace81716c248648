/*
 * Every method locks the queue, but a getCount followed by removeHead is two steps, so another
 * thread may empty the queue between them; removeHead then returns null.
 */
package com.tutk.IOTC;

import java.util.ArrayDeque;

/** Thread-safe FIFO of frames. */
public class AVFrameQueue {
    private final ArrayDeque<AVFrame> frames = new ArrayDeque<>();

    public synchronized void addLast(AVFrame frame) {
        frames.addLast(frame);
    }

    /** The oldest frame, or null when empty. */
    public synchronized AVFrame removeHead() {
        return frames.pollFirst();
    }

    public synchronized int getCount() {
        return frames.size();
    }

    public synchronized void removeAll() {
        frames.clear();
    }
}
