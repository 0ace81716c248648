/*
 * Each callback names the camera by uid, so one implementation can serve several devices. Most of
 * them deliver one queried setting as plain ints. operatingResult reports a command's outcome,
 * identified by cmdId, together with a success flag.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.SWifiAp;

import java.util.List;

// Listener for camera settings and information replies.
public interface DeviceAdvancedInfoInterface {
    void getDevIpAddress(String uid, boolean isSuccess, String devIpAddrss);

    /**
     * Firmware details arrive as separate strings rather than as one parsed version.
     */
    void getDeviceFirmwareInfo(String uid, String mainVersion, String subVersion,
                               String minVersion, String ver,
                               String externVer, String deviceName);

    void getMotionDetecting(String uid, boolean isEnable, int timeGap, int sensitivity);

    void operatingResult(String uid, int cmdId, boolean isSuccess);

    void getRecordModel(String uid, int recordMode);

    void getRecordTime(String uid, byte[] recordTimeBuffer, int size);

    void getVideoFlipModel(String uid, int flipMode);

    void getAudioInfo(String uid, int volume, int echoCancel);

    void getSDCardSizeInfo(String uid, int totalSize, int freeSize);

    void getTimeZone(String uid, int timeZone);

    /**
     * The whole access-point list arrives in a single call as SWifiAp entries.
     */
    void getWifiApList(String uid, List<SWifiAp> wifiAps);

    void getCurrentWifiState(String uid, String ssid, int temperature, int halfOn);

    void getLoginDevicePushName(String uid, String pushName);

    void loginDeviceRegeditResult(String uid, boolean isSuccess);

    void getOSDEnable(String uid, int enable);

    void getIRCutMode(String uid, int mode);

    void getIRLedMode(String uid, int mode);

    void getEnvMode(String uid, int mode);

    void getDSTEnable(String uid, int enable);
}
