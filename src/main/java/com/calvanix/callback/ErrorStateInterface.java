/*
 * Reports the error as a bare int code with no other context.
 */
package com.calvanix.callback;

// Listener for playback start errors.
public interface ErrorStateInterface {
    void playStartError(int errorStateCode);
}
