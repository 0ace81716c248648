/*
 * The list arrives whole in one call; deletion reports success with the device id, and setting
 * reports success only.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.HomeApplianceInfraredDevice;

import java.util.List;

// Listener for infrared sub-devices.
public interface HomeApplianceInfraredInterface {
    void getHomeApplianceInfraredDeviceListCallback(List<HomeApplianceInfraredDevice> list);

    void delHomeApplianceInfraredDevicesListCallback(boolean result, int did);

    void setHomeApplianceInfraredDeviceCallback(boolean result);
}
