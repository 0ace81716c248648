/*
 * Lazily created process-wide singleton that holds one LoginDeviceCallback; setmCallback replaces
 * any earlier listener, and passing null unregisters it. loginDevicecallback forwards only the
 * connection event and drops it silently when no listener is set. The class does not implement the
 * interface, so home-removal and password results are never relayed through it.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.LoginDeviceCallback;
import com.dordenex.utils.LogHelper;

// Relays connection state to the listener of the settings screens.
public class LoginDeviceForSettingInfoCallback_Manager {
    /**
     * This is static and public, so one switch turns this class's debug logging on or off for
     * every caller.
     */
    public static boolean isLog = true;

    private static LoginDeviceForSettingInfoCallback_Manager manager;
    private LoginDeviceCallback mCallback = null;

    public static synchronized LoginDeviceForSettingInfoCallback_Manager getInstance() {
        if (manager == null) {
            manager = new LoginDeviceForSettingInfoCallback_Manager();
        }
        return manager;
    }

    public LoginDeviceCallback getCallback() {
        return mCallback;
    }

    public void setmCallback(LoginDeviceCallback mCallback) {
        this.mCallback = mCallback;
    }

    public void loginDevicecallback(int status, String uid, boolean isSuccess, long port) {
        // The listener is read once into a local, so a listener cleared by another thread between
        // the check and the call cannot cause a NullPointerException.
        LoginDeviceCallback callback = getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(getClass().getSimpleName(), "回调 loginDevicecallback  message=" + status);
            callback.loginDevicecallback(status, uid, isSuccess, port);
        }
    }
}
