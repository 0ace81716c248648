/*
 * Only the new tab index is reported; there is no separate success flag.
 */
package com.calvanix.callback;

// Listener for the index of a newly added infrared tab.
public interface InfraredInterface {
    void addInfraredTabCallBack(int tabId);
}
