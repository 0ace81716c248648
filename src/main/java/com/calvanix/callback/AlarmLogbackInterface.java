/*
 * Log entries arrive one per call, with isEnd on the last; clearing reports success alone.
 */
package com.calvanix.callback;

import com.calvanix.bean.AlarmLogInfo;

// Listener for alarm-log entries and the clear result.
public interface AlarmLogbackInterface {
    void getAlarmLogInfocallback(AlarmLogInfo alarmLogInfo, boolean isEnd);

    void clearAlarmLogInfocallback(boolean success);
}
