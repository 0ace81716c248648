/*
 * Decodes a 36-byte sub-device record into public immutable fields: four unsigned bytes in 0-255,
 * and a name taken from bytes 4-35 through StringUtils.getStringFromByte.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;

import java.util.Arrays;

/** One sub-device of the gateway with its current state. */
public class DeviceWithState {
    // 36 B: [0] sensor index, [1] sensor type, [2] room index, [3] status, [4] name[32]
    public final int sensorIndex;
    public final int sensorType;
    public final int roomIndex;
    public final int status;
    public final String name;

    public DeviceWithState(byte[] data) {
        sensorIndex = data[0] & 255;
        sensorType = data[1] & 255;
        roomIndex = data[2] & 255;
        status = data[3] & 255;
        // copyOfRange pads with zeros when the array is shorter than 36 bytes.
        name = StringUtils.getStringFromByte(Arrays.copyOfRange(data, 4, 36));
    }
}
