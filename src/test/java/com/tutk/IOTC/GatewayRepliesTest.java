/*
 * Tests the gateway command paths end to end. Each test calls a manager or ChannelManagement
 * entry, takes the matching request from the P2PDevice for the test's uid, and writes back crafted
 * reply bytes. It then checks which listener methods fired and with what arguments. Setup puts a
 * recording proxy into every callback singleton, and all proxies share one call log that call()
 * drains in arrival order. Setup also swaps the DataCenterManager handlers for one that only logs
 * message codes, so the tests can check caching, saving and notification separately.
 */
package com.tutk.IOTC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.bravinix.DataCenterManager;
import com.bravinix.SerializableDataUtil;
import com.calvanix.bean.AlarmSensorDefenceState;
import com.calvanix.bean.DeviceStateByIndex;
import com.calvanix.bean.DeviceWithState;
import com.calvanix.callback.*;
import com.calvanix.pushManager.*;
import com.dordenex.bean.*;
import com.dordenex.callback.*;
import com.dordenex.callback.iface.*;
import com.dordenex.management.PanelDeviceManager;
import com.dordenex.management.RoomManager;
import com.dordenex.management.SecurityDeviceManager;
import com.p2p.P2PDevice;
import com.p2p.P2PSDK;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoadLibConfig.class)
@SuppressWarnings("unchecked")
public class GatewayRepliesTest {
    /**
     * The four-byte form of 0, used where a reply needs only a zero status.
     */
    private static final byte[] OK = code(0);
    /**
     * Bumped once per setup, so every test uses a new uid such as "GWR-1", then "GWR-2".
     */
    private static int n;
    private final ChannelManagement cm = ChannelManagement.getInstance();
    private final DataCenterManager dc = DataCenterManager.getInstance();
    /**
     * The shared log of every proxy call as {method name, arguments}. It is copy-on-write so that
     * call() can walk a snapshot and remove entries while callbacks append from other threads.
     */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();
    /**
     * The `what` codes of every message posted to any data-centre handler, in order.
     */
    private final List<Integer> msgs = new CopyOnWriteArrayList<>();
    private P2PDevice gw;
    private String uid;

