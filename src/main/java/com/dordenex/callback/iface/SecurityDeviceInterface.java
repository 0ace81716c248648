/*
 * The sensor list arrives whole. Add, set, delete and protection-status changes report only
 * success, and the delete also gives a sceneId.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.SecurityDevice;

import java.util.List;

// Listener for security sensors.
public interface SecurityDeviceInterface {
    void getSecurityDevicesListCallback(List<SecurityDevice> securityDeviceList);

    void delSecurityDevicesCallback(boolean isSuccess, int sceneId);

    void setSecurityDeviceCallback(boolean isSuccess);

    void addSecurityDeviceCallback(boolean isSuccess);

    void setProtectionStatusCallback(boolean isSuccess);
}
