/*
 * Every callback hands over one listed item per call together with an isend flag on the last one,
 * so an implementation collects items until isend is true. Scene tables and scene items also carry
 * an int type that separates listings sharing one record class, and sensor listings come in a
 * plain and a multi-channel variant.
 */
package com.calvanix.callback;

import com.calvanix.bean.SceneTabInfo;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;

// Listener for the gateway listings the data centre saves.
public interface DataChangeToSaveInterface {
    void getRoomcallback(RoomInfo roomInfo, boolean isend);

    void getDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType sSensorInfoType, boolean isend);

    void GetAllRemoteControler_callback(RoomDeviceInfo roomDeviceInfo, boolean isend);

    void getCameraInRoomListback(DeviceInfo deviceInfo, boolean isend);

    void getTablecallback(SceneTabInfo sceneTabInfo, boolean isend, int type);

    void getSceneItemcallback(RoomDeviceInfo roomDeviceInfo, int type, boolean isend);

    void getAllPreset(RoomDeviceInfo roomDeviceInfo, boolean isend);

    void getAllTablecallbackWithRespone(SceneTabInfo sceneTabInfo, boolean isend, int type);

    void getMultiChannelDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType sSensorInfoType, boolean isend);
}
