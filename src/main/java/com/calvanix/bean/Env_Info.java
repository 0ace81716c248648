/*
 * Decodes an 8-byte environment reading; it is Serializable with a fixed serialVersionUID, so
 * saved copies keep loading after compatible field changes.
 */
package com.calvanix.bean;

import com.tutk.IOTC.Packet;

import java.io.Serializable;

/** Reading of one environment sensor. */
public class Env_Info implements Serializable {
    private static final long serialVersionUID = 1L;
    // 8 B: [0] sensor index, [1] sensor type, [2] 0 0, [4] int value
    public final int sensorIndex;
    public final int sensorType;
    public final int value;

    public Env_Info(byte[] data) {
        sensorIndex = data[0] & 255;
        sensorType = data[1] & 255;
        // Bytes 2-3 are skipped; the value is a little-endian int read at offset 4.
        value = Packet.byteArrayToInt_Little(data, 4);
    }
}
