/*
 * Single-method callback that MyCamera.reportBuffered calls with each buffered count.
 */
package com.tutk.IOTC;

// Listener for the number of buffered playback frames.
public interface getCountBack {
    void countback(int count);
}
