/*
 * Delete and edit report success flags, add reports only the new device id, and listing delivers
 * the whole list in one call.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.HomeApplianceDevice;

import java.util.List;

// Listener for IR remote (home appliance) results.
public interface HomeApplianceDeviceInterface {
    void deleteHomeApplianceDevice(boolean isSuccess);

    void addHomeApplianceDevice(int did);

    void editHomeApplianceDevice(boolean isSuccess);

    void getHomeApplianceDeviceListCallback(List<HomeApplianceDevice> list);
}
