/*
 * Sends alarm-sensor requests for a device uid through ChannelManagement: listing sensors,
 * deleting one by index, switching a protection type on or off, editing one, and adding a new one.
 * Edits pack the SecurityDevice fields into a sSensorInfoType, and additions build a nested
 * add-info payload that goes out through Write433Data.
 */
package com.dordenex.management;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.ChannelManagement;
import com.dordenex.bean.SecurityDevice;

public class SecurityDeviceManager {

    private static SecurityDeviceManager manager;

    public static synchronized SecurityDeviceManager getInstance() {
        if (manager == null) {
            synchronized (PanelDeviceManager.class) {
                manager = new SecurityDeviceManager();
            }
        }
        return manager;
    }

    public void getSecurityDeviceList(String uid) {
        ChannelManagement.getInstance().getAllAlarmSensorState(uid);
    }

    public void delSecurityDevice(String uid, SecurityDevice device) {
        ChannelManagement.getInstance().delOneDeviceByDeviceIndex(uid, device.getDeviceIndex());
    }

    public void setProtectionStatus(String uid, int protectionType, boolean protectionStatus) {
        ChannelManagement.getInstance().setAlarmSensorState(uid, protectionType, protectionStatus);
    }

    public void editSecurityDevice(String uid, SecurityDevice device) {
        AVIOCTRLDEFs.sSensorInfoType sensor = new AVIOCTRLDEFs.sSensorInfoType();
        // Name bytes use the platform default charset, and each index and type is cast to byte,
        // which keeps only the low eight bits, so a room index of 300 is sent as 44.
        sensor.setName(device.getName().getBytes());
        sensor.setbDefenceIndex((byte) device.getRoomIndex());
        sensor.setbSensorIndex((byte) device.getDeviceIndex());
        sensor.setbSensorType((byte) device.getDeviceType());
        ChannelManagement.getInstance().setsSensorInfoTypeDevice(uid, sensor);
    }

    public void addSecurityDevice(String uid, int roomIndex, String deviceName, String deviceAddress) {
        // Address and name are trimmed before they are turned into bytes; the four remaining byte
        // fields are sent empty, and the numeric arguments are the same for every addition.
        ChannelManagement.getInstance().Write433Data(uid, 8450,
                AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(
                        17,
                        200,
                        0, 1,
                        AVIOCTRLDEFs.tSENSOR_ALARM_ADD_INFO_STRUCT.newParsesAddInfoType(deviceAddress.trim().getBytes(),
                                roomIndex,
                                deviceName.trim().getBytes(),
                                0,
                                "".getBytes(),
                                "".getBytes(),
                                "".getBytes(),
                                "".getBytes())),
                216);

    }
}
