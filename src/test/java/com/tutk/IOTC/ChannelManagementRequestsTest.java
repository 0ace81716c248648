/*
 * Checks the bytes ChannelManagement sends for SD-card deletion, scene-trigger and scene-target
 * requests. Each test first stands up a device under a new uid and connects to it. It then calls
 * one request method and decodes the body the device received, using little-endian fields at fixed
 * offsets.
 */
package com.tutk.IOTC;

import static org.junit.Assert.assertEquals;

import com.calvanix.bean.SceneTabInfo;
import com.p2p.P2PDevice;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Request bodies of ChannelManagement's requests, read at the device.
@RunWith(RobolectricTestRunner.class)
@Config(application = LoadLibConfig.class)
public class ChannelManagementRequestsTest {
    private final ChannelManagement cm = ChannelManagement.getInstance();
    private P2PDevice gw;

    /**
     * The order matters: Camera.init first, then the device is put up under uid, then StartPPPP
     * connects with that same uid, so that later requests addressed by uid arrive at gw.
     */
    private void connect(String uid) {
        Camera.init();
        gw = P2PDevice.putUp(uid);
        cm.StartPPPP("gw", uid, "admin", "pw", "");
    }

    private byte[] body(int type) throws InterruptedException {
        return gw.nextCommand(type, 3000).data;
    }

    @Test
    public void delFileinSDCardSendsItsFourValuesInOrder() throws Exception {
        connect("REQUESTS-0001");
        cm.delFileinSDCard("REQUESTS-0001", 1, 2, 3, 4);
        byte[] b = body(20971);
        // The four arguments 1, 2, 3, 4 come out as little-endian ints at offsets 0, 4, 8 and 12.
        for (int i = 0; i < 4; i++) assertEquals(i + 1, Packet.byteArrayToInt_Little(b, 4 * i));
    }

    @Test
    public void sceneRecordsTakeSixteenBytesAndNeedNoDevice() throws Exception {
        connect("REQUESTS-0002");
        SceneTabInfo s5 = new SceneTabInfo(), s6 = new SceneTabInfo();
        s5.bIndex = 5;
        s6.bIndex = 6;
        RoomDeviceInfo dev = new RoomDeviceInfo();
        dev.deviceIndex = 9;
        cm.addTableSourceTriggerSceneListAndDevList("REQUESTS-0002", 3, List.of(s5, s6), List.of(dev));
        byte[] b = body(10298);
        // The body is a 4-byte header, then 16 bytes per scene, then 8 per device: 4 + 32 + 8 =
        // 44.
        assertEquals(4 + 16 * 2 + 8, b.length);
        assertEquals(5, b[4 + 2]);
        assertEquals(6, b[4 + 16 + 2]);
        // deviceIndex 9 sits at byte 1 of the device record, which starts after both scene records
        // at offset 36.
        assertEquals(9, b[4 + 32 + 1]);
        // An empty device list adds nothing, so one scene gives 4 + 16 = 20 bytes.
        cm.addTableSourceTriggerSceneListAndDevList("REQUESTS-0002", 3, List.of(s5), Collections.emptyList());
        assertEquals(4 + 16, body(10298).length);
    }

    @Test
    public void oneTargetEditsSetTheChannelBitInTheMask() throws Exception {
        connect("REQUESTS-0003");
        RoomDeviceInfo t = new RoomDeviceInfo();
        t.channel = 2;
        t.isOpen = true;
        cm.editLifeSceneTableTarget("REQUESTS-0003", 7, t);
        // With channel 2 open, the short reads 0x0404, bit 2 (value 4) in both bytes. An edit puts
        // it at offset 12 and an add-one at offset 8.
        assertEquals(0x0404, Packet.byteArrayToShort_Little(body(8520), 4 + 8));
        cm.addLifeSceneTableTargetOne("REQUESTS-0003", 7, t, 0);
        assertEquals(0x0404, Packet.byteArrayToShort_Little(body(8520), 4 + 4));
        t.channel = 0;
        t.isIrKey = true;
        // For an IR key, status goes into the same field unchanged.
        t.status = 0x0405; // tab 4, key 5
        cm.editLifeSceneTableTarget("REQUESTS-0003", 7, t);
        assertEquals(0x0405, Packet.byteArrayToShort_Little(body(8520), 4 + 8));
        cm.addLifeSceneTableTargetOne("REQUESTS-0003", 7, t, 0);
        assertEquals(0x0405, Packet.byteArrayToShort_Little(body(8520), 4 + 4));
        cm.addLifeSceneTableTarget("REQUESTS-0003", 7, List.of(t));
        assertEquals(0x0405, Packet.byteArrayToShort_Little(body(8974), 4 + 4));
    }
}
