/*
 * Add and set report only success, while delete also returns the affected device index. Listings
 * deliver one device per call with isEnd on the last, as plain sensor info, DeviceWithState
 * records, by type, or multi-channel. The update-state callback reports request success and update
 * success separately.
 */
package com.calvanix.callback;

import com.calvanix.bean.DeviceWithState;
import com.tutk.IOTC.AVIOCTRLDEFs;

// Listener for sub-device add, delete, set and listing results.
public interface DevicebackInterface {
    void addDevicecallback(boolean isSuccess);

    void delDevicecallback(boolean isSuccess, int deviceIndex);

    void setDevicecallback(boolean isSuccess);

    void getDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType mDevice, boolean isEnd);

    void getDeviceWithStatuecallback(DeviceWithState mDevice, boolean isEnd);

    void getDeviceWithTypeCallback(AVIOCTRLDEFs.sSensorInfoType device, boolean isEnd);

    void getNetGateLastUpdateState(boolean isRequestSuccess, boolean isUpdateSuccess);

    void getMultiChannelDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType mDevice, boolean isEnd);
}
