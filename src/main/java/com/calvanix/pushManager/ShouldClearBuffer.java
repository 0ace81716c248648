/*
 * A single notification with no arguments; the implementation decides what to discard.
 */
package com.calvanix.pushManager;

// Listener told to drop buffered playback audio (seek/reset).
public interface ShouldClearBuffer {
    void shouldClearBuffer();
}
