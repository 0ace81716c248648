/*
 * Relays security device results from the SDK to one registered listener. These are the device
 * list and the outcomes of deleting, setting and adding a device and of changing protection
 * status. Each method reads the listener through getCallback and passes its arguments on
 * unchanged. When no listener is set, the result is discarded, not queued.
 */
package com.dordenex.callback;

import com.dordenex.bean.SecurityDevice;
import com.dordenex.callback.iface.SecurityDeviceInterface;

import java.util.List;

public class SecurityDeviceImplement implements SecurityDeviceInterface {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static SecurityDeviceImplement manager = null;

    /**
     * Single listener slot; setmCallback overwrites it, and null turns forwarding off.
     */
    private SecurityDeviceInterface mCallback = null;

    public SecurityDeviceInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    public void setmCallback(SecurityDeviceInterface mCallback) {
        this.mCallback = mCallback;
    }

    public static synchronized SecurityDeviceImplement getInstance() {
        if (manager == null) {
            synchronized (SecurityDeviceImplement.class) {
                manager = new SecurityDeviceImplement();
            }
        }
        return manager;
    }

    @Override
    public void getSecurityDevicesListCallback(List<SecurityDevice> securityDeviceList) {
        SecurityDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.getSecurityDevicesListCallback(securityDeviceList);
        }
    }

    /**
     * The scene id arrives with the delete result and is passed on unchanged.
     */
    @Override
    public void delSecurityDevicesCallback(boolean isSuccess, int sceneId) {
        SecurityDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.delSecurityDevicesCallback(isSuccess, sceneId);
        }
    }

    @Override
    public void setSecurityDeviceCallback(boolean isSuccess) {
        SecurityDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.setSecurityDeviceCallback(isSuccess);
        }
    }

    @Override
    public void addSecurityDeviceCallback(boolean isSuccess) {
        SecurityDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.addSecurityDeviceCallback(isSuccess);
        }
    }

    /**
     * Reports only whether the protection status change succeeded; no status value is carried.
     */
    @Override
    public void setProtectionStatusCallback(boolean isSuccess) {
        SecurityDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.setProtectionStatusCallback(isSuccess);
        }
    }
}
