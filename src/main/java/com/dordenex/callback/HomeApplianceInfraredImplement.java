/*
 * Passes infrared home appliance device events on to one listener: the device list, delete results
 * with the device id, and set results. getInstance creates one shared instance on first call, and
 * setmCallback chooses the listener. When no listener is set, the events are dropped.
 */
package com.dordenex.callback;

import com.dordenex.bean.HomeApplianceInfraredDevice;
import com.dordenex.callback.iface.HomeApplianceInfraredInterface;

import java.util.List;

public class HomeApplianceInfraredImplement implements HomeApplianceInfraredInterface {
    private static HomeApplianceInfraredImplement manager = null;

    /**
     * Synchronized on the class, so concurrent first calls still yield one instance.
     */
    public synchronized static HomeApplianceInfraredImplement getInstance() {
        if (null == manager) {
            synchronized (HomeApplianceInfraredImplement.class) {
                manager = new HomeApplianceInfraredImplement();
            }
        }
        return manager;
    }

    /**
     * The single listener, null until setmCallback is called. Setting null silences every event.
     */
    private HomeApplianceInfraredInterface mCallback = null;

    public HomeApplianceInfraredInterface getCallback() {
        if (null != mCallback)
            return mCallback;
        else {
            return null;
        }
    }

    public void setmCallback(HomeApplianceInfraredInterface mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void getHomeApplianceInfraredDeviceListCallback(List<HomeApplianceInfraredDevice> list) {
        // The list is handed on as the same reference, not copied.
        HomeApplianceInfraredInterface callback = getCallback();
        if (null != callback) {
            callback.getHomeApplianceInfraredDeviceListCallback(list);
        }
    }

    /**
     * result and did are forwarded together, so the listener can tell which device a delete
     * outcome refers to.
     */
    @Override
    public void delHomeApplianceInfraredDevicesListCallback(boolean result, int did) {
        HomeApplianceInfraredInterface callback = getCallback();
        if (null != callback) {
            callback.delHomeApplianceInfraredDevicesListCallback(result, did);
        }
    }

    @Override
    public void setHomeApplianceInfraredDeviceCallback(boolean result) {
        HomeApplianceInfraredInterface callback = getCallback();
        if (null != callback) {
            callback.setHomeApplianceInfraredDeviceCallback(result);
        }
    }

}
