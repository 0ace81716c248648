/*
 * Relays panel device results from the SDK to one listener registered by the app. getInstance
 * gives the shared instance and setmCallback stores the listener. Each callback method fetches the
 * listener through getCallback and passes its arguments on unchanged. The callbacks cover device
 * lists, master device lists, deletion, setting, adding and status changes. When no listener is
 * set, the call does nothing.
 */
package com.dordenex.callback;

import com.dordenex.bean.PanelDevice;
import com.dordenex.bean.PanelDeviceStatus;
import com.dordenex.callback.iface.PanelDeviceInterface;

import java.util.List;

/**
 * SDK面板设备回调
 */

public class PanelDeviceImplement implements PanelDeviceInterface {
    /**
     * Created on the first getInstance call; the synchronized method serialises callers so only
     * one instance is made.
     */
    private static PanelDeviceImplement manager = null;

    /**
     * Holds a single listener; setting a new one replaces the old one, and null turns forwarding
     * off.
     */
    private PanelDeviceInterface mCallback = null;

    public PanelDeviceInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    public void setmCallback(PanelDeviceInterface mCallback) {
        this.mCallback = mCallback;
    }

    public static synchronized PanelDeviceImplement getInstance() {
        if (manager == null) {
            synchronized (PanelDeviceImplement.class) {
                manager = new PanelDeviceImplement();
            }
        }
        return manager;
    }


    @Override
    public void getPanelDevicesListCallback(List<PanelDevice> panelDeviceList) {
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.getPanelDevicesListCallback(panelDeviceList);
        }
    }

    @Override
    public void getPanelMasterDeviceListCallback(List<PanelDevice> panelDeviceList) {
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.getPanelMasterDeviceListCallback(panelDeviceList);
        }
    }

    /**
     * Reports the delete result together with the scene id the SDK supplies, and passes both on as
     * received.
     */
    @Override
    public void delPanelDevicesListCallback(boolean isSuccess, int sceneId) {
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.delPanelDevicesListCallback(isSuccess, sceneId);
        }
    }

    @Override
    public void setDeviceCallback(boolean isSuccess) {
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.setDeviceCallback(isSuccess);
        }
    }

    @Override
    public void addPanelDeviceCallback(boolean isSuccess) {
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.addPanelDeviceCallback(isSuccess);
        }
    }

    @Override
    public void setPanelDeviceStatusCallback(boolean isSuccess) {
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.setPanelDeviceStatusCallback(isSuccess);
        }
    }

    /**
     * The status list is handed over as the same object the SDK passed; no copy is made here.
     */
    @Override
    public void getAllPanelStatus(List<PanelDeviceStatus> deviceStatuses) {
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.getAllPanelStatus(deviceStatuses);
        }
    }
}
