/*
 * Drives ChannelManagement and the DataCenterManager singleton against a device stood up
 * in-process, answering its requests with built replies. Each test checks what reaches the data
 * centre's lists and maps, its Handlers and the listener singletons. Recording listeners (dynamic
 * proxies) and recording Handlers all push into one blocking queue, which tests drain by name with
 * call. Request bodies are read with sent. Replies are assembled from ints, text and cat, then
 * passed to gw.reply directly or wrapped by answer in the EDIT-style envelope.
 */
package com.tutk.IOTC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.bravinix.DataCenterManager;
import com.bravinix.SerializableDataUtil;
import com.calvanix.bean.AlarmLogInfo;
import com.calvanix.bean.Env_Info;
import com.calvanix.bean.SceneTabInfo;
import com.calvanix.bean.SmartHomeUserInfo;
import com.calvanix.callback.AlarmLogbackInterface;
import com.calvanix.callback.BridgeService;
import com.calvanix.callback.DevIpAddressInterface;
import com.calvanix.callback.DevicebackInterface;
import com.calvanix.callback.EnvDeviceiStatenfoInterface;
import com.calvanix.callback.Push_ErrorMessageInterface;
import com.calvanix.pushManager.AlarmLogInfoCallback_Manager;
import com.calvanix.pushManager.DevIpAddressCallback_Manager;
import com.calvanix.pushManager.DeviceCallback_Manager;
import com.calvanix.pushManager.EnvDeviceStateCallback_Manager;
import com.calvanix.pushManager.Push_ErrorMessageCallback_Manager;
import com.dordenex.callback.DeviceAdvancedInfoImplement;
import com.dordenex.callback.iface.DeviceAdvancedInfoInterface;
import com.p2p.P2PDevice;
import com.p2p.P2PSDK;
import com.sylato.calvanix.bean.DevIpInfo;
import com.sylato.calvanix.bean.MsgAlarmInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.SensorChangeData;
import com.sylato.calvanix.util.StringUtils;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoadLibConfig.class)
public class GatewayDataRepliesTest {
    /**
     * Static and pre-incremented, so each test gets its own uid "GDR-1", "GDR-2" and so on, even
     * though the ChannelManagement singleton outlives every test.
     */
    private static int next;
    /**
     * Holds every recorded listener call and Handler message, in arrival order, each as a list
     * whose first element is its name.
     */
    private final LinkedBlockingQueue<List<Object>> calls = new LinkedBlockingQueue<>();
    private final ChannelManagement cm = ChannelManagement.getInstance();
    private String uid;
    private P2PDevice gw;
    private DataCenterManager dc;

    @Before
    public void up() throws Exception {
        Camera.init();
        uid = "GDR-" + ++next;
        gw = P2PDevice.putUp(uid);
        cm.StartPPPP("gw", uid, "admin", "pw", "");
        // Connecting makes the device receive an 8508 command. Waiting for it ensures the link is
        // up before a test sends anything.
        assertNotNull(gw.nextCommand(8508, 3000));
        // The trailing slash is kept because dataPath is used as a directory prefix. A fresh
        // temporary directory per test keeps saved data from leaking between tests.
        DataCenterManager.dataPath = Files.createTempDirectory("gdr").toString() + "/";
        dc = DataCenterManager.getInstance();
        // The data centre is a singleton, so Handlers set by an earlier test are cleared here.
        // Otherwise they would go on receiving messages.
        dc.roomHandler = dc.deviceHandler = dc.cameraHandler = dc.lifeSceneHandler = dc.securityHandler = dc.sceneHandler = null;
    }

