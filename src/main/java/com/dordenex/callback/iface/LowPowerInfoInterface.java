/*
 * Each get callback reports one value for a device uid, and operatingResult reports whether the
 * command with the given cmdId succeeded.
 */
package com.dordenex.callback.iface;

// Listener for low-power camera settings.
public interface LowPowerInfoInterface {
    void getBatteries(String uid, int powerNumber);

    void getPirEnable(String uid, int enable);

    void getPirSensitivity(String uid, int sensitivity);

    void getPirDelayTimeGap(String uid, int timegap);

    void operatingResult(String uid, int cmdId, boolean isSuccess);
}
