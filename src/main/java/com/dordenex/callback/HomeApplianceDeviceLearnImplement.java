/*
 * Passes events of a key learning session on to one listener: start and stop results, setting a
 * custom name, key info, learn timeout and success notices, and the result of sending key info.
 * getInstance is the only source of an instance because the constructor is private, and it creates
 * the shared object on first call. Every event reaches the listener only if one is set at that
 * moment. Events that arrive earlier are lost, so the listener should be set before a session is
 * started.
 */
package com.dordenex.callback;

import com.dordenex.bean.HomeApplianceKeyInfo;
import com.dordenex.callback.iface.HomeApplianceDeviceLearnInterface;

public class HomeApplianceDeviceLearnImplement implements HomeApplianceDeviceLearnInterface {
    private static HomeApplianceDeviceLearnImplement manager = null;

    private HomeApplianceDeviceLearnImplement() {

    }

    /**
     * Synchronized on the class, so the first call creates the instance and every later call
     * returns the same one.
     */
    public synchronized static HomeApplianceDeviceLearnImplement getInstance() {
        if (null == manager) {
            synchronized (HomeApplianceDeviceLearnImplement.class) {
                manager = new HomeApplianceDeviceLearnImplement();
            }
        }
        return manager;
    }

    /**
     * The single listener for all events below, replaced as a whole by setmCallback.
     */
    private HomeApplianceDeviceLearnInterface mCallback = null;

    public HomeApplianceDeviceLearnInterface getCallback() {
        if (null != mCallback)
            return mCallback;
        else {
            return null;
        }
    }

    public void setmCallback(HomeApplianceDeviceLearnInterface mCallback) {
        this.mCallback = mCallback;
    }


    @Override
    public void startLearnCallback(boolean result) {

        // Each method copies the listener to a local first, so a concurrent setmCallback cannot
        // make the call go to null after the check.
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            callback.startLearnCallback(result);
        }
    }

    @Override
    public void stopLearnCallback(boolean result) {
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            callback.stopLearnCallback(result);
        }
    }

    @Override
    public void setCustomerNameCallback(boolean result) {
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            callback.setCustomerNameCallback(result);
        }

    }

    @Override
    public void getHomeApplianceDeviceKeyInfoCallback(HomeApplianceKeyInfo homeApplianceKeyInfo) {
        // The key info object is forwarded as the same reference, with no null check on it.
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            callback.getHomeApplianceDeviceKeyInfoCallback(homeApplianceKeyInfo);
        }
    }

    /**
     * This notice and the success notice carry no arguments at all, so the listener receives no
     * device or key detail with them.
     */
    @Override
    public void push_learnTimeout() {
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            callback.push_learnTimeout();
        }
    }

    @Override
    public void push_learnSuccess() {
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            callback.push_learnSuccess();
        }
    }

    /**
     * isSuccess is passed through unchanged, and no retry happens here on failure.
     */
    @Override
    public void sendRemoteControlerKeyInfoCallback(boolean isSuccess) {
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            callback.sendRemoteControlerKeyInfoCallback(isSuccess);
        }
    }

}