    /** A listener that records each call as [method, arguments...]. */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            // Object methods such as equals, hashCode and toString are forwarded to the queue and
            // are not recorded.
            if (m.getDeclaringClass() == Object.class) return m.invoke(calls, a);
            List<Object> c = new ArrayList<>(List.of(m.getName()));
            // The argument array is null for methods without parameters.
            if (a != null) c.addAll(Arrays.asList(a));
            calls.add(c);
            return null;
        }));
    }

    private Handler handler() {
        // On Android, sendMessage and sendEmptyMessage both route through sendMessageAtTime.
        // Overriding it records every message's what without dispatching anything.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message m, long at) {
                calls.add(List.of("message", m.what));
                return true;
            }
        };
    }

    private List<Object> call(String name) throws InterruptedException {
        List<Object> c;
        do {
            // Each poll waits up to 3 s. Entries with other names are discarded, so a test
            // expecting two calls of the same name must call this twice. A timeout yields null,
            // which fails the assertion below with the name as its message.
            c = calls.poll(3, TimeUnit.SECONDS);
        } while (c != null && !c.get(0).equals(name));
        assertNotNull(name, c);
        return c;
    }

    private byte[] sent(int type) throws InterruptedException {
        P2PSDK.Packet p = gw.nextCommand(type, 3000);
        assertNotNull("no " + type, p);
        return p.data;
    }

    /** Answers an EDIT request with its header (sub-command, index), a record and the flag. */
    private void answer(byte[] req, int type, int flag, byte[] rec) {
        // The reply type is the request type plus one. The header copies the sub-command from
        // request offset 0 and the index from request offset 8, and rec.length is given as the
        // record size. In these tests, flag 0 is followed by more records and flag 1 marks the
        // last.
        gw.reply(type + 1, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(at(req, 0), rec.length, at(req, 8), flag, rec));
    }

    static int at(byte[] d, int o) {
        return Packet.byteArrayToInt_Little(d, o);
    }

    static String str(byte[] d, int o, int width) {
        return StringUtils.getStringFromByte(Arrays.copyOfRange(d, o, o + width));
    }

    /**
     * Each value becomes four little-endian bytes, e.g. ints(3, 4) gives 03 00 00 00 04 00 00 00.
     */
    static byte[] ints(int... v) {
        ByteBuffer b = ByteBuffer.allocate(4 * v.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int x : v) b.putInt(x);
        return b.array();
    }

    static byte[] text(String s, int width) {
        // The UTF-8 bytes are zero-padded, or cut, to exactly width bytes.
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), width);
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    static byte[] table(int index, int type, String name, int picture) {
        return AVIOCTRLDEFs.SceneTableInfo.editSceneTbale(index, (byte) type, (byte) 1, (byte) 0, 0, name, picture);
    }

    /** A 60-B scene target: index, response type 1 (device), status, name. */
    static byte[] target(int index, int status, String name) {
        // The layout is 8 + 20 + 32 = 60 bytes. status goes low byte first at offsets 6 and 7.
        return cat(new byte[] {(byte) index, 1, 0, 0, 0, 0, (byte) status, (byte) (status >> 8)}, new byte[20], text(name, 32));
    }

    static List<String> names(List<SceneTabInfo> tabs) {
        return tabs.stream().map(SceneTabInfo::getName).collect(Collectors.toList());
    }

    private byte[] summary(int room, int sensor, int cameras, int... scenes) {
        SensorChangeData l = dc.locationData;
        // Six ints come first: the room, sensor and camera versions, then the data centre's own
        // IR-key and preset versions, so those two read as unchanged. The sixth is the number of
        // (scene index, version) pairs. summary(r, s, c, 55, 4) is therefore 24 + 8 = 32 bytes.
        return cat(ints(room, sensor, cameras, l.irKeyListVersion, l.presetListVersion, scenes.length / 2), ints(scenes));
    }

    @Test
    public void theTablesOfATypeFillItsListWithCount() throws Exception {
        dc.lifeSceneHandler = handler();
        dc.fetchLifeSceneData(false);
        byte[] req = sent(8520);
        // The life-scene listing request is sub-command 3, then 4, 0, 1, 0.
        assertArrayEquals(ints(3, 4, 0, 1, 0), req);
        answer(req, 8520, 0, table(4, 0, "Evening", 2));
        answer(req, 8520, 1, table(6, 0, "Morning", 5));
        // Only after the flag-1 record does the life-scene Handler get message 110.
        assertEquals(List.of("message", 110), call("message"));
        assertEquals(List.of("Evening", "Morning"), names(dc.lifeSceneList));
        // lifeSceneCount reflects both records, and the second table keeps picture 5.
        assertEquals(List.of(2, 5, 2), List.of(dc.lifeSceneCount, dc.lifeSceneList.get(1).getPictureIndex(), dc.lifeSceneList.size()));
    }

    @Test
    public void tablesByIndexAndOneScenesTargetsFillTheSceneMaps() throws Exception {
        dc.sceneHandler = handler();
        // The local map is created only if absent, but the server map is always replaced, so
        // earlier tests' entries are dropped.
        if (dc.localSceneIndexMap == null) dc.localSceneIndexMap = new TreeMap<>();
        dc.serverSceneIndexMap = new TreeMap<>();
        dc.requestSceneTable(55);
        // The table index 55 goes in as a single byte, padded to four, after ints 0 and 1.
        assertArrayEquals(cat(ints(0, 1), new byte[] {55, 0, 0, 0}), sent(8960));
        // The reply holds a table count, the table record, a target count and one target.
        gw.reply(8961, cat(ints(1), table(55, 0, "Movie", 1), ints(1), target(3, 0x0101, "Lamp")));
        call("message");
        assertEquals("Movie", dc.sceneTabMap.get(55).getName());
        assertEquals("Lamp", dc.sceneItemMap.get(55).get(0).device.deviceName);

        cm.getSceneTableTarget(uid, 55);
        byte[] req = sent(8520);
        answer(req, 8520, 0, target(7, 0x0101, "Fan"));
        answer(req, 8520, 1, target(8, 0x0100, "Heater"));
        call("message");
        List<String> items = dc.sceneItemMap.get(55).stream().map(s -> s.device.deviceName).collect(Collectors.toList());
        assertEquals(List.of("Fan", "Heater"), items);
        // Status 0x0101 makes isOpen true, and 0x0100 makes it false.
        assertEquals(List.of(7, true, false), List.of(dc.sceneItemMap.get(55).get(0).device.deviceIndex,
                dc.sceneItemMap.get(55).get(0).device.isOpen, dc.sceneItemMap.get(55).get(1).device.isOpen));
        cm.getSceneTableTarget(uid, 55);
        // A lone flag-1 reply with an empty record leaves the scene's item list empty rather than
        // absent.
        answer(sent(8520), 8520, 1, new byte[0]);
        call("message");
        assertEquals(List.of(), dc.sceneItemMap.get(55));
    }

    @Test
    public void sceneChangesGoOutWithTheBodiesTheCodeBuilds() throws Exception {
        cm.createLifeSceneTable(uid, "Home", 3);
        byte[] b = sent(8962);
        // A life-scene create puts the index (0) at offset 0, the type byte (0) at offset 8, the
        // 32-byte name at offset 16 and the picture at offset 48.
        assertEquals(List.of(0, 0, "Home", 3), List.of(at(b, 0), (int) b[8], str(b, 16, 32), at(b, 48)));
        cm.createDefenceSceneTable(uid, "Away", 2, (byte) 1);
        b = sent(8962);
        // A defence scene sets type byte 1 at offset 8, and the passed byte lands at offset 9.
        assertEquals(List.of(1, 1, "Away"), List.of((int) b[8], (int) b[9], str(b, 16, 32)));
        SceneTabInfo tab = new SceneTabInfo();
        tab.bIndex = 9;
        tab.cName = "Home2";
        cm.editLifeSceneTable(uid, tab);
        b = sent(8964);
        assertEquals(List.of(9, 9, "Home2"), List.of(at(b, 0), at(b, 4), str(b, 16, 32)));
        cm.delSceneTableByIndex(uid, 9);
        assertArrayEquals(ints(1, 9), sent(8966));
        cm.delSceneTableItem(uid, 9, 2, 0);
        // The third argument, 0, does not appear in the body.
        assertArrayEquals(ints(9, 2), sent(8976));

        RoomDeviceInfo dev = new RoomDeviceInfo();
        dev.deviceIndex = 7;
        dev.channel = 1;
        dev.isOpen = true;
        dev.tabItemIndex = 3;
        dev.sceneActiveId = 6;
        cm.addTableSceneListAndDevList(uid, 9, new ArrayList<>(), List.of(dev));
        // After the 4-byte table index come the table index again, 1, deviceIndex 7, isOpen 1, and
        // then 2, 2 for channel 1 (1 << 1 = 2).
        assertArrayEquals(new byte[] {9, 0, 0, 0, 9, 1, 7, 1, 2, 2}, Arrays.copyOf(sent(8974), 10));
        cm.editSceneRspDev(uid, 9, dev);
        // editSceneRspDev inserts tabItemIndex 3 as an int right after the table index; the rest
        // matches the add body.
        assertArrayEquals(new byte[] {9, 0, 0, 0, 3, 0, 0, 0, 9, 1, 7, 1, 2, 2}, Arrays.copyOf(sent(8978), 14));

        cm.callSceneTable(uid, 9);
        assertArrayEquals(ints(11, 0, 9, 1, 0), sent(8520));
        cm.callLifeSceneTable_AllOn(uid);
        cm.callLifeSceneTable_AllOff(uid);
        cm.callSecuritySceneTable_AllOn(uid);
        cm.callSecuritySceneTable_AllOff(uid);
        // The all-on/all-off calls use sub-commands 13, 14, 16 and 17, all with index 0.
        for (int sub : new int[] {13, 14, 16, 17}) assertArrayEquals(ints(sub, 0, 0, 1, 0), sent(8520));

        cm.addTableScene(uid, 9, 4, 77);
        // Sub-command 18 declares an 8-byte payload: table and item as bytes, then the value 77 as
        // an int.
        assertArrayEquals(cat(ints(18, 8, 9, 1), new byte[] {9, 4, 0, 0}, ints(77)), sent(8520));
        cm.editTableLinkScene(uid, 9, 4, 1, 30);
        assertArrayEquals(cat(ints(20, 8, 9, 1), new byte[] {9, 4, 1, 0}, ints(30)), sent(8520));
        cm.getTableLinkScene(uid, 9);
        assertArrayEquals(ints(21, 0, 9, 1), sent(8520));
        cm.delTableLinkScene(uid, 9, 2);
        // A delete carries only the 4-byte table/item part, so its declared length is 4.
        assertArrayEquals(cat(ints(19, 4, 9, 1), new byte[] {9, 2, 0, 0}), sent(8520));

        cm.getTableSourceTriggerList(uid, 6);
        assertArrayEquals(ints(6), sent(10296));
        cm.delTableSourceTriggerList(uid, dev);
        // sceneActiveId 6 leads both as an int and as the first byte, followed by deviceIndex 7
        // and channel 1. isOpen then follows as an int.
        assertArrayEquals(cat(ints(6), new byte[] {6, 7, 1, 0}, ints(1)), sent(10300));
        dev.isOpen = false;
        cm.selTableSourceTriggerList(uid, dev);
        assertArrayEquals(cat(ints(6), new byte[] {6, 7, 1, 0}, ints(0)), sent(10302));

        cm.setSwitchStateInAllOnOff(uid, 2, 1);
        // The second argument (1) lands at byte 4 and the index (2) at byte 5.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 1, 2, 0, 0}, sent(10244));
        cm.getSwitchStateInAllOnOff(uid, 2);
        assertArrayEquals(ints(0, 2), sent(10246));
    }

    @Test
    public void aSummaryRefetchesOrFlagsWhatChangedAndAPushDoesToo() throws Exception {
        SensorChangeData l = dc.locationData;
        dc.roomHandler = handler();
        cm.getGateWayDataChangeInfo(uid);
        assertArrayEquals(new byte[4], sent(8980));
        // Room and sensor versions are bumped while the camera version is not. Scene 55 is listed
        // at version 4.
        gw.reply(8981, summary(l.roomListVersion + 1, l.sensorListVersion + 1, l.subDevListVersion, 55, 4));
        // The change makes the code request an 8528 listing with sub-command 3.
        assertEquals(3, at(sent(8528), 0));
        // The deviceChanged flag is set off the test thread, so it is polled for up to about one
        // second.
        for (int i = 0; i < 50 && !dc.deviceChanged; i++) Thread.sleep(20);
        assertTrue(dc.deviceChanged);
        assertEquals(4, dc.serverSceneIndexMap.get(55).getDwSceneIndexVersion());

        dc.roomHandler = null;
        dc.cameraHandler = handler();
        // A push carries the same summary layout as the 8981 reply. Here only the camera version
        // rises, which leads to an 8450 request with sub-command 7.
        gw.reply(GatewayDataReplies.IOTYPE_DATA_CHANGE_PUSH, summary(l.roomListVersion, l.sensorListVersion, l.subDevListVersion + 1));
        assertEquals(7, at(sent(8450), 0));
        assertTrue(dc.cameraChanged);
    }

    @Test
    public void aPerTypeNoticeRefreshesThatType() throws Exception {
        dc.roomHandler = handler();
        cm.getGateWayDataChangeInfoByType(uid, 1, 0);
        assertArrayEquals(new byte[] {1, 0, 0, 0}, sent(8592));
        // A room version higher than the local one triggers the same 8528 sub-command 3 refetch as
        // a summary does.
        gw.reply(8593, ints(dc.locationData.roomListVersion + 1, 5, 0, 0));
        assertEquals(3, at(sent(8528), 0));
    }

    @Test
    public void aSummaryOfTheWrongLengthIsReportedAndGoesNoFurther() throws Exception {
        Push_ErrorMessageCallback_Manager.getInstance().setmCallback(recorder(Push_ErrorMessageInterface.class));
        dc.roomHandler = handler();
        cm.getGateWayDataChangeInfo(uid);
        sent(8980);
        byte[] bad = summary(dc.locationData.roomListVersion + 1, 0, 0, 55, 4);
        // Byte 20 is the low byte of the pair count, so the header claims 2 pairs while only one
        // follows.
        bad[20] = 2;
        gw.reply(8981, bad);
        assertEquals(List.of("push_ErrorMessage", -100001), call("push_ErrorMessage"));
        // No refetch is sent, even though the room version did change.
        assertNull(gw.nextCommand(8528, 500));
    }

    @Test
    public void environmentSensorsReachTheRelayAndTheDataCentre() throws Exception {
        EnvDeviceStateCallback_Manager.getInstance().setmCallback(recorder(EnvDeviceiStatenfoInterface.class));
        dc.envInfoList = null;
        // With no cached list, getEnvInfos returns null and sends an 8536 request with sub-command
        // 1.
        assertNull(dc.getEnvInfos());
        byte[] req = sent(8536);
        assertEquals(1, at(req, 0));
        answer(req, 8536, 0, cat(new byte[] {2, 7, 0, 0}, ints(215)));
        answer(req, 8536, 1, cat(new byte[] {3, 8, 0, 0}, ints(60)));
        Env_Info first = (Env_Info) call("getEnvDeviceiStateback").get(1);
        assertEquals(List.of(2, 7, 215), List.of(first.sensorIndex, first.sensorType, first.value));
        assertEquals(60, ((Env_Info) call("getEnvDeviceiStateback").get(1)).value);
        // After the last record, the listener is called once more with null and true.
        assertEquals(Arrays.asList("getEnvDeviceiStateback", null, true), call("getEnvDeviceiStateback"));
        assertEquals(List.of(215, 60), dc.envInfoList.stream().map(e -> e.value).collect(Collectors.toList()));
    }

    @Test
    public void theAlarmLogReachesTheRelayAndTheDataCentreAndIsCleared() throws Exception {
        AlarmLogInfoCallback_Manager.getInstance().setmCallback(recorder(AlarmLogbackInterface.class));
        dc.alarmInfoList = null;
        assertNull(dc.getAlarmInfos());
        // An alarm record holds a time int, then index 4 and type 2 as bytes, then a 32-byte name.
        answer(sent(8534), 8534, 1, cat(ints(1700000000), new byte[] {4, 2, 0, 0}, text("Door", 32)));
        assertEquals("Door", ((AlarmLogInfo) call("getAlarmLogInfocallback").get(1)).deviceName);
        assertEquals(Arrays.asList("getAlarmLogInfocallback", null, true), call("getAlarmLogInfocallback"));
        MsgAlarmInfo kept = dc.alarmInfoList.get(0);
        assertEquals(List.of(1700000000, 4, 2, "Door"), List.of(kept.time, kept.deviceIndex, kept.alarmType, kept.deviceName));

        cm.clearAllDeviceAlarmInfo(uid);
        // Clearing reuses command 8534, and a status of 0 is reported as true.
        answer(sent(8534), 8534, 1, ints(0));
        assertEquals(List.of("clearAlarmLogInfocallback", true), call("clearAlarmLogInfocallback"));
    }

    @Test
    public void gatewayUserResultsReachTheUserListener() throws Exception {
        BridgeService.setCameraUserInfoInterface(recorder(BridgeService.CameraUserInfoInterface.class));
        cm.getUserList(uid);
        answer(sent(8504), 8504, 1, AVIOCTRLDEFs.SMsguserInfo.getData("ann", "k1", (byte) 0, (byte) 1, (byte) 1, (byte) 3));
        SmartHomeUserInfo ann = (SmartHomeUserInfo) call("getUserListback").get(1);
        assertEquals(List.of("ann", "k1", 1, 3), List.of(ann.getcUserName(), ann.getcUserKey(), ann.getbManager(), ann.getSaveInListIndex()));
        assertEquals(Arrays.asList("getUserListback", null, true), call("getUserListback"));

        cm.createUser(uid, ann);
        answer(sent(8504), 8504, 1, ints(0));
        assertEquals(List.of("createUserback", true), call("createUserback"));
        for (Runnable edit : List.<Runnable>of(() -> cm.approveUser(uid, ann), () -> cm.disapproveUser(uid, ann),
                () -> cm.upgradeUserToAdmin(uid, ann), () -> cm.degradeUser(uid, ann), () -> cm.exitUserLogin(uid, ann))) {
            edit.run();
            answer(sent(8504), 8504, 1, ints(0));
            assertEquals(List.of("editUserback", true), call("editUserback"));
        }
        cm.delUser(uid, ann);
        // A status of -1 is reported as false.
        answer(sent(8504), 8504, 1, ints(-1));
        assertEquals(List.of("delUserback", false), call("delUserback"));
        cm.createTempUser(uid, ann);
        assertEquals("ann", str(sent(8506), 0, 32));
        // Temporary-user creation replies on 8507 without the EDIT envelope, but it still reaches
        // createUserback.
        gw.reply(8507, ints(0));
        assertEquals(List.of("createUserback", true), call("createUserback"));
        cm.applyforUserLogin(uid, "guest");
        assertEquals("guest", str(sent(8510), 0, 32));
        cm.loginTempUser(uid, "k1");
        // The key sits in the second 32-byte field, at offset 32.
        assertEquals("k1", str(sent(8512), 32, 32));
    }

    @Test
    public void networkRepliesReachTheirReceivers() throws Exception {
        DevIpAddressCallback_Manager.getInstance().setmCallback(recorder(DevIpAddressInterface.class));
        DeviceAdvancedInfoImplement.getInstance().setmCallback(recorder(DeviceAdvancedInfoInterface.class));
        DeviceCallback_Manager.getInstance().setmCallback(recorder(DevicebackInterface.class));
        cm.setCallBack_GSetSystemParmCallbackResult(recorder(BridgeService.CallBack_GSetSystemParmCallbackResult.class));

        cm.getDevIpAddress(uid);
        sent(8576);
        // The reply is a status int followed by a 16-byte address text.
        gw.reply(8577, cat(ints(0), text("192.168.1.9", 16)));
        assertEquals(List.of("getDevIpAddress", uid, true, "192.168.1.9"), call("getDevIpAddress"));
        // The same call arrives a second time, so both are drained.
        assertEquals(List.of("getDevIpAddress", uid, true, "192.168.1.9"), call("getDevIpAddress"));

        // Four 16-byte addresses, then DHCP flag 1 and link type 2, make 72 bytes.
        byte[] ip = cat(text("10.0.0.5", 16), text("255.255.255.0", 16), text("10.0.0.1", 16), text("8.8.8.8", 16), ints(1, 2));
        cm.getDevIpAndType(uid);
        sent(10267);
        gw.reply(10268, ip);
        DevIpInfo info = (DevIpInfo) call("getDevIpAndType").get(1);
        assertEquals(List.of("10.0.0.5", "10.0.0.1", 1, 2), List.of(info.ipAddress, info.gateway, info.fgDhcp, info.iCurLinkType));
        cm.setNetWorkInfo(uid, info);
        // setNetWorkInfo sends back exactly the bytes that were parsed.
        assertArrayEquals(ip, sent(10269));
        gw.reply(10270, ints(0));
        assertEquals(List.of("setNetWorkInfo", true), call("setNetWorkInfo"));

        cm.getLastUpdateState(uid);
        sent(8688);
        // Status 0 is reported as true and -1 as false, and this call too arrives twice.
        gw.reply(8689, ints(0, -1));
        assertEquals(List.of("getNetGateLastUpdateState", true, false), call("getNetGateLastUpdateState"));
        assertEquals(List.of("getNetGateLastUpdateState", true, false), call("getNetGateLastUpdateState"));

        cm.getCurrentWifiLinkState(uid);
        sent(8672);
        gw.reply(8673, cat(text("home-ap", 32), ints(1, 70)));
        assertEquals(List.of("getCurrentWifiState", uid, "home-ap", 1, 70), call("getCurrentWifiState"));
        // The same reply (a 32-byte network name, then two ints) also reaches a second listener,
        // without the name.
        assertEquals(List.of("getWifiState", uid, 1, 70), call("getWifiState"));
    }

    @Test
    public void whatWasSavedAfterAListingRestoresTheSameLists() throws Exception {
        dc.securityHandler = handler();
        dc.fetchSecuritySceneData(false);
        answer(sent(8520), 8520, 1, table(8, 1, "Night", 0));
        call("message");
        // The data saved after the security listing is read back as a separate instance.
        DataCenterManager back = SerializableDataUtil.loadDataCenter();
        // resetInstance makes the loaded object the singleton, as the next line checks.
        dc.resetInstance(back);
        assertSame(back, DataCenterManager.getInstance());
        assertEquals(List.of("Night"), names(back.securitySceneList));
        assertEquals(names(dc.lifeSceneList), names(back.lifeSceneList));
        assertEquals(dc.sceneTabMap.keySet(), back.sceneTabMap.keySet());
        assertEquals(dc.sceneItemMap.keySet(), back.sceneItemMap.keySet());
        assertEquals(dc.roomList.size(), back.roomList.size());
    }
}
