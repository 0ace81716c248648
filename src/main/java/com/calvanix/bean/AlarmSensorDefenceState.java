/*
 * Decodes a 36-byte defence-state record once, in the constructor, into read-only fields exposed
 * through getters.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;

import java.util.Arrays;

/** Armed state of one security sensor. */
public class AlarmSensorDefenceState {
    // 36 B: [0] device index, [1] room index, [2] state (non-zero = armed), [3] 0, [4] name[32]
    private final int deviceIndex;
    private final int roomIndex;
    private final boolean deviceState;
    private final String cDeviceName;

    public AlarmSensorDefenceState(byte[] data) {
        // The & 255 keeps indices in 0-255, so byte 0xC8 reads as 200, not -56.
        deviceIndex = data[0] & 255;
        roomIndex = data[1] & 255;
        // Any non-zero byte counts as armed, so both 1 and 0x80 give true.
        deviceState = data[2] != 0;
        // copyOfRange zero-fills past the array's end, so a shorter record still yields a name if
        // it has at least 4 bytes.
        cDeviceName = StringUtils.getStringFromByte(Arrays.copyOfRange(data, 4, 36));
    }

    public int getDeviceIndex() {
        return deviceIndex;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public boolean getDeviceStateBoolean() {
        return deviceState;
    }

    public String getcDeviceName() {
        return cDeviceName;
    }
}
