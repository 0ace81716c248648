/*
 * Passes device settings and status reports, such as IP address, firmware, motion detection,
 * recording, audio, SD card, time zone, Wi-Fi, IR and DST, on to a single listener. Each override
 * reads the listener once and, if one is set, calls the method of the same name with the same
 * arguments. If none is set, the report is dropped. getInstance gives one shared instance, created
 * on first call, that the reports are delivered to, and setmCallback chooses where they go next.
 * Only getAudioInfo changes values on the way.
 */
package com.dordenex.callback;

import com.dordenex.bean.SWifiAp;
import com.dordenex.callback.iface.DeviceAdvancedInfoInterface;

import java.util.List;

public class DeviceAdvancedInfoImplement implements DeviceAdvancedInfoInterface {
    private static DeviceAdvancedInfoImplement manager = null;

    /**
     * Synchronized on the class, so concurrent first calls still produce one instance. Later calls
     * return that instance.
     */
    public synchronized static DeviceAdvancedInfoImplement getInstance() {
        if (null == manager) {
            synchronized (DeviceAdvancedInfoImplement.class) {
                manager = new DeviceAdvancedInfoImplement();
            }
        }
        return manager;
    }

    /**
     * The single listener, null until setmCallback is called. Replacing it redirects every later
     * report, and nothing is queued for a listener set later.
     */
    private DeviceAdvancedInfoInterface mCallback = null;

    public DeviceAdvancedInfoInterface getCallback() {
        if (null != mCallback)
            return mCallback;
        else {
            return null;
        }
    }

    /**
     * The old listener is not notified when it is replaced. Passing null makes every method below
     * drop its report.
     */
    public void setmCallback(DeviceAdvancedInfoInterface mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void getDevIpAddress(String uid, boolean isSuccess, String devIpAddrss) {
        // The listener is copied to a local so the check and the call see the same object even if
        // setmCallback runs concurrently.
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getDevIpAddress(uid, isSuccess, devIpAddrss);
        }
    }

    @Override
    public void getDeviceFirmwareInfo(String uid, String mainVersion, String subVersion,
                                      String minVersion, String ver,
                                      String externVer, String deviceName) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getDeviceFirmwareInfo(uid, mainVersion, subVersion,
                    minVersion, ver,
                    externVer, deviceName);
        }
    }

    @Override
    public void getMotionDetecting(String uid, boolean isEnable, int timeGap, int sensitivity) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getMotionDetecting(uid, isEnable, timeGap, sensitivity);
        }
    }

    @Override
    public void operatingResult(String uid, int cmdId, boolean isSuccess) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.operatingResult(uid, cmdId, isSuccess);
        }
    }

    @Override
    public void getRecordModel(String uid, int recordMode) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getRecordModel(uid, recordMode);
        }
    }

    /**
     * The same byte array reference reaches the listener, so later changes to the buffer by either
     * side are visible to the other. size is forwarded as given and is not checked against the
     * array length.
     */
    @Override
    public void getRecordTime(String uid, byte[] recordTimeBuffer, int size) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getRecordTime(uid, recordTimeBuffer, size);
        }
    }

    @Override
    public void getVideoFlipModel(String uid, int flipMode) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getVideoFlipModel(uid, flipMode);
        }
    }

    @Override
    public void getAudioInfo(String uid, int volume, int echoCancel) {
        // The range check and replacement below only run when a listener is set; with none, the
        // values are dropped unchanged.
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            // Each value outside 0..255 is replaced by 155, and the two values are checked on
            // their own. For example, volume 300 becomes 155 and volume -1 becomes 155, while 0,
            // 128 and 255 pass through as they are. echoCancel follows the same rule, so (300, 40)
            // arrives as (155, 40).
            if (volume > 255 || volume < 0)
                volume = 155;
            if (echoCancel > 255 || echoCancel < 0)
                echoCancel = 155;
            callback.getAudioInfo(uid, volume, echoCancel);
        }
    }

    @Override
    public void getSDCardSizeInfo(String uid, int totalSize, int freeSize) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getSDCardSizeInfo(uid, totalSize, freeSize);
        }
    }

    @Override
    public void getTimeZone(String uid, int timeZone) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getTimeZone(uid, timeZone);
        }
    }

    /**
     * The list object itself is handed on without a copy, so the listener sees the same entries
     * the caller built.
     */
    @Override
    public void getWifiApList(String uid, List<SWifiAp> wifiAps) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getWifiApList(uid, wifiAps);
        }
    }

    /**
     * temperature and halfOn are forwarded as raw integers with no range check, unlike the audio
     * values above.
     */
    @Override
    public void getCurrentWifiState(String uid, String ssid, int temperature, int halfOn) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getCurrentWifiState(uid, ssid, temperature, halfOn);
        }
    }

    @Override
    public void getLoginDevicePushName(String uid, String pushName) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getLoginDevicePushName(uid, pushName);
        }
    }

    /**
     * isSuccess is passed through as is. The report carries no further detail on a failure.
     */
    @Override
    public void loginDeviceRegeditResult(String uid, boolean isSuccess) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.loginDeviceRegeditResult(uid, isSuccess);
        }
    }

    /**
     * enable arrives as an int, not a boolean, and is forwarded without being mapped. The same
     * holds for the mode values of the IR and environment reports below.
     */
    @Override
    public void getOSDEnable(String uid, int enable) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getOSDEnable(uid, enable);
        }
    }

    @Override
    public void getIRCutMode(String uid, int mode) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getIRCutMode(uid, mode);
        }
    }

    @Override
    public void getIRLedMode(String uid, int mode) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getIRLedMode(uid, mode);
        }
    }

    @Override
    public void getEnvMode(String uid, int mode) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getEnvMode(uid, mode);
        }
    }

    /**
     * Like the other setting reports, the int value reaches the listener unchanged, and the report
     * is lost if no listener is set.
     */
    @Override
    public void getDSTEnable(String uid, int enable) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getDSTEnable(uid, enable);
        }
    }
}
