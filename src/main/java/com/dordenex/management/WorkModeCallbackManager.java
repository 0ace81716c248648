/*
 * Reads and sets a device's PIR settings, a country code with start and end values, by passing
 * them straight to ChannelManagement through a lazily created singleton.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;

public class WorkModeCallbackManager {
    private static WorkModeCallbackManager manager;

    public synchronized static WorkModeCallbackManager getInstance() {
        if (manager == null) {
            synchronized (ConnectionManager.class) {
                manager = new WorkModeCallbackManager();
            }
        }
        return manager;
    }

    public void getPirInfomation(String uid) {
        ChannelManagement.getInstance().getPirInfomation(uid);
    }

    public void setPirInformation(String uid, String country_code, int start, int end) {
        ChannelManagement.getInstance().setPirInformation(uid, country_code, start, end);
    }
}
