/*
 * Device logs arrive as a whole list in one call; doorbell logs arrive one entry per call with
 * success and isOver flags.
 */
package com.dordenex.callback.iface;

import com.calvanix.bean.DeviceLogInfo;

import java.util.List;

// Listener for device and doorbell logs.
public interface DeviceLogInfoInterface {
    void getDeviceLog(String uid, List<DeviceLogInfo> mDetailDeviceLogs);

    void getDoorBellLog(String uid, boolean isSucess, boolean isOver, DeviceLogInfo deviceLog);
}
