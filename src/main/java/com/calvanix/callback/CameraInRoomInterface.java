/*
 * Listing delivers one DeviceInfo per call with a flag; deleting, adding and clearing each report
 * only whether the request succeeded.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.DeviceInfo;

// Listener for cameras in the gateway's rooms.
public interface CameraInRoomInterface {
    void getCameraInRoomListback(DeviceInfo deviceInfo, boolean success);

    void delCameraInRoom(boolean success);

    void addCameraInRoomback(boolean success);

    void clearCameraInRoom(boolean success);
}
