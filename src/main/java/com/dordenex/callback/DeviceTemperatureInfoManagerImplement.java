/*
 * Passes temperature detection reports for a device uid on to a single listener: detection enable
 * state, hint sound language, work time plan, detection volume and battery values, detection
 * results, work time info and command results. Each method reads the listener once and forwards
 * the arguments unchanged, dropping the report when no listener has been set through setmCallback.
 * getInstance creates one shared instance on its first call and returns it afterwards.
 */
package com.dordenex.callback;

import com.dordenex.bean.TemperatureInfo;
import com.dordenex.bean.TemperatureWorkInfo;
import com.dordenex.callback.iface.DeviceTemperatureInfoManagerInterface;

public class DeviceTemperatureInfoManagerImplement implements DeviceTemperatureInfoManagerInterface {
    private static DeviceTemperatureInfoManagerImplement manager = null;

    /**
     * Synchronized on the class, so concurrent first calls create a single instance.
     */
    public synchronized static DeviceTemperatureInfoManagerImplement getInstance() {
        if (null == manager) {
            synchronized (DeviceTemperatureInfoManagerImplement.class) {
                manager = new DeviceTemperatureInfoManagerImplement();
            }
        }
        return manager;
    }

    /**
     * The single listener for every report below. While it is null, every report is dropped
     * without being logged.
     */
    private DeviceTemperatureInfoManagerInterface mCallback = null;

    public DeviceTemperatureInfoManagerInterface getCallback() {
        if (null != mCallback)
            return mCallback;
        else {
            return null;
        }
    }

    public void setmCallback(DeviceTemperatureInfoManagerInterface mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * enableState is an int and is forwarded without being checked or mapped to a boolean.
     */
    public void getDetectEnableUid(String uid, int enableState) {
        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            callback.getDetectEnableUid(uid, enableState);
        }
    }

    /**
     * language and enableState are passed in the same order they are received. No validation of
     * either happens here.
     */
    public void getHintSoundLanguageEnableUid(String uid, int language, int enableState) {

        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            callback.getHintSoundLanguageEnableUid(uid, language, enableState);
        }
    }

    public void getMdtWidthTimePlanEnableUid(String uid, int planTime) {
        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            callback.getMdtWidthTimePlanEnableUid(uid, planTime);
        }
    }

    /**
     * Only the batteries value is forwarded. No volume value comes with this report, since that
     * one arrives separately through getTemperatureDetectionVolumeValueBack.
     */
    public void getDetectionVolumeAndBatteriesEnableUid(String uid, int batteries) {

        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            callback.getDetectionVolumeAndBatteriesEnableUid(uid, batteries);
        }
    }

    /**
     * The TemperatureInfo object is passed by reference, not copied, so the listener shares it
     * with the caller.
     */
    public void getTemperatureDetectionInfoBack(String uid, TemperatureInfo temperatureInfo) {

        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            callback.getTemperatureDetectionInfoBack(uid, temperatureInfo);
        }
    }

    public void getTemperatureDetectionVolumeValueBack(String uid, int detectVolumeValue) {

        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            callback.getTemperatureDetectionVolumeValueBack(uid, detectVolumeValue);
        }
    }

    /**
     * The TemperatureWorkInfo object is passed through as the same reference, with no null check
     * on it.
     */
    public void getTemperatureDetectionMdtWorkTimeInfoBack(String uid, TemperatureWorkInfo temperatureWorkInfo) {

        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            callback.getTemperatureDetectionMdtWorkTimeInfoBack(uid, temperatureWorkInfo);
        }
    }


    /**
     * The only report that carries a command id. The listener must tell results apart by cmdId,
     * because nothing else in the call says which command it answers.
     */
    @Override
    public void operatingResult(String uid, int cmdId, boolean isSuccess) {
        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            callback.operatingResult(uid, cmdId, isSuccess);
        }
    }

}
