/*
 * Checks that gateway records survive conversion between byte layouts and bean objects. A room
 * built by AVIOCTRLDEFs.Room reads back through RoomInfo. A sensor record and a RoomDeviceInfo
 * both round-trip through sSensorInfoType. A SceneTargetData record yields device, state, channel
 * and delay fields.
 */
package com.tutk.IOTC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvanix.bean.SceneTargetData;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolRecordsTest {

    @Test
    public void aRoomBuiltForTheGatewayReadsBackAsARoom() {
        RoomInfo room = new RoomInfo(AVIOCTRLDEFs.Room.getRoomData("客厅", 5));
        assertEquals("客厅", room.getRoomName());
        assertEquals(5, room.getRoomIndex());
        // 254 is above 127, so reading it back unchanged shows the index byte is taken as
        // unsigned.
        assertEquals(254, new RoomInfo(AVIOCTRLDEFs.Room.getRoomData("其他", 254)).getRoomIndex());
    }

    @Test
    public void aSensorRecordRoundTripsAndAnIrRemoteReadsBack() {
        // Builds a 40-byte record with 9, 15 and 2 in its first three bytes and a UTF-8 name from
        // offset 8. The record must come back byte for byte, with the name decoded.
        byte[] record = new byte[40];
        record[0] = 9;
        record[1] = 15;
        record[2] = 2;
        byte[] name = "灯".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, record, 8, name.length);
        AVIOCTRLDEFs.sSensorInfoType sensor = new AVIOCTRLDEFs.sSensorInfoType(record);
        assertArrayEquals(record, sensor.getsSensorInfoType());
        assertEquals("灯", sensor.getNameStr());

        // The readback below shows this constructor sets device index 3 and room index 4. The
        // other fields are set directly, and every one must survive the trip to a sensor record
        // and back.
        RoomDeviceInfo remote = new RoomDeviceInfo(3, 4, "TV", 1);
        remote.tabIndex = 6;
        remote.tabType = 2;
        remote.presetIndex = 7;
        remote.isCollected = true;
        RoomDeviceInfo back = new RoomDeviceInfo(new AVIOCTRLDEFs.sSensorInfoType(remote));
        assertEquals(6, back.tabIndex);
        assertEquals(4, back.roomIndex);
        assertEquals(2, back.tabType);
        assertEquals("TV", back.deviceName);
        assertEquals(7, back.presetIndex);
        assertEquals(3, back.deviceIndex);
        assertTrue(back.isCollected);
    }

    @Test
    public void aSceneTargetGivesItsStateAndDelay() {
        byte[] record = new byte[60];
        record[0] = 12;
        record[1] = 1;
        record[6] = 1;
        // Bytes 6 and 7, 0x01 and 0x04, read little-endian as the status 0x0401.
        record[7] = 0x04;
        // 3725 seconds is 3600 + 2 × 60 + 5, which gives the 1 h 2 min 5 s delay checked below.
        System.arraycopy(Packet.intToByteArray_Little(3725), 0, record, 8, 4);
        RoomDeviceInfo target = new RoomDeviceInfo(new SceneTargetData(record));
        assertEquals(12, target.deviceIndex);
        assertEquals(0x0401, target.status);
        assertEquals(2, target.channel);
        assertEquals(1, target.delayHours);
        assertEquals(2, target.delayMinutes);
        assertEquals(5, target.delaySeconds);
    }
}
