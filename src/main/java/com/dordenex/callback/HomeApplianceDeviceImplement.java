/*
 * Passes the results of listing, adding, editing and deleting home appliance devices on to one
 * listener set through setmCallback. The constructor is private, so getInstance is the only way to
 * get an instance, and it returns one shared object created on first use. Each report goes to the
 * listener only when one is set and is otherwise dropped.
 */
package com.dordenex.callback;

import com.dordenex.bean.HomeApplianceDevice;
import com.dordenex.callback.iface.HomeApplianceDeviceInterface;

import java.util.List;

public class HomeApplianceDeviceImplement implements HomeApplianceDeviceInterface {
    private static HomeApplianceDeviceImplement manager = null;

    /**
     * Being private, this constructor stops other classes from creating their own instance, which
     * would not share the listener set on the shared one.
     */
    private HomeApplianceDeviceImplement() {

    }

    public synchronized static HomeApplianceDeviceImplement getInstance() {
        if (null == manager) {
            synchronized (HomeApplianceDeviceImplement.class) {
                manager = new HomeApplianceDeviceImplement();
            }
        }
        return manager;
    }

    /**
     * The single listener. The latest setmCallback call wins, and null stops all delivery.
     */
    private HomeApplianceDeviceInterface mCallback = null;

    public HomeApplianceDeviceInterface getCallback() {
        if (null != mCallback)
            return mCallback;
        else {
            return null;
        }
    }

    public void setmCallback(HomeApplianceDeviceInterface mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void deleteHomeApplianceDevice(boolean isSuccess) {
        // The listener is read once so that the check and the call use the same object.
        HomeApplianceDeviceInterface callback = getCallback();
        if (null != callback) {
            callback.deleteHomeApplianceDevice(isSuccess);
        }
    }

    @Override
    public void addHomeApplianceDevice(int did) {
        HomeApplianceDeviceInterface callback = getCallback();
        if (null != callback) {
            callback.addHomeApplianceDevice(did);
        }
    }

    @Override
    public void editHomeApplianceDevice(boolean isSuccess) {
        HomeApplianceDeviceInterface callback = getCallback();
        if (null != callback) {
            callback.editHomeApplianceDevice(isSuccess);
        }
    }

    /**
     * The list reference is handed on without a copy, so the listener and the caller share the
     * same entries.
     */
    @Override
    public void getHomeApplianceDeviceListCallback(List<HomeApplianceDevice> list) {
        HomeApplianceDeviceInterface callback = getCallback();
        if (null != callback) {
            callback.getHomeApplianceDeviceListCallback(list);
        }
    }

}
