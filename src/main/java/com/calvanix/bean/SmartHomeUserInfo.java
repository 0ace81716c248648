/*
 * Decodes a 68-byte user record once into read-only fields: a user name and a key from two 32-byte
 * strings, followed by three single-byte values read unsigned.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;

import java.util.Arrays;

/** One user account of the gateway. */
public class SmartHomeUserInfo {
    // 68 B, as the user request record: name[32], key[32], [64] 0, [65] enable, [66] manager, [67] list index
    private final String cUserName;
    private final String cUserKey;
    private final int bEnable;
    private final int bManager;
    private final int saveInListIndex;

    public SmartHomeUserInfo(byte[] data) {
        cUserName = StringUtils.getStringFromByte(Arrays.copyOfRange(data, 0, 32));
        cUserKey = StringUtils.getStringFromByte(Arrays.copyOfRange(data, 32, 64));
        // Byte 64 is skipped. The flag reads need all 68 bytes, and a shorter array throws
        // ArrayIndexOutOfBoundsException on one of these lines.
        bEnable = data[65] & 255;
        bManager = data[66] & 255;
        saveInListIndex = data[67] & 255;
    }

    public String getcUserName() {
        return cUserName;
    }

    public String getcUserKey() {
        return cUserKey;
    }

    public int getbEnable() {
        return bEnable;
    }

    public int getbManager() {
        return bManager;
    }

    public int getSaveInListIndex() {
        return saveInListIndex;
    }
}
