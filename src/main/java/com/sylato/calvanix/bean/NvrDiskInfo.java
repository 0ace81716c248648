/*
 * Decodes a 16-byte record into immutable fields, reading each int little-endian, and any non-zero
 * first int sets isAll. Example: 02 00 00 00 at offset 0 gives isAll true.
 */
package com.sylato.calvanix.bean;

import com.tutk.IOTC.Packet;

/** Disk information of an NVR. */
public class NvrDiskInfo {
    // 16 B: int isAll (non-zero = all disks), int disk index, int disk type, int free size
    public final boolean isAll;
    public final int diskIndex;
    public final int diskType;
    public final int freeSize;

    public NvrDiskInfo(byte[] data) {
        isAll = Packet.byteArrayToInt_Little(data, 0) != 0;
        diskIndex = Packet.byteArrayToInt_Little(data, 4);
        diskType = Packet.byteArrayToInt_Little(data, 8);
        freeSize = Packet.byteArrayToInt_Little(data, 12);
    }
}
