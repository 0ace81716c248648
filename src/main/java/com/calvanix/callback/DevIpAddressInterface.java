/*
 * The IP lookup reports the device ID and success; the update-state callback reports request
 * success and update success separately.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.DevIpInfo;

// Listener for device network results.
public interface DevIpAddressInterface {
    void getDevIpAddress(String devId, boolean success, String ipAddress);

    void getDevIpAndType(DevIpInfo ipInfo);

    void setNetWorkInfo(boolean notifyOk);

    void getNetGateLastUpdateState(boolean reqOk, boolean updateIsOk);
}
