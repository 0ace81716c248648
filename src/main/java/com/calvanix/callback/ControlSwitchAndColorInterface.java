/*
 * Each callback reports only one boolean flag for its own setting.
 */
package com.calvanix.callback;

// Listener for voice-switch and switch-colour results.
public interface ControlSwitchAndColorInterface {
    void getVoiceSwitchStatus(boolean flag);

    void getSwitchColorStatus(boolean flag);
}
