/*
 * Asks a device for its update file info, or sends it a version to update to, through
 * ChannelManagement; both methods are synchronized on the singleton.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.Packet;

public class UpdateFileInfoManager {

    private static UpdateFileInfoManager manager;

    public static synchronized UpdateFileInfoManager getInstance() {
        if (manager == null) {
            synchronized (UpdateFileInfoManager.class) {
                manager = new UpdateFileInfoManager();
            }
        }
        return manager;
    }

    public synchronized void UpdateDevice(String uid, int version) {

        // The buffer is 8 bytes long; the four bytes from intToByteArray_Little fill the start,
        // and the last four stay zero because new Java arrays are zero-filled.
        byte[] buf = new byte[8];
        System.arraycopy(Packet.intToByteArray_Little(version), 0,
                buf, 0, 4);
        ChannelManagement.getInstance().setUpdatefileinfo(uid, buf);
    }

    public synchronized void checkUpdate(String uid) {

        ChannelManagement.getInstance().GetUpdatefileinfo(uid);
    }

}
