/*
 * Delivers device logs to one listener in two ways. getDeviceLog forwards a ready list, while
 * getDoorBellLog collects entries one call at a time in mLogList and hands the whole list over
 * when a call is marked as the last. An entry with log index 0 starts a new batch by clearing
 * earlier entries, later entries are appended, and a call with isOver set delivers what has been
 * collected.
 */
package com.dordenex.callback;

import com.calvanix.bean.DeviceLogInfo;
import com.dordenex.callback.iface.DeviceLogInfoInterface;

import java.util.ArrayList;
import java.util.List;

public class DeviceLogInfoImplement implements DeviceLogInfoInterface {
    private static DeviceLogInfoImplement manager = null;

    /**
     * Synchronized on the class, so the instance is created once on the first call and returned by
     * every later call.
     */
    public synchronized static DeviceLogInfoImplement getInstance() {
        if (null == manager) {
            synchronized (PushInfoImplement.class) {
                manager = new DeviceLogInfoImplement();
            }
        }
        return manager;
    }

    private DeviceLogInfoInterface mCallback = null;

    public DeviceLogInfoInterface getCallback() {
        if (null != mCallback)
            return mCallback;
        else {
            return null;
        }
    }

    public void setmCallback(DeviceLogInfoInterface mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void getDeviceLog(String uid, List<DeviceLogInfo> mDetailDeviceLogs) {
        DeviceLogInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getDeviceLog(uid, mDetailDeviceLogs);
        }
    }

    /**
     * Holds doorbell log entries from the start of a batch until its isOver call. The same list
     * object goes to the listener and is later cleared and refilled by the next batch, so the
     * listener sees that clear if it keeps the reference.
     */
    List<DeviceLogInfo> mLogList = new ArrayList<DeviceLogInfo>();

    @Override
    public void getDoorBellLog(String uid, boolean isSucess, boolean isOver, DeviceLogInfo deviceLog) {
        if (null == mLogList) {
            mLogList = new ArrayList<DeviceLogInfo>();
        }
        if (mLogList != null) {
            // When isOver is set, the deviceLog passed with that call is not stored. If no
            // listener is set, the batch is kept rather than cleared, and it stays until the next
            // entry with index 0 arrives.
            if (isOver) {
                DeviceLogInfoInterface callback = getCallback();
                if (null == callback) {
                    return;
                }
                callback.getDeviceLog(uid, mLogList);
            } else if (deviceLog != null) {
                // For example, entries with indices 0, 1 and 2 followed by an isOver call deliver
                // three entries, and a later index 0 empties the list first. Entries that arrive
                // without an index-0 start are appended to the previous batch.
                if (deviceLog.getLogIndex() == 0) {
                    mLogList.clear();
                }
                mLogList.add(deviceLog);
            }
        }
    }

}