    @Before
    public void up() throws Exception {
        Camera.init();
        // Each test gets its own empty directory, so SerializableDataUtil.loadDataCenter reads
        // back only what this test saved.
        DataCenterManager.dataPath = Files.createTempDirectory("gr").toString() + "/";
        uid = "GWR-" + ++n;
        gw = P2PDevice.putUp(uid);
        cm.StartPPPP("gw", uid, "admin", "pw", "");
        // Every listener shares the same log, so the method name alone identifies a callback.
        // Names that differ only in case, such as addRoomCallBack and addRoomCallback, are
        // separate keys.
        cm.setPlayInterface(rec(BridgeService.PlayInterface.class));
        cm.setCallBack_GSetSystemParmCallbackResult(rec(BridgeService.CallBack_GSetSystemParmCallbackResult.class));
        RoomImplement.getInstance().setmCallback(rec(RoomInterface.class));
        PanelDeviceImplement.getInstance().setmCallback(rec(PanelDeviceInterface.class));
        SecurityDeviceImplement.getInstance().setmCallback(rec(SecurityDeviceInterface.class));
        MatchCodeImplement.getInstance().setmCallback(rec(MatchCodeInterface.class));
        HomeApplianceDeviceImplement.getInstance().setmCallback(rec(HomeApplianceDeviceInterface.class));
        HomeApplianceDeviceLearnImplement.getInstance().setmCallback(rec(HomeApplianceDeviceLearnInterface.class));
        HomeApplianceInfraredImplement.getInstance().setmCallback(rec(HomeApplianceInfraredInterface.class));
        AddRoomCtlCallback_Manager.getInstance().setmCallback(rec(AddRoomCtlInterface.class));
        CameraInRoomInfoCallback_Manager.getInstance().setmCallback(rec(CameraInRoomInterface.class));
        ControlSwitchAndColorCallback_manager.getInstance().setmCallback(rec(ControlSwitchAndColorInterface.class));
        DelallDataCallback_Manager.getInstance().setmCallback(rec(DeleteAllDataInterface.class));
        DeviceCallback_Manager.getInstance().setmCallback(rec(DevicebackInterface.class));
        GetAllDeviceCallBack.getInstance().setmCallback(rec(GetAllDeviceInterface.class));
        GetDeviceStateCallback_Manager.getInstance().setmCallback(rec(GetDeviceStateInterface.class));
        GetProtectStateCallback_Manager.getInstance().setmCallback(rec(ProtectStatebackInterface.class));
        InfraredCallback_Manager.getInstance().setmCallback(rec(InfraredInterface.class));
        LoginDeviceCallback_Manager.getInstance().setmCallback(rec(LoginDeviceCallback.class));
        AlarmSensorStateCallback_Manager.getInstance().setmCallback(rec(defenceDeviceStateCallback.class));
        dc.registerSaveCallback();
        // One handler serves all five slots. Android's sendMessage variants all end in
        // sendMessageAtTime, so overriding it records the code and nothing is ever dispatched.
        dc.roomHandler = dc.deviceHandler = dc.cameraHandler = dc.irKeyHandler = dc.presetHandler =
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public boolean sendMessageAtTime(Message m, long at) {
                        // A list add always returns true, so the sender sees the message as
                        // queued.
                        return msgs.add(m.what);
                    }
                };
    }

    /** A listener that records each call with its arguments (lists copied: the relays clear theirs). */
    private <T> T rec(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            // Object methods are answered locally: equals by identity, hashCode 0, toString "rec".
            // Otherwise setting or comparing a listener would add entries to the log.
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "rec";
            // A method without parameters gets null here, and this turns it into an empty array so
            // that saw(name) with no expected values matches.
            Object[] args = a == null ? new Object[0] : a.clone();
            for (int i = 0; i < args.length; i++) if (args[i] instanceof List) args[i] = new ArrayList<>((List<?>) args[i]);
            calls.add(new Object[] {m.getName(), args});
            return null;
        });
    }

    /** The arguments of the earliest call of this name not yet taken, waiting up to 3 s. */
    private Object[] call(String name) throws InterruptedException {
        // Polls 600 rounds with 5 ms sleeps. The list keeps arrival order, and remove() returning
        // true lets only one caller take each record, so repeated calls with the same name walk
        // through successive callbacks.
        for (int i = 0; i < 600; i++) {
            for (Object[] c : calls) {
                if (c[0].equals(name) && calls.remove(c)) return (Object[]) c[1];
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no call of " + name);
    }

    private void saw(String name, Object... args) throws InterruptedException {
        // The comparison goes element by element with equals, so expected nulls, boxed ints and
        // booleans must match exactly in count and order.
        assertArrayEquals(name, args, call(name));
    }

    /** The request of this type at the device, with this sub-command unless -1. */
    private P2PSDK.Packet ask(int type, int sub) throws InterruptedException {
        P2PSDK.Packet p = gw.nextCommand(type, 3000);
        assertNotNull("request " + type, p);
        // The sub-command is the first little-endian int of the request payload.
        if (sub >= 0) assertEquals(sub, Packet.byteArrayToInt_Little(p.data, 0));
        return p;
    }

    /** Answers an EDIT request: its header (sub-command, index) with this flag, then the record. */
    private void answer(P2PSDK.Packet req, int flag, byte[] rec) {
        // The reply type is the request type plus one. The header repeats the request's
        // sub-command from offset 0 and its index from offset 8, and gives the record length. The
        // tests send flag 0 for records or pushes that come before the final answer, and flag 1
        // for the final one.
        gw.reply(req.type + 1, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(
                Packet.byteArrayToInt_Little(req.data, 0), rec.length, Packet.byteArrayToInt_Little(req.data, 8), flag, rec));
    }

    /** entry → its request at the device → the answer carrying this int (an EDIT reply unless sub is -1). */
    private P2PSDK.Packet op(Runnable entry, int type, int sub, int value) throws InterruptedException {
        // The entry runs first, so the request exists before the wait begins. For example,
        // op(delRoom, 8528, 1, 0) waits for type 8528 with sub 1 and answers 8529 with an EDIT
        // reply carrying int 0. A value of -1 makes the callbacks report false.
        entry.run();
        P2PSDK.Packet p = ask(type, sub);
        if (sub < 0) gw.reply(type + 1, code(value));
        else answer(p, 1, code(value));
        return p;
    }

    private static byte[] code(int c) {
        // Produces the four-byte form that Packet.byteArrayToInt_Little reads back at offset 0.
        return Packet.intToByteArray_Little(c);
    }

    /**
     * Builds a zero-filled record with the head values as leading bytes and the text copied from
     * offset `at`. For example, bytes(36, "Lamp", 4, 4, 17, 1, 1) gives
     * {4,17,1,1,'L','a','m','p',0,…}. The copy length is text.length(), which equals the byte
     * count only for single-byte characters, and all the texts used here are ASCII.
     */
    private static byte[] bytes(int size, String text, int at, int... head) {
        byte[] r = new byte[size];
        for (int i = 0; i < head.length; i++) r[i] = (byte) head[i];
        System.arraycopy(text.getBytes(), 0, r, at, text.length());
        return r;
    }

    private static byte[] sensor(int index, int type, int room, String name) {
        // Builds a serialized sensor record through the struct's setters. The multi-channel test
        // copies the first 40 bytes of this record.
        AVIOCTRLDEFs.sSensorInfoType s = new AVIOCTRLDEFs.sSensorInfoType();
        s.setbSensorIndex((byte) index);
        s.setbSensorType((byte) type);
        s.setbDefenceIndex((byte) room);
        s.setName(name.getBytes());
        return s.getsSensorInfoType();
    }

    @Test
    public void roomsAreListedCachedAddedRenamedAndDeleted() throws Exception {
        RoomManager rooms = RoomManager.getInstance();
        // A stale cached room shows that the list is replaced: after the reply, the cache holds
        // two rooms, not three.
        dc.roomList.add(new RoomInfo("stale"));
        rooms.getRoomList(uid);
        P2PSDK.Packet p = ask(8528, 3);
        // The record with flag 0 is only collected. The flag-1 record ends the list, so a single
        // callback carries both rooms.
        answer(p, 0, AVIOCTRLDEFs.Room.getRoomData("Hall", 1));
        answer(p, 1, AVIOCTRLDEFs.Room.getRoomData("Bed", 2));
        List<Room> got = (List<Room>) call("getRoomListCallback")[0];
        assertEquals(2, got.size());
        assertEquals("Bed", got.get(1).getRoomName());
        assertEquals(2, got.get(1).getRoomIndex());
        assertEquals(2, dc.roomList.size());
        assertEquals("Hall", SerializableDataUtil.loadDataCenter().roomList.get(0).getRoomName());
        // 100 is the code that reached the room handler after the list was stored.
        assertTrue(msgs.contains(100));

        rooms.addRoom(uid, "Attic");
        answer(ask(8528, 0), 1, AVIOCTRLDEFs.Room.getRoomData("Attic", 3));
        // Adding a room reports to two listeners: addRoomCallBack gets the parsed RoomInfo, and
        // addRoomCallback gets only the boolean.
        Object[] added = call("addRoomCallBack");
        assertEquals(true, added[0]);
        assertEquals(3, ((RoomInfo) added[1]).getRoomIndex());
        saw("addRoomCallback", true);
        op(() -> rooms.editRoom(uid, new Room("Loft", 3)), 8528, 2, -1);
        saw("editRoomCallback", false);
        op(() -> rooms.delRoom(uid, 3), 8528, 1, 0);
        saw("delRoomCallback", true);
    }

    @Test
    public void roomDevicesAndTheCamerasOfARoom() throws Exception {
        cm.addDeviceToRoom(uid, 2, 7);
        // For this request, the device index sits in byte 20 of the payload and the room index in
        // byte 8.
        assertEquals(7, ask(8528, 5).data[20]);
        cm.delDeviceFromRoom(uid, 2, 7);
        ask(8528, 6);
        cm.getAllDeviceFromRoom(uid, 2);
        assertEquals(2, ask(8528, 8).data[8]);

        cm.getCameraInRoom(uid, 2);
        // A 118-byte camera record with its uid text at offset 0.
        answer(ask(8528, 12), 1, bytes(118, "CAM-R", 0));
        DeviceInfo camera = (DeviceInfo) call("getCameraInRoomListback")[0];
        assertEquals("CAM-R", camera.devUidStr);
        // After the records, the same callback fires once more with null and true to mark the end
        // of the list.
        saw("getCameraInRoomListback", null, true);
        op(() -> cm.addCameraToRoom(uid, "cam", 1, "10.0.0.2", "admin", "key"), 8528, 9, 0);
        saw("addCameraInRoomback", true);
        op(() -> cm.delOneCameraFromRoom(uid, 2, 1), 8528, 10, -1);
        saw("delCameraInRoom", false);
    }

    @Test
    public void subDeviceListsReachTheDataCentrePanelsAndSecurity() throws Exception {
        cm.getexistCamera(uid).versionData = 1;
        // A stale sensor shows the cache is replaced: the size is 2 afterwards, not 3.
        dc.sensorInfoList.add(new AVIOCTRLDEFs.sSensorInfoType());
        dc.fetchDeviceData(false);
        P2PSDK.Packet p = ask(8450, 3);
        answer(p, 0, sensor(4, 13, 1, "Wall"));
        answer(p, 1, sensor(5, 3, 2, "Door"));
        List<PanelDevice> channels = (List<PanelDevice>) call("getPanelDevicesListCallback")[0];
        // The two sensor records produce three panel channels, matching the three entries in
        // roomDeviceList.
        assertEquals(3, channels.size());
        // The type-13 record lands in the panel master list and the type-3 record in the security
        // list.
        assertEquals("Wall", ((PanelDevice) ((List<?>) call("getPanelMasterDeviceListCallback")[0]).get(0)).getName());
        assertEquals("Door", ((SecurityDevice) ((List<?>) call("getSecurityDevicesListCallback")[0]).get(0)).getName());
        assertEquals("Wall", ((AVIOCTRLDEFs.sSensorInfoType) call("getDeviceNoStatuecallback")[0]).getNameStr());
        assertEquals(2, dc.sensorInfoList.size());
        assertEquals(3, dc.roomDeviceList.size());
        assertEquals(2, SerializableDataUtil.loadDataCenter().sensorInfoList.size());
        assertTrue(msgs.contains(101));

        // The multi-channel record is the 40-byte sensor record followed by 128 zero bytes.
        byte[] quad = new byte[40 + 128];
        System.arraycopy(sensor(6, 17, 1, "Quad"), 0, quad, 0, 40);
        answer(ask(8450, 19), 1, quad);
        // The first call carries the Quad record and is dropped here. The closing call follows.
        call("getMultiChannelDeviceNoStatuecallback");
        saw("getMultiChannelDeviceNoStatuecallback", null, true);
        assertEquals("Quad", dc.sensorInfoListNew.get(0).getNameStr());
        assertEquals(1, dc.sensorInfoListNew.size());
    }

    @Test
    public void devicesWithStateByTypeAndTheirStatus() throws Exception {
        // Index 4, type 17, two bytes of value 1, and the name at offset 4.
        byte[] lamp = bytes(36, "Lamp", 4, 4, 17, 1, 1);
        cm.getAllDeviceFromAllRoom(uid);
        answer(ask(8450, 6), 1, lamp);
        assertEquals("Lamp", ((DeviceWithState) call("getDeviceWithStatuecallback")[0]).name);
        // The same reply reaches two listeners: a parsed DeviceWithState and the raw bytes
        // unchanged.
        assertArrayEquals(lamp, (byte[]) call("getAllDeviceCallBack")[0]);
        saw("getDeviceWithStatuecallback", null, true);
        cm.getOneDeviceFromAllRoom(uid, 4);
        answer(ask(8450, 5), 1, lamp);
        assertEquals(17, ((DeviceWithState) call("getDeviceWithStatuecallback")[0]).sensorType);

        // A type-20 query is answered as an infrared home appliance.
        cm.getDevicesByDType(uid, 20);
        answer(ask(8450, 11), 1, sensor(9, 20, 2, "TV box"));
        HomeApplianceInfraredDevice ir = (HomeApplianceInfraredDevice) ((List<?>) call("getHomeApplianceInfraredDeviceListCallback")[0]).get(0);
        assertEquals("TV box", ir.getName());

        PanelDeviceManager.getInstance().getAllPanelStatus(uid);
        // In order, these bytes are index 4, status 1, send signal 60 and receive signal 70, as
        // the asserts below read them.
        answer(ask(8450, 16), 1, new byte[] {4, 1, 60, 70});
        assertEquals(60, ((DeviceStateByIndex) call("getDeviceStatecallback")[0]).sendSignalStrength);
        PanelDeviceStatus status = (PanelDeviceStatus) ((List<?>) call("getAllPanelStatus")[0]).get(0);
        assertEquals(4, status.getbSensorIndex());
        assertEquals(1, status.getbStatus());
        assertEquals(70, status.getRecvZibeeSignalStrength());
    }

    @Test
    public void addingWithMatchCodePushesEditingAndDeleting() throws Exception {
        SecurityDeviceManager.getInstance().addSecurityDevice(uid, 1, "Window", "A1B2");
        P2PSDK.Packet p = ask(8450, 17);
        // Byte 0 of each pushed record selects the outcome: 1 means the code already exists, with
        // that sensor's name at offset 8; 2 means timeout; 3 means invalid; 0 means success. In
        // the success record, byte 1 is the device type 3 and byte 4 the receive signal 60.
        answer(p, 0, bytes(40, "Door", 8, 1, 3, 2));
        answer(p, 0, bytes(40, "", 8, 2));
        answer(p, 0, bytes(40, "", 8, 3));
        answer(p, 0, bytes(40, "", 8, 0, 3, 2, 50, 60));
        // The final flag-1 answer, carrying 0, completes the add on all three add listeners.
        answer(p, 1, OK);
        assertEquals("Door", ((MatchCodeDevice) call("push_MatchcodeExist")[0]).getAlreadyInSensorName());
        saw("push_MatchcodeTimeout");
        saw("push_MatchcodeInvalid");
        MatchCodeDevice paired = (MatchCodeDevice) call("push_MatchcodeSuccess")[0];
        assertEquals(3, paired.getDeviceType());
        assertEquals(60, paired.getRecvZibeeSignalStrength());
        saw("addDevicecallback", true);
        saw("addPanelDeviceCallback", true);
        saw("addSecurityDeviceCallback", true);

        PanelDevice panel = new PanelDevice();
        panel.setName("Wall");
        panel.setDeviceIndex(5);
        op(() -> PanelDeviceManager.getInstance().editPanelDevice(uid, panel), 8450, 2, 0);
        saw("setDevicecallback", true);
        saw("setDeviceCallback", true);
        saw("setSecurityDeviceCallback", true);
        saw("setHomeApplianceInfraredDeviceCallback", true);
        cm.getexistCamera(uid).versionData = 1;
        byte[] name = "One".getBytes();
        op(() -> cm.setMultiChannelsSensorInfoTypeDevice(uid, new AVIOCTRLDEFs.sSensorInfoType(), name, name, name, name), 8450, 18, -1);
        saw("setDevicecallback", false);
        op(() -> PanelDeviceManager.getInstance().delPanelDevice(uid, panel), 8450, 1, 0);
        // A delete also reports the index of the removed device, here 5.
        saw("delDevicecallback", true, 5);
        saw("delPanelDevicesListCallback", true, 5);
        op(() -> cm.delAlldata(uid), 8450, 13, 0);
        saw("delallDataCallBack", true);
    }

    @Test
    public void panelSwitchesKeyToneAndColour() throws Exception {
        P2PSDK.Packet p = op(() -> PanelDeviceManager.getInstance().setPanelDeviceStatus(uid, 4, 17, 1, 2, 0), 8518, -1, 0);
        // This plain request carries the device type in byte 0 and the index in byte 8.
        assertEquals(17, p.data[0]);
        assertEquals(4, p.data[8]);
        saw("setPanelDeviceStatusCallback", true);
        op(() -> cm.setControlerSwitchVoice(uid, 1, 1), 8552, -1, 0);
        saw("getVoiceSwitchStatus", true);
        op(() -> cm.setControlerSwitchColor(uid, 0, 255, 0, 0, 0), 8550, -1, -1);
        saw("getSwitchColorStatus", false);
    }

    @Test
    public void securitySensorsGatewayArmingAndPasswords() throws Exception {
        SecurityDeviceManager security = SecurityDeviceManager.getInstance();
        security.getSecurityDeviceList(uid);
        P2PSDK.Packet p = ask(8450, 12);
        // Byte 2 is the defence flag: 1 arms Door and 0 leaves Window unarmed.
        answer(p, 0, bytes(36, "Door", 4, 5, 2, 1));
        answer(p, 1, bytes(36, "Window", 4, 6, 2, 0));
        List<SecurityDevice> sensors = (List<SecurityDevice>) call("getSecurityDevicesListCallback")[0];
        assertEquals(2, sensors.size());
        assertTrue(sensors.get(0).isProtection());
        assertFalse(sensors.get(1).isProtection());
        assertEquals("Door", ((AlarmSensorDefenceState) call("getsAlarmSensorDefenceStatuscallback")[0]).getcDeviceName());
        cm.getOneAlarmSensorState(uid, 6);
        answer(ask(8450, 15), 1, bytes(36, "Window", 4, 6, 2, 1));
        // A single-sensor query reports a one-element list that shows Window's new flag.
        assertTrue(((List<SecurityDevice>) call("getSecurityDevicesListCallback")[0]).get(0).isProtection());
        op(() -> security.setProtectionStatus(uid, 6, true), 8450, 14, 0);
        saw("setsAlarmSensorDefenceStatuscallback", true);
        saw("setProtectionStatusCallback", true);

        op(() -> cm.GetAlarmState(uid), 8458, 7, 1);
        // getAlarmProtectcallback is overloaded: the query here reports the value returned by the
        // device, the setter below reports (uid, true) only, and the defence query reports 0 and
        // false.
        saw("getAlarmProtectcallback", uid, 1, true);
        op(() -> cm.SetIsProtectAlarm(uid, false), 8458, 4, 0);
        saw("getAlarmProtectcallback", uid, true);
        op(() -> cm.getAlarmDefenceState(uid), 8656, -1, 0);
        saw("getAlarmProtectcallback", uid, 0, false);
        op(() -> cm.SetHomeRemoval(uid, "home", 1), 8546, -1, 0);
        saw("setHomeRemoval", true);
        op(() -> cm.checkSecurityPassword(uid, "1234"), 8640, -1, -1);
        saw("charmPassword", false);
        cm.setNewSecurityPasswordParam(uid, "1234", "5678");
        // The new password is sent as text in the request body, and no reply is awaited.
        assertTrue(new String(ask(8544, -1).data).contains("5678"));
    }

    @Test
    public void camerasInTheGatewayAreCachedAddedRenamedAndDeleted() throws Exception {
        // A stale camera shows the cached list is replaced by the two reply records.
        dc.cameraSensorInfoList.add(new AVIOCTRLDEFs.sSensorInfoType());
        dc.fetchCameraData(false);
        P2PSDK.Packet p = ask(8450, 7);
        answer(p, 0, bytes(118, "CAM-A", 0));
        answer(p, 1, bytes(118, "CAM-B", 0));
        assertEquals("CAM-A", ((DeviceInfo) call("getCameraInRoomListback")[0]).devUidStr);
        // This drops the callback for the second record. The closing one follows.
        call("getCameraInRoomListback");
        saw("getCameraInRoomListback", null, true);
        assertEquals(2, dc.cameraList.size());
        assertEquals(2, dc.cameraSensorInfoList.size());
        DeviceInfo b = dc.cameraList.get(1);
        assertEquals("CAM-B", b.devUidStr);
        // devNo follows the record's position in the list, so the second camera gets 1.
        assertEquals(1, b.devNo);
        assertEquals(2, SerializableDataUtil.loadDataCenter().cameraList.size());
        assertTrue(msgs.contains(11122));

        op(() -> cm.setIPCDevice(uid, dc.cameraSensorInfoList.get(0)), 8450, 9, 0);
        saw("addCameraInRoomback", true);
        // Credentials are filled in before the rename. The test checks only that the new name
        // appears in the request body.
        b.uid = b.devUidStr;
        b.username = "admin";
        b.password = "pw";
        p = op(() -> cm.setNewCameraNikeName(uid, b, "Porch"), 8450, 9, 0);
        assertTrue(new String(p.data).contains("Porch"));
        saw("addCameraInRoomback", true);
        op(() -> cm.delOneCamerabyIndex(uid, 1), 8450, 10, 0);
        saw("delCameraInRoom", true);
        op(() -> cm.clearCameraInGateway(uid), 8450, 8, 0);
        saw("clearCameraInRoom", true);
    }

    @Test
    public void irRemotesAndTheirKeys() throws Exception {
        // The reply value 3 becomes the new table index and is reported to both listeners.
        op(() -> cm.createRemoteControler(uid, 0, 1, "TV"), 8548, 0, 3);
        saw("addInfraredTabCallBack", 3);
        saw("addHomeApplianceDevice", 3);
        op(() -> cm.reNameRemoteControler(uid, 3, "Telly".getBytes()), 8548, 3, 0);
        saw("editHomeApplianceDevice", true);
        op(() -> cm.deloneRemoteControlerByListIndex(uid, 3), 8548, 1, -1);
        saw("deleteHomeApplianceDevice", false);
        cm.clearRemoteControler(uid);
        // Clearing sends sub 2, and no reply or callback is checked.
        ask(8548, 2);

        dc.fetchIrKeyData(false);
        // In order, the head bytes are infrared index 9, table index 3, room 2 and table type 1,
        // with the name at offset 4.
        answer(ask(8548, 5), 1, bytes(36, "TV", 4, 9, 3, 2, 1));
        HomeApplianceDevice tv = (HomeApplianceDevice) ((List<?>) call("getHomeApplianceDeviceListCallback")[0]).get(0);
        assertEquals("TV", tv.getTableName());
        assertEquals(3, tv.getTableIndex());
        assertEquals(9, tv.getHomeApplianceInfraredIndex());
        assertEquals(2, tv.getRoomIndex());
        assertEquals(1, tv.getTableType());
        assertEquals("TV", dc.irKeyInfoList.get(0).getNameStr());
        assertEquals(1, dc.irKeyDeviceList.size());
        assertTrue(msgs.contains(103));

        cm.getRemoteControlerKeyInfo(uid, 3);
        // Byte i flags key i as learned, so only key 2 is set. The custom name sits at offset 40.
        answer(ask(8548, 6), 1, bytes(72, "Fan", 40, 0, 0, 1));
        HomeApplianceKeyInfo keys = (HomeApplianceKeyInfo) call("getHomeApplianceDeviceKeyInfoCallback")[0];
        assertTrue(keys.getIsLearn()[2]);
        assertFalse(keys.getIsLearn()[1]);
        assertEquals("Fan", keys.getCustomName1());
        cm.learnRemoteControlerKeyInfo(uid, 3, 2);
        P2PSDK.Packet learn = ask(8548, 7);
        // The answers arrive in this order: the flag-1 OK starts learning, then the flag-0 pushes
        // carry 0 for success and -2 for timeout.
        answer(learn, 1, OK);
        answer(learn, 0, OK);
        answer(learn, 0, code(-2));
        saw("startLearnCallback", true);
        saw("push_learnSuccess");
        saw("push_learnTimeout");
        op(() -> cm.stopLearnRemoteControlerKeyInfo(uid, 3, 2), 8548, 9, 0);
        saw("stopLearnCallback", true);
        op(() -> cm.sendRemoteControlerKeyInfo(uid, 3, 2), 8548, 8, 0);
        saw("sendRemoteControlerKeyInfoCallback", true);
        op(() -> cm.changeRemoteControlerKeyInfoName(uid, 3, 2, "Power"), 8548, 11, 0);
        saw("setCustomerNameCallback", true);
    }

    @Test
    public void presetsGuardsSensorLinksAndPtz() throws Exception {
        dc.fetchPresetData(false);
        P2PSDK.Packet p = ask(8496, 2);
        answer(p, 0, AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.parseContent("Gate".getBytes(), 1));
        answer(p, 1, AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.parseContent("Yard".getBytes(), 2));
        // The preset list callback reports the uid, the count 2 and completion.
        saw("Callback_GetPresetList", uid, 2, true);
        assertEquals(2, dc.presetList.size());
        assertEquals("Yard", dc.presetList.get(1).deviceName);
        assertEquals(2, dc.presetList.get(1).status);
        assertTrue(dc.presetList.get(1).isSensorMode);
        assertTrue(msgs.contains(108));

        op(() -> cm.addPreset(uid, "Door", 3), 8496, 6, 0);
        saw("callback_presetAddSuccess", true);
        op(() -> cm.rePreset(uid, "Porch", 3), 8496, 5, -1);
        saw("callback_presetReSuccess", false);
        op(() -> cm.replacePreset(uid, "Porch", 3), 8496, 7, 0);
        saw("callback_presetReSuccess", true);
        op(() -> cm.delPresetOne(uid, 3), 8496, 0, 0);
        saw("callback_presetDelOneSuccess", true);
        op(() -> cm.addPresetGuards(uid, "Guard", 4, 1, 2), 8496, 8, 0);
        saw("callback_presetAddSuccess", true);
        cm.getPresetGuards(uid);
        // Ints 2 and 3 at offsets 0 and 4, byte 1 at offset 8, and the text "1,4" at offset 12.
        // Together they make the five values of the callback checked below.
        answer(ask(8496, 10), 1, bytes(16, "1,4", 12, 2, 0, 0, 0, 3, 0, 0, 0, 1));
        saw("callback_GetPresetGuradsInfo", uid, "1,4", 2, 3, 1);
        op(() -> cm.sensorAddPreset(uid, 2, 5, 0), 8498, 6, 0);
        saw("CallBack_SetSensorAddPreset", true);
        op(() -> cm.sensorDelPreset(uid, 2, 5, 0), 8498, 0, 0);
        saw("CallBack_DelSensorToPreset", true);

        cm.goPreset(uid, 2);
        // Going to a preset uses a plain type-4097 request, with 12 in byte 0 and the preset
        // number in byte 2. The PTZ call below puts its command in byte 0 of the same request
        // type.
        p = ask(4097, -1);
        assertEquals(12, p.data[0]);
        assertEquals(2, p.data[2]);
        cm.setPPPPPTZControl(uid, 3);
        assertEquals(3, ask(4097, -1).data[0]);
    }
}
