package com.shix.echo;

import java.util.ArrayDeque;

// Stand-in for the audio library's frame buffer: a queue of frames the player takes in order.
public class CustomBuffer {
    private final ArrayDeque<CustomBufferData> frames = new ArrayDeque<>();

    public static CustomBuffer c() {
        return new CustomBuffer();
    }

    /** Drops every queued frame. */
    public synchronized void a() {
        frames.clear();
    }

    public synchronized void a(CustomBufferData data) {
        frames.addLast(data);
    }

    synchronized CustomBufferData poll() {
        return frames.pollFirst();
    }
}
