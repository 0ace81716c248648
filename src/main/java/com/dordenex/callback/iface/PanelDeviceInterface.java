/*
 * Two callbacks deliver device lists and one delivers every panel status. The rest report only
 * whether an add, set, status change or delete succeeded, and the delete also gives a sceneId.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.PanelDevice;
import com.dordenex.bean.PanelDeviceStatus;

import java.util.List;

// Listener for panel (switch) devices.
public interface PanelDeviceInterface {
    void getPanelDevicesListCallback(List<PanelDevice> panelDeviceList);

    void getPanelMasterDeviceListCallback(List<PanelDevice> panelDeviceList);

    void delPanelDevicesListCallback(boolean isSuccess, int sceneId);

    void setDeviceCallback(boolean isSuccess);

    void addPanelDeviceCallback(boolean isSuccess);

    void setPanelDeviceStatusCallback(boolean isSuccess);

    void getAllPanelStatus(List<PanelDeviceStatus> deviceStatuses);
}
