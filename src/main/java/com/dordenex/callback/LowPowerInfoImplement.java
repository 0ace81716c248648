/*
 * Passes low power device reports for a uid, namely battery level, PIR enable state, PIR
 * sensitivity, PIR delay time gap and command results, on to one listener. Each method reads the
 * listener once and forwards the arguments unchanged when it is set. getInstance creates one
 * shared instance on its first call, and setmCallback sets the listener.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.LowPowerInfoInterface;

public class LowPowerInfoImplement implements LowPowerInfoInterface {
    private static LowPowerInfoImplement manager = null;

    /**
     * Synchronized on the class, so the first call creates the instance and every later call
     * returns it.
     */
    public synchronized static LowPowerInfoImplement getInstance() {
        if (null == manager) {
            synchronized (LowPowerInfoImplement.class) {
                manager = new LowPowerInfoImplement();
            }
        }
        return manager;
    }

    /**
     * The single listener. While it is null, every report below is dropped without being logged.
     */
    private LowPowerInfoInterface mCallback = null;

    public LowPowerInfoInterface getCallback() {
        if (null != mCallback)
            return mCallback;
        else {
            return null;
        }
    }

    public void setmCallback(LowPowerInfoInterface mCallback) {
        this.mCallback = mCallback;
    }


    @Override
    public void getBatteries(String uid, int powerNumber) {
        LowPowerInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getBatteries(uid, powerNumber);
        }
    }

    @Override
    public void getPirEnable(String uid, int enable) {
        LowPowerInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getPirEnable(uid, enable);
        }
    }

    @Override
    public void getPirSensitivity(String uid, int sensitivity) {
        LowPowerInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getPirSensitivity(uid, sensitivity);
        }
    }

    /**
     * timegap reaches the listener as given. Its unit is not set here.
     */
    @Override
    public void getPirDelayTimeGap(String uid, int timegap) {
        LowPowerInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getPirDelayTimeGap(uid, timegap);
        }
    }

    @Override
    public void operatingResult(String uid, int cmdId, boolean isSuccess) {

        LowPowerInfoInterface callback = getCallback();
        if (null != callback) {
            callback.operatingResult(uid, cmdId, isSuccess);
        }
    }
}
