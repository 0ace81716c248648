/*
 * Decodes a 12-byte doorbell log record into three little-endian ints at offsets 0, 4 and 8; time
 * and event type are public fields, while the index is read only through its getter.
 */
package com.calvanix.bean;

import com.tutk.IOTC.Packet;

/** One doorbell log entry. */
public class DeviceLogInfo {
    // 12 B: int log index (0 = first of a batch), int time (UTC s), int event type
    private final int logIndex;
    public final int time;
    public final int eventType;

    public DeviceLogInfo(byte[] data) {
        logIndex = Packet.byteArrayToInt_Little(data, 0);
        time = Packet.byteArrayToInt_Little(data, 4);
        eventType = Packet.byteArrayToInt_Little(data, 8);
    }

    public int getLogIndex() {
        return logIndex;
    }
}
