/*
 * One DeviceStateByIndex arrives per call, with isEnd set on the last of a listing.
 */
package com.calvanix.callback;

import com.calvanix.bean.DeviceStateByIndex;

// Listener for per-index device states.
public interface GetDeviceStateInterface {
    void getDeviceStatecallback(DeviceStateByIndex stateByIndex, boolean isEnd);
}
