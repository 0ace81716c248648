/*
 * Two overloads report the alarm state keyed by resVid; one of them also carries an int bState.
 */
package com.calvanix.callback;

// Listener for the gateway's alarm-protect state.
public interface ProtectStatebackInterface {
    void getAlarmProtectcallback(String resVid, int bState, boolean iAlarmState);

    void getAlarmProtectcallback(String resVid, boolean iAlarmState);
}
