/*
 * Three callbacks deliver NVR data keyed by uid: identity strings, the list of channel devices,
 * and disk details with the isAll flag, disk index, disk type and free size.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.NVRChannelDevice;

import java.util.List;

// Listener for NVR information, channels and disks.
public interface NVRAdvancedInfoInterface {
    void getNvrDeviceInfoCallback(String uid, String firmwareVersion, String licenseCode, String cloudVersion, String brand, String nvrModel,
                                  String SNCode, String macSN);

    void getNvrDeviceList(String uid, List<NVRChannelDevice> nvrChannelDeviceList);

    void getNvrDiskInfoCallback(String uid, boolean isAll, int diskIndex, int diskType, int freeSize);
}
