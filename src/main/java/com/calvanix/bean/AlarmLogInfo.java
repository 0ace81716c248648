/*
 * Decodes one 40-byte alarm-log record into public final fields in a single constructor pass: a
 * little-endian int time, two unsigned bytes and a 32-byte name.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.tutk.IOTC.Packet;

import java.util.Arrays;

/** One entry of the gateway's alarm log. */
public class AlarmLogInfo {
    // 40 B: int time (UTC s), [4] device index, [5] alarm type, [6] 0 0, [8] device name[32]
    public final int time;
    public final int deviceIndex;
    public final int alarmType;
    public final String deviceName;

    public AlarmLogInfo(byte[] data) {
        time = Packet.byteArrayToInt_Little(data, 0);
        // The & 255 reads the byte unsigned, so 0xFF gives 255 rather than -1.
        deviceIndex = data[4] & 255;
        alarmType = data[5] & 255;
        deviceName = StringUtils.getStringFromByte(Arrays.copyOfRange(data, 8, 40));
    }
}
