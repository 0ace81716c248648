/*
 * The connection callback carries status, uid, success and a long port; the other two report only
 * booleans.
 */
package com.calvanix.callback;

// Listener for connection/login state, home removal and password results.
public interface LoginDeviceCallback {
    void loginDevicecallback(int status, String uid, boolean isSuccess, long port);

    void setHomeRemoval(boolean result);

    void charmPassword(boolean result);
}
