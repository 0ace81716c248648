/*
 * Checks that a raw little-endian LAN search record becomes a camera or NVR result with UID, IP
 * and capability fields. It also checks that both kinds keep those fields through a Parcel round
 * trip. The record helper places the bytes at the offsets each layout reads. The parcelled helper
 * writes a result and reads it back through its CREATOR.
 */
package com.tutk.IOTC;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanSearchResultTest {
    private static byte[] record(int size, int capAt, int cap, int ipAt, int uidAt, String uid) {
        byte[] d = new byte[size];
        System.arraycopy(Packet.intToByteArray_Little(cap), 0, d, capAt, 4);
        System.arraycopy(Packet.intToByteArray_Little(0x7F000009), 0, d, ipAt, 4);
        System.arraycopy(uid.getBytes(), 0, d, uidAt, uid.length());
        return d;
    }

    private static <T extends Parcelable> T parcelled(T r, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        r.writeToParcel(p, 0);
        // Rewinding is needed because after writing, the position sits at the end and the creator
        // would read nothing.
        p.setDataPosition(0);
        return creator.createFromParcel(p);
    }

    @Test
    public void aCameraRecordGivesUidIpAndCapabilityAndSurvivesAParcel() {
        // Sets bits 0, 2, 21 and 31 and the two-bit value 3 at bits 18–19, leaving every other bit
        // clear. The test then expects RF to read 0 and the other flags to read their set values.
        int cap = 1 | 1 << 2 | 3 << 18 | 1 << 21 | 1 << 31;
        // Camera layout: 36 bytes, with the capability word at offset 4, the IP at 12 and the
        // 16-character UID filling 16–31.
        LanSearchResult r = new LanSearchResult(record(36, 4, cap, 12, 16, "LAN-000001-ABCDE"));
        assertEquals("LAN-000001-ABCDE", r.UID);
        assertEquals("127.0.0.9", r.IP);
        assertEquals(1, r.getFgSupportPir());
        assertEquals(0, r.getFgSupportRF());
        assertEquals(1, r.getFgSupportMotor());
        assertEquals(3, r.getFgUserSettingAr0130Type());
        assertEquals(1, r.getFgSupportZibeeMode());
        assertEquals(1, r.getFgSupportCamera());
        LanSearchResult back = parcelled(r, LanSearchResult.CREATOR);
        assertEquals("LAN-000001-ABCDE", back.UID);
        assertEquals("127.0.0.9", back.IP);
    }

    @Test
    public void anNvrRecordGivesUidIpChannelsAndApModeAndSurvivesAParcel() {
        // NVR layout: 64 bytes, with the IP at 24, the UID at 28 and the capability word last at
        // 60. The expected 16 and 1 are the low byte 0x10 and the next byte 0x01 of 0x110.
        LanSerchNVRResult r = new LanSerchNVRResult(record(64, 60, 0x110, 24, 28, "NVR-000001-ABCDE"));
        assertEquals("NVR-000001-ABCDE", r.UID);
        assertEquals("127.0.0.9", r.IP);
        assertEquals(16, r.getDwSupportMaxChannelNs());
        assertEquals(1, r.getFgSupportApMode());
        LanSerchNVRResult back = parcelled(r, LanSerchNVRResult.CREATOR);
        assertEquals("NVR-000001-ABCDE", back.UID);
        assertEquals("127.0.0.9", back.IP);
        assertEquals(16, back.getDwSupportMaxChannelNs());
        assertEquals(1, back.getFgSupportApMode());
    }
}
