/*
 * Relays NVR advanced-info results from the SDK to one registered listener, and rebuilds the
 * channel device list, which arrives one device per call. getNvrDeviceList(uid, isFinish, device)
 * collects devices in tempNvrList. On the finishing call it hands the whole list to the listener
 * through the list overload. The other callbacks pass their arguments on unchanged. Nothing is
 * forwarded or collected while no listener is set.
 */
package com.dordenex.callback;

import com.dordenex.bean.NVRChannelDevice;
import com.dordenex.callback.iface.NVRAdvancedInfoInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SDK高级设置相关的回调
 */
public class NVRAdvancedInfoImplement implements NVRAdvancedInfoInterface {

    private static NVRAdvancedInfoImplement manager = null;

    private NVRAdvancedInfoInterface mCallback = null;

    public NVRAdvancedInfoInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    public void setmCallback(NVRAdvancedInfoInterface mCallback) {
        this.mCallback = mCallback;
    }

    public static synchronized NVRAdvancedInfoImplement getInstance() {
        if (manager == null) {
            synchronized (NVRAdvancedInfoImplement.class) {
                manager = new NVRAdvancedInfoImplement();
            }
        }
        return manager;
    }

    @Override
    public void getNvrDeviceInfoCallback(String uid, String firmwareVersion, String licenseCode, String cloudVersion, String brand, String nvrModel,
                                         String SNCode, String macSN) {
        NVRAdvancedInfoInterface callback = getCallback();
        if (callback != null) {
            callback.getNvrDeviceInfoCallback(uid, firmwareVersion, licenseCode, cloudVersion, brand, nvrModel,
                    SNCode, macSN);
        }
    }

    /**
     * Shared across calls and batches. The listener receives this same list object, so its
     * contents are cleared and refilled when the next batch starts.
     */
    public List<NVRChannelDevice> tempNvrList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Example: devices with packet index 0, 1 and 2, followed by a call with isFinish true,
     * deliver a three-item list. The device passed with isFinish is not added. A new index 0
     * clears the previous batch first.
     */
    public void getNvrDeviceList(String uid, boolean isFinish, NVRChannelDevice nvrChannelDevice) {

        if (getCallback() != null) {
            if (isFinish) {
                getNvrDeviceList(uid, tempNvrList);
            } else {
                if (nvrChannelDevice.getuSendPacketIndex() == 0) {
                    tempNvrList.clear();
                }
                tempNvrList.add(nvrChannelDevice);
            }
        }

    }

    @Override
    public void getNvrDeviceList(String uid, List<NVRChannelDevice> nvrChannelDeviceList) {
        NVRAdvancedInfoInterface callback = getCallback();
        if (callback != null) {
            callback.getNvrDeviceList(uid, nvrChannelDeviceList);
        }
    }

    @Override
    public void getNvrDiskInfoCallback(String uid, boolean isAll, int diskIndex, int diskType, int freeSize) {
        NVRAdvancedInfoInterface callback = getCallback();
        if (callback != null) {
            callback.getNvrDiskInfoCallback(uid, isAll, diskIndex, diskType, freeSize);
        }
    }
}
