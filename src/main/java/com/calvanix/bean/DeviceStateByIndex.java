/*
 * Decodes a 4-byte state record in which every field is one unsigned byte, so each value lies in
 * 0-255; the array must hold at least 4 bytes.
 */
package com.calvanix.bean;

/** Current state of one sub-device, by its index. */
public class DeviceStateByIndex {
    // 4 B: [0] sensor index, [1] status, [2] send signal strength, [3] receive signal strength
    public final int sensorIndex;
    public final int status;
    public final int sendSignalStrength;
    public final int recvSignalStrength;

    public DeviceStateByIndex(byte[] data) {
        // Masking with 255 turns byte 0xC8 into 200 instead of -56.
        sensorIndex = data[0] & 255;
        status = data[1] & 255;
        sendSignalStrength = data[2] & 255;
        recvSignalStrength = data[3] & 255;
    }
}
