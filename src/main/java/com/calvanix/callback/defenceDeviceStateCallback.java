/*
 * Reading delivers one AlarmSensorDefenceState per call with isEnd on the last; setting reports
 * only success.
 */
package com.calvanix.callback;

import com.calvanix.bean.AlarmSensorDefenceState;

// Listener for alarm-sensor defence states.
public interface defenceDeviceStateCallback {
    void getsAlarmSensorDefenceStatuscallback(AlarmSensorDefenceState sensorDefenceState, boolean isEnd);

    void setsAlarmSensorDefenceStatuscallback(boolean isSuccess);
}
