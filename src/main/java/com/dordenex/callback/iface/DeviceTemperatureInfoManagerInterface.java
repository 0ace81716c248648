/*
 * Every callback is keyed by the device uid. Simple settings come back as ints, while detection
 * info and work-time plans arrive as TemperatureInfo and TemperatureWorkInfo objects.
 * operatingResult reports a command's outcome by cmdId and success flag.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.TemperatureInfo;
import com.dordenex.bean.TemperatureWorkInfo;

// Listener for temperature-detection settings and results.
public interface DeviceTemperatureInfoManagerInterface {
    void getDetectEnableUid(String uid, int enableState);

    void getHintSoundLanguageEnableUid(String uid, int language, int enableState);

    void getMdtWidthTimePlanEnableUid(String uid, int planTime);

    void getDetectionVolumeAndBatteriesEnableUid(String uid, int batteries);

    void getTemperatureDetectionInfoBack(String uid, TemperatureInfo temperatureInfo);

    void getTemperatureDetectionVolumeValueBack(String uid, int detectVolumeValue);

    void getTemperatureDetectionMdtWorkTimeInfoBack(String uid, TemperatureWorkInfo temperatureWorkInfo);

    void operatingResult(String uid, int cmdId, boolean isSuccess);
}
