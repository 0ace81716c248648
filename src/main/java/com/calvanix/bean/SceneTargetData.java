/*
 * Decodes one 60-byte scene-target record into fields that are read through getters; only the
 * response type is public and can be changed after decoding. Single bytes are read unsigned
 * (0-255), the status as an unsigned 16-bit value, the four per-channel delays and the end time as
 * little-endian ints, and the name through StringUtils.getStringFromByte.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.tutk.IOTC.Packet;

import java.util.Arrays;

/** One target of a scene table as the gateway reports it. */
public class SceneTargetData {
    // 60 B: [0] target index, [1] response type 1-4, [2] item index, [3] IR list type, [4] sensor type, [5] end-time flag, [6] u16 status, [8] 4 int delays (s, per channel), [24] int end time, [28] name[32]
    public int stSceneReponseType;
    private final int bResponeIndex;
    private final int bItemIndex;
    private final int bIrListType;
    private final int sensorType;
    private final int fgEnableEndTime;
    private final int bStatus;
    private final int[] bDelaySec = new int[4];
    private final int endTime;
    private final String name;

    public SceneTargetData(byte[] data) {
        bResponeIndex = data[0] & 255;
        stSceneReponseType = data[1] & 255;
        bItemIndex = data[2] & 255;
        bIrListType = data[3] & 255;
        sensorType = data[4] & 255;
        fgEnableEndTime = data[5] & 255;
        // Masking with 0xFFFF makes the signed short 0-65535, so bytes 0x34 0x92 give 0x9234 =
        // 37428 instead of a negative value.
        bStatus = Packet.byteArrayToShort_Little(data, 6) & 0xFFFF;
        for (int i = 0; i < bDelaySec.length; i++) {
            // Delay i sits at offset 8 + 4i, so the four ints fill bytes 8-23 just before the end
            // time at 24; channel 2 is read from offset 16.
            bDelaySec[i] = Packet.byteArrayToInt_Little(data, 8 + 4 * i);
        }
        endTime = Packet.byteArrayToInt_Little(data, 24);
        name = StringUtils.getStringFromByte(Arrays.copyOfRange(data, 28, 60));
    }

    public int getbResponeIndex() {
        return bResponeIndex;
    }

    public int getbItemIndex() {
        return bItemIndex;
    }

    public int getbIrListType() {
        return bIrListType;
    }

    public int getSensorType() {
        return sensorType;
    }

    public int getFgEnableEndTime() {
        return fgEnableEndTime;
    }

    /** Low byte: state or key code; high byte: channel bits or IR tab. */
    public int getbStatus() {
        return bStatus;
    }

    public int getbDelaySec(int channel) {
        // The channel must be 0-3; any other value throws ArrayIndexOutOfBoundsException.
        return bDelaySec[channel];
    }

    public int getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }
}
