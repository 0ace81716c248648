/*
 * Decodes a 36-byte IR key table record. Unlike the other records, it keeps the four index bytes
 * as signed Java bytes and returns them unchanged from its getters.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;

import java.util.Arrays;

/** One IR remote (key table) of the gateway. */
public class sIrkeyTabInfoType {
    // 36 B: [0] sensor index, [1] tab index, [2] room index, [3] tab type, [4] name[32]
    private final byte bSensorIndex;
    private final byte bTabIndex;
    private final byte bRoomIndex;
    private final byte bTabType;
    private final String sName;

    public sIrkeyTabInfoType(byte[] data) {
        // There is no & 255 mask, so a stored 200 reads back as -56; callers that compare these
        // values with int indices must mask them with & 255 themselves.
        bSensorIndex = data[0];
        bTabIndex = data[1];
        bRoomIndex = data[2];
        bTabType = data[3];
        sName = StringUtils.getStringFromByte(Arrays.copyOfRange(data, 4, 36));
    }

    public byte getbSensorIndex() {
        return bSensorIndex;
    }

    public byte getbTabIndex() {
        return bTabIndex;
    }

    public byte getbRoomIndex() {
        return bRoomIndex;
    }

    public byte getbTabType() {
        return bTabType;
    }

    public String getSname() {
        return sName;
    }
}
