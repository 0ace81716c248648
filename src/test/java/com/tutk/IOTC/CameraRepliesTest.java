/*
 * Connects cameras and NVRs through ChannelManagement and the manager singletons, then checks each
 * request body at the P2PDevice and where each reply or push ends up. Every listener is a proxy
 * that queues its calls as {tag.method, args...}. exchange sends a request and answers it as type
 * + 1; await and expect then match the recorded calls by name in any order. The helpers le, str
 * and cat build little-endian ints, fixed-width strings and concatenations for both requests and
 * replies.
 */
package com.tutk.IOTC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calvanix.bean.DeviceLogInfo;
import com.calvanix.callback.BridgeService;
import com.calvanix.callback.ErrorStateInterface;
import com.calvanix.pushManager.ErrorStateCallback_Manager;
import com.dordenex.bean.NVRChannelDevice;
import com.dordenex.bean.SWifiAp;
import com.dordenex.bean.TemperatureInfo;
import com.dordenex.bean.TemperatureWorkInfo;
import com.dordenex.callback.DeviceAdvancedInfoImplement;
import com.dordenex.callback.DeviceLogInfoImplement;
import com.dordenex.callback.DeviceTemperatureInfoManagerImplement;
import com.dordenex.callback.LowPowerInfoImplement;
import com.dordenex.callback.NVRAdvancedInfoImplement;
import com.dordenex.callback.PushEventImplement;
import com.dordenex.callback.PushInfoImplement;
import com.dordenex.callback.UpdateFileInfoImplement;
import com.dordenex.callback.WorkModeCallback;
import com.dordenex.callback.iface.DeviceAdvancedInfoInterface;
import com.dordenex.callback.iface.DeviceLogInfoInterface;
import com.dordenex.callback.iface.DeviceTemperatureInfoManagerInterface;
import com.dordenex.callback.iface.LowPowerInfoInterface;
import com.dordenex.callback.iface.NVRAdvancedInfoInterface;
import com.dordenex.callback.iface.PushEventInterface;
import com.dordenex.callback.iface.PushInfoInterface;
import com.dordenex.callback.iface.UpdateFileInfoInterface;
import com.dordenex.callback.iface.WorkModeInterface;
import com.dordenex.management.PushInfoManager;
import com.dordenex.management.UpdateFileInfoManager;
import com.dordenex.management.WorkModeCallbackManager;
import com.p2p.P2PDevice;
import com.p2p.P2PSDK;
import com.sylato.calvanix.bean.NvrDiskInfo;
import com.sylato.calvanix.bean.UpdateType;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Camera and NVR requests at the device stand-in, and its replies and pushes at their receivers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoadLibConfig.class)
@SuppressWarnings("unchecked")
public class CameraRepliesTest {
    /**
     * calls is filled by listener threads. seen holds calls already taken from the queue but not
     * yet matched, so an await for one name does not lose calls meant for a later await.
     */
    private final LinkedBlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
    private final List<Object[]> seen = new ArrayList<>();
    private final ChannelManagement cm = ChannelManagement.getInstance();

    @Before
    public void listen() {
        // Listeners are set on singletons before each test, replacing those left by the previous
        // one.
        Camera.init();
        DeviceAdvancedInfoImplement.getInstance().setmCallback(rec(DeviceAdvancedInfoInterface.class, "adv"));
        PushInfoImplement.getInstance().setmCallback(rec(PushInfoInterface.class, "push"));
        UpdateFileInfoImplement.getInstance().setmCallback(rec(UpdateFileInfoInterface.class, "upd"));
        WorkModeCallback.getInstance().setCallback(rec(WorkModeInterface.class, "work"));
        LowPowerInfoImplement.getInstance().setmCallback(rec(LowPowerInfoInterface.class, "low"));
        DeviceTemperatureInfoManagerImplement.getInstance().setmCallback(rec(DeviceTemperatureInfoManagerInterface.class, "temp"));
        DeviceLogInfoImplement.getInstance().setmCallback(rec(DeviceLogInfoInterface.class, "log"));
        NVRAdvancedInfoImplement.getInstance().setmCallback(rec(NVRAdvancedInfoInterface.class, "nvr"));
        PushEventImplement.getInstance().setmCallback(rec(PushEventInterface.class, "evt"));
        ErrorStateCallback_Manager.getInstance().setmCallback(rec(ErrorStateInterface.class, "err"));
    }

    /** A listener that queues each call as {tag.method, args...}. */
    private <T> T rec(Class<T> type, String tag) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            // equals, hashCode and toString are answered by the proxy itself (identity, 0 and the
            // tag), so they are never recorded as calls.
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : tag;
            // A method without arguments gets a null array, which produces a one-element record.
            Object[] c = new Object[a == null ? 1 : a.length + 1];
            c[0] = tag + "." + m.getName();
            if (a != null) System.arraycopy(a, 0, c, 1, a.length);
            calls.add(c);
            // Every call returns null, so only interfaces whose methods return void or objects can
            // be recorded; a primitive return would throw.
            return null;
        });
    }

    private P2PDevice up(String uid, boolean nvr) {
        P2PDevice device = P2PDevice.putUp(uid);
        cm.StartPPPPPlus("dev", uid, "admin", "pw", "", nvr, RuntimeEnvironment.getApplication());
        // These three listeners are set on ChannelManagement after the connection has started.
        cm.setCallBack_GSetSystemParmCallbackResult(rec(BridgeService.CallBack_GSetSystemParmCallbackResult.class, "gs"));
        cm.setPlayInterface(rec(BridgeService.PlayInterface.class, "play"));
        cm.setMainCameraFragmentListener(rec(BridgeService.PlayInterface.class, "main"));
        return device;
    }

    /** Runs the entry call, checks the request at the device (its body unless null), answers it; gives the body. */
    private static byte[] exchange(P2PDevice device, int type, Runnable entry, byte[] body, byte[]... replies) throws InterruptedException {
        entry.run();
        P2PSDK.Packet p = device.nextCommand(type, 3000);
        assertNotNull("request " + type, p);
        if (body != null) assertArrayEquals("body of " + type, body, p.data);
        // Each reply is sent as type + 1; several replies model a multi-part answer such as a list
        // ended by REPLY_END.
        for (byte[] r : replies) device.reply(type + 1, r);
        return p.data;
    }

    private Object[] await(String name) throws InterruptedException {
        // One three-second deadline covers the whole wait, however many non-matching calls come in
        // first.
        long end = System.currentTimeMillis() + 3000;
        while (true) {
            for (Object[] c : seen) {
                if (c[0].equals(name)) {
                    // Removes only the first matching record, so two calls with the same name are
                    // matched one await at a time.
                    seen.remove(c);
                    return c;
                }
            }
            // The timeout is kept at 1 ms or more so that a passed deadline still polls once
            // instead of waiting forever.
            Object[] c = calls.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (c == null) throw new AssertionError("not called: " + name);
            seen.add(c);
        }
    }

    private void expect(String name, Object... args) throws InterruptedException {
        Object[] c = await(name);
        // assertArrayEquals compares nested byte arrays by content, so raw reply bytes passed to a
        // listener can be checked.
        assertArrayEquals(name, args, Arrays.copyOfRange(c, 1, c.length));
    }

    private static Object[] row(int type, Runnable entry, byte[] body, Object... more) {
        // The layout is {type, entry, request body, extra...}; the tests use the extra slot for a
        // listener name or null.
        Object[] r = Arrays.copyOf(new Object[] {type, entry, body}, 3 + more.length);
        System.arraycopy(more, 0, r, 3, more.length);
        return r;
    }

    static byte[] le(int... v) {
        byte[] b = new byte[4 * v.length];
        // le(0, 7) gives 00 00 00 00 07 00 00 00: four little-endian bytes for each value.
        for (int k = 0; k < v.length; k++) System.arraycopy(Packet.intToByteArray_Little(v[k]), 0, b, 4 * k, 4);
        return b;
    }

    static byte[] str(String s, int width) {
        // Encodes as UTF-8, then truncates or zero-pads to the given width.
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), width);
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    @Test
    public void cameraSettingsResultsReachTheGsListenerAndOperatingResult() throws Exception {
        String u = "CR-SET";
        P2PDevice dev = up(u, false);
        Object[][] rows = {
            row(906, () -> cm.SetMICParam(u, 7), le(0, 7), "MIC"),
            row(902, () -> cm.SetSpeakParam(u, 8), le(0, 8), "Speak"),
            row(8484, () -> cm.SetTimeZoneParam(u, -8, 1, 0), new byte[] {-8, 1, 0, 0}, "TimeZone"),
            row(4689, () -> cm.SetIRParam(u, 2), le(0, 2), "IR"),
            row(8490, () -> cm.SetIRLedParam(u, 1), le(0, 1), "IRLed"),
            row(4673, () -> cm.SetPIRParam(u, 1), le(0, 1), "PIR"),
            row(804, () -> cm.SetMotiondetectParam(u, 1, 5), le(0, 1, 5), "Motiondetect"),
            row(1030, () -> cm.SetAlarmModeParam(u, 2), le(0, 2), "AlarmMode"),
            row(880, () -> cm.SetVideoModeParam(u, 1), le(0, 1), "VideoMode"),
            row(864, () -> cm.SetEnvironmentModeParam(u, 3), le(0, 3), "EnvironmentMode"),
            row(948, () -> cm.SetOSDItemParam(u, 1), le(0, 1), "OSDItem"),
            row(896, () -> cm.FormatSD(u), le(0), "FormatSD"),
            row(10282, () -> cm.SetDSTItemParam(u, 1), le(1), (Object) null),
        };
        for (int k = 0; k < rows.length; k++) {
            // Results alternate 0 and -5 down the rows, so success and failure each reach the
            // listeners; operatingResult receives true only for 0.
            int type = (Integer) rows[k][0], result = k % 2 == 0 ? 0 : -5;
            exchange(dev, type, (Runnable) rows[k][1], (byte[]) rows[k][2], le(result));
            // The DST row has no gs callback, so only operatingResult is checked for it.
            if (rows[k][3] != null) expect("gs.CallBack_Set" + rows[k][3] + "ParamCallback", u, result, type);
            expect("adv.operatingResult", u, type, result == 0);
        }
    }

    @Test
    public void advancedInfoSettingsSummaryAndRecordTypeReachTheirListeners() throws Exception {
        String u = "CR-INFO";
        P2PDevice dev = up(u, false);
        int[] v = new int[26];
        // v holds 1 to 26, so each int's position in the callback can be read off its value.
        for (int k = 0; k < v.length; k++) v[k] = k + 1;
        byte[] sn = str("SN-1", 32);
        // The reply is model, vendor, 26 ints, a 32-byte serial, five more 32-byte strings and a
        // final int.
        exchange(dev, 8494, () -> cm.PPPPGetDevAdvanceInfoCTL(u), le(0), cat(str("IPC", 32), str("Acme", 32), le(v), sn,
                str("12:00", 32), str("v2", 32), str("10.0.0.2", 32), str("10.0.0.3", 32), str("AA:BB", 32), le(4)));
        for (String name : new String[] {"gs.CallBackCameraAdvanceInfo", "play.callBackCameraAdvanceInfo"}) {
            List<Object> c = Arrays.asList(await(name));
            // Arguments 4 to 29 are the 26 ints in order, so argument 29 holds 26 and argument 30
            // is the raw serial bytes.
            assertEquals(Arrays.asList(u, "IPC", "Acme", 1, 2), c.subList(1, 6));
            assertEquals(26, c.get(29));
            assertArrayEquals(sn, (byte[]) c.get(30));
            assertEquals(name.startsWith("gs") ? Arrays.asList("12:00", "v2", "10.0.0.2", "10.0.0.3", "AA:BB", 4)
                    : Arrays.asList("AA:BB", "", "", "12:00", "", 4), c.subList(31, 37)); // play: mac, ddns, nickname, currentTime, ID
        }
        // The request body is the request's own type. The reply is six 32-byte strings followed by
        // twelve ints, which are split in order across the adv callbacks below.
        exchange(dev, 16754, () -> cm.getSettingInfomation(u), le(16754), cat(str("1", 32), str("2", 32), str("3", 32),
                str("1.2.3", 32), str("ext", 32), str("door", 32), le(1, 30, 4, 2, 300, 1, 8, 1, 2, 0, 3, 1)));
        expect("adv.getDeviceFirmwareInfo", u, "1", "2", "3", "1.2.3", "ext", "door");
        // The first three ints give motion detection: 1 becomes true, followed by 30 and 4.
        expect("adv.getMotionDetecting", u, true, 30, 4);
        expect("adv.getVideoFlipModel", u, 2);
        // The pair 300, 1 is reported as 155 and 1, so the first value is converted before it
        // reaches the listener.
        expect("adv.getAudioInfo", u, 155, 1);
        expect("adv.getTimeZone", u, 8);
        expect("adv.getOSDEnable", u, 1);
        expect("adv.getIRCutMode", u, 2);
        expect("adv.getIRLedMode", u, 0);
        expect("adv.getEnvMode", u, 3);
        expect("adv.getDSTEnable", u, 1);
        exchange(dev, 786, () -> cm.GetRecordTypeParam(u), le(0), le(2));
        expect("adv.getRecordModel", u, 2);
    }

    @Test
    public void recordScheduleReadAndSetAndSdCardSize() throws Exception {
        String u = "CR-REC";
        P2PDevice dev = up(u, false);
        byte[] week = {1, 2, 3, 4, 5, 6, 7, 8};
        // The reply starts with a status int, 0; the eight schedule bytes after it go to gs along
        // with that status, and to adv with their length, 8.
        exchange(dev, 8488, () -> cm.GetRecordTimeParam(u, 3), le(3), cat(le(0), week));
        expect("gs.CallBack_GetRecordTimeWeekResult", u, week, 0);
        expect("adv.getRecordTime", u, week, 8);
        // The schedule bytes are sent unchanged as the body. The -1 result reaches the gs
        // record-type callback and gives false at operatingResult.
        exchange(dev, 8486, () -> cm.SetRecordTimeParam(u, week, 8), week, le(-1));
        expect("gs.CallBack_SetRecordTypeParamCallback", u, -1, 8486);
        expect("adv.operatingResult", u, 8486, false);
        exchange(dev, 8690, () -> cm.getSDCardInfo(u), new byte[4], le(32000, 1200));
        expect("adv.getSDCardSizeInfo", u, 32000, 1200);
    }

    @Test
    public void wifiScanListsAccessPointsAndJoinReportsItsResult() throws Exception {
        String u = "CR-WIFI";
        P2PDevice dev = up(u, false);
        // A count of 2, then one entry per access point: a 32-byte SSID followed by four bytes,
        // the third of which is the signal (80 for "home").
        byte[] list = cat(le(2), str("home", 32), new byte[] {1, 4, 80, 1}, str("guest", 32), new byte[] {1, 0, 40, 0});
        exchange(dev, 832, () -> cm.GetListWifiAp(u), new byte[4], list);
        expect("gs.CallBackGetWIFIList", u, list, list.length);
        expect("play.callBackGetWIFIList", u, list, list.length);
        List<SWifiAp> aps = (List<SWifiAp>) await("adv.getWifiApList")[2];
        assertEquals(2, aps.size());
        assertEquals(80, aps.get(0).signal);
        assertEquals("guest", aps.get(1).ssid);
        // No call is made here, so a 10240 request must already be at the device. Its reply, a
        // one-entry list, also reaches adv.getWifiApList.
        exchange(dev, 10240, () -> { }, new byte[4], cat(le(1), str("cafe", 32), new byte[4]));
        assertEquals("cafe", ((List<SWifiAp>) await("adv.getWifiApList")[2]).get(0).ssid);
        exchange(dev, 834, () -> cm.SetWifiConnection(u, "home", "secret", 3, 4),
                AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent("home".getBytes(), "secret".getBytes(), (byte) 3, (byte) 4), le(-2));
        expect("gs.CallBack_SetWifiParamCallback", u, -2, 834);
    }

    @Test
    public void passwordChangeOfACameraAndOfAnNvr() throws Exception {
        String c = "CR-PWD", n = "CR-PWD-NVR";
        P2PDevice cam = up(c, false), nvr = up(n, true);
        exchange(cam, 818, () -> cm.SetNewPasswordParam(c, "old", "new"), cat(str("old", 32), str("new", 32)), le(0));
        expect("gs.CallBack_SetNewPasswordParamCallback", c, true);
        // A camera's body is old password then new, under 818. An NVR's body is new then old,
        // under 16640. A result of 0 gives true and -1 gives false.
        exchange(nvr, 16640, () -> cm.SetNewPasswordParam(n, "old", "new"), cat(str("new", 32), str("old", 32)), le(-1));
        expect("gs.CallBack_SetNewPasswordParamCallback", n, false);
    }

    @Test
    public void pushInfoOfCameraAndNvrHostPushNameRegistrationTokenAndTestPush() throws Exception {
        String c = "CR-PUSH", n = "CR-PUSH-NVR";
        P2PDevice cam = up(c, false), nvr = up(n, true);
        PushInfoManager pm = PushInfoManager.getInstance();
        byte[] set = new byte[292];
        // The 292-byte body holds the token at offset 4 and the key at offset 132, with the rest
        // zero.
        System.arraycopy("tok".getBytes(), 0, set, 4, 3);
        System.arraycopy("key".getBytes(), 0, set, 132, 3);
        // The reply is two 256-byte fields; the listener receives them without their zero padding.
        byte[] info = cat(str("{\"on\":1}", 256), str("a@b", 256));
        exchange(cam, 10558, () -> pm.setPushInfo(c, "tok", "key"), set, le(0));
        expect("push.setPushInfoCallback", c, 0);
        exchange(cam, 10560, () -> pm.getPushInfo(c), new byte[4], info);
        expect("push.getPushInfoCallback", c, "{\"on\":1}", "a@b");
        // The NVR overloads, called with true, use 20483 and 20485 with the same bodies.
        exchange(nvr, 20483, () -> pm.setPushInfo(n, "tok", "key", true), set, le(-2));
        expect("push.setPushInfoCallback", n, -2);
        exchange(nvr, 20485, () -> pm.getPushInfo(n, true), new byte[4], info);
        expect("push.getPushInfoCallback", n, "{\"on\":1}", "a@b");
        exchange(cam, 10248, () -> cm.getLoginDevicePushName(c), new byte[4], str("door", 32));
        expect("adv.getLoginDevicePushName", c, "door");
        exchange(cam, 8984, () -> cm.loginDeviceRegeditPush(c, "info", "id", true), cat(str("info", 128), str("id", 128), le(1)), le(0));
        expect("adv.loginDeviceRegeditResult", c, true);
        exchange(cam, 10250, () -> cm.LogindeviceSetPushName(c, "door"), str("door", 32), le(0));
        // The body is the request's own type followed by a 256-byte token; no listener is checked
        // for the -1 result.
        exchange(cam, 10506, () -> pm.configGooglePush(c, "token-0123456789"), cat(le(10506), str("token-0123456789", 256)), le(-1));
        exchange(cam, 16768, () -> cm.testPush(c), le(0), le(0));
    }

    @Test
    public void firmwareCheckAndUpdate() throws Exception {
        String u = "CR-FW";
        P2PDevice dev = up(u, false);
        UpdateFileInfoManager um = UpdateFileInfoManager.getInstance();
        // The reply is three ints, a 64-byte name and a 128-byte URL. The second int, 0x41, fills
        // UpdateType's bits, so bit0 and bit6 are 1 and bit1 is 0.
        exchange(dev, 8500, () -> um.checkUpdate(u), le(0), cat(le(2, 0x41, 1), str("fw.bin", 64), str("http://h/fw.bin", 128)));
        Object[] gs = await("gs.CallBack_Get_Updatefileinfo");
        UpdateType t = (UpdateType) gs[2];
        assertEquals(Arrays.asList(u, "fw.bin", 1, 0, 1), Arrays.asList(gs[1], t.name, t.bit0, t.bit1, t.bit6));
        expect("upd.checkUpdate", "fw.bin", true, 2, "http://h/fw.bin");
        // 0x01020304 goes out little-endian in the first four bytes, followed by four zero bytes.
        exchange(dev, 8502, () -> um.UpdateDevice(u, 0x01020304), new byte[] {4, 3, 2, 1, 0, 0, 0, 0}, cat(le(4096), str("http://h/fw.bin", 128)));
        expect("upd.checkUpdateResult", "http://h/fw.bin", 4096);
    }

    private static byte[] jsonReply(String json) {
        byte[] text = json.getBytes(StandardCharsets.UTF_8);
        // The header is three ints, length, 0 and length, followed by the JSON text; requests are
        // checked against the same shape.
        return cat(le(text.length, 0, text.length), text);
    }

    @Test
    public void pirJsonBothWaysAndSensitivityDelayAndBattery() throws Exception {
        String u = "CR-PIR";
        P2PDevice dev = up(u, false);
        WorkModeCallbackManager wm = WorkModeCallbackManager.getInstance();
        byte[] sent = exchange(dev, 10570, () -> wm.getPirInfomation(u), null, jsonReply("{\"code\":0,\"cmd\":1025,\"serial\":0,\"datas\":{\"pir\":1}}"));
        assertArrayEquals(le(sent.length - 12, 0, sent.length - 12), Arrays.copyOf(sent, 12));
        // A get sends cmd 1024 and the reply carries 1025; a set sends 1022 and is answered with
        // 1023.
        assertEquals(1024, new JSONObject(new String(sent, 12, sent.length - 12)).getInt("cmd"));
        Object[] got = await("work.getPirInfomation");
        assertEquals(true, got[1]);
        assertEquals(1, ((JSONObject) got[2]).getInt("pir"));
        sent = exchange(dev, 10570, () -> wm.setPirInformation(u, "pir_delay", 30, 5), null, jsonReply("{\"code\":0,\"cmd\":1023}"));
        JSONObject req = new JSONObject(new String(sent, 12, sent.length - 12));
        assertEquals(1022, req.getInt("cmd"));
        // datas carries the last argument as cmd and the value under the key that was passed.
        assertEquals(5, req.getJSONObject("datas").getInt("cmd"));
        assertEquals(30, req.getJSONObject("datas").getInt("pir_delay"));
        expect("work.setPirInfomation", true);
        // A non-zero code in the JSON reply gives false.
        exchange(dev, 10570, () -> wm.setPirInformation(u, "pir_delay", 30, 5), null, jsonReply("{\"code\":-3,\"cmd\":1023}"));
        expect("work.setPirInfomation", false);
        // The body is the type, the level, then eight zero bytes. The reply ints 0, 3, 80 go to
        // operatingResult, the sensitivity and the battery in that order.
        exchange(dev, 10566, () -> cm.setPirSensitive(u, 3), cat(le(10566, 3), new byte[8]), le(0, 3, 80));
        expect("low.operatingResult", u, 10566, true);
        expect("low.getPirSensitivity", u, 3);
        expect("low.getBatteries", u, 80);
        // The body is the type, then bytes 1 and 0, then the short 20 in little-endian order. A
        // result of -1 gives false.
        exchange(dev, 10493, () -> cm.setPIRSensitiveLever(u, 1, 0, (short) 20), cat(le(10493), new byte[] {1, 0, 20, 0}), le(-1, 1, 20));
        expect("low.operatingResult", u, 10493, false);
        expect("low.getPirEnable", u, 1);
        expect("low.getPirDelayTimeGap", u, 20);
    }

    @Test
    public void temperatureReadingsThresholdsVolumeAndWorkTimes() throws Exception {
        String u = "CR-TEMP";
        P2PDevice dev = up(u, false);
        // The body is a single space. The nine reply ints fill TemperatureInfo in order, with 1
        // and 0 shown as true and false.
        exchange(dev, 16829, () -> cm.getTemperatureInfo(u), " ".getBytes(), le(373, -2, 1, 0, 1, 1, 0, 350, 4));
        assertEquals("\t threshold:373\t compensation:-2\t unitIsC:true\t temperatureSound:false\t resultHintSound:true"
                + "\t prepareHintSound:true\t alarmOutputEnable:false\t startCheckMin:350\t sensitivity:4",
                ((TemperatureInfo) await("temp.getTemperatureDetectionInfoBack")[2]).toStringLog());
        Object[][] sets = {
            row(16831, () -> cm.setTemperatureThreshold(u, 380), le(380)),
            row(16833, () -> cm.setTemperatureCompensate(u, -1), le(-1)),
            row(16835, () -> cm.setTemperatureInfo(u, 1, 0, 1, 0, 0, 0, 1, 0, 0, 1), new byte[] {5, 0, 0, 0, 18, 0, 0, 0}),
            row(16837, () -> cm.SwitchLanguage(u, 2), le(2)),
            row(16853, () -> cm.setTempertureSensitivity(u, 3), le(3)),
            row(16855, () -> cm.setStartCheckMinTemperture(u, 340), le(340)),
            row(16863, () -> cm.setTPVol(u, 6), le(6)),
            row(16867, () -> cm.setBodyWidthLevel(u, 2), le(2)),
            row(16871, () -> cm.setBodyTempMeasureTime(u, 1, 3600, 7200), le(1, 3600, 7200)),
        };
        for (Object[] r : sets) {
            exchange(dev, (Integer) r[0], (Runnable) r[1], (byte[]) r[2], le(0));
            expect("temp.operatingResult", u, r[0], true);
        }
        // This request's body is two spaces.
        exchange(dev, 16865, () -> cm.getTPVol(u), "  ".getBytes(), le(6));
        expect("temp.getTemperatureDetectionVolumeValueBack", u, 6);
        exchange(dev, 16869, () -> cm.getBodyParmInfo(u), new byte[4], le(1, 3600, 7200, 2));
        assertEquals("\t timeEnable:1\t secStart:3600\t secEnd:7200\t mdtWidthLevel:2",
                ((TemperatureWorkInfo) await("temp.getTemperatureDetectionMdtWorkTimeInfoBack")[2]).toStringLog());
    }

    @Test
    public void doorbellLogsOneByOneUntilTheEndMarkerAndSleep() throws Exception {
        String u = "CR-BELL";
        P2PDevice dev = up(u, false);
        // The request asks for records from 0 with count 2, followed by 0xFF. Each reply is one
        // record; REPLY_END ends the list, which then arrives in a single call.
        exchange(dev, 10508, () -> cm.getDoorBellLogs(u, 0, 2), le(10508, 0, 2, 0xFF),
                le(0, 0, 1000, 1), le(0, 1, 2000, 2), le(AVIOCTRLDEFs.REPLY_END));
        List<DeviceLogInfo> logs = (List<DeviceLogInfo>) await("log.getDeviceLog")[2];
        assertEquals(2, logs.size());
        // A record's second int is its index, the third its time and the fourth its event type.
        assertEquals(Arrays.asList(1, 2000, 2), Arrays.asList(logs.get(1).getLogIndex(), logs.get(1).time, logs.get(1).eventType));
        exchange(dev, 10516, () -> cm.makeDoorBellSleep(u), le(10516), le(0));
    }

    @Test
    public void nvrDeviceInfoDiskInfoAndChannelList() throws Exception {
        String n = "CR-NVR";
        P2PDevice nvr = up(n, true);
        byte[] rec = new byte[0];
        // The reply is nine 32-byte strings.
        for (String s : new String[] {"fw1", "lic", "cloud2", "Acme", "N8", "SN9", "AA:BB", "12:00", "10.0.0.9"}) rec = cat(rec, str(s, 32));
        exchange(nvr, 16428, () -> cm.getNvrDeviceInfo(n), new byte[4], rec);
        expect("nvr.getNvrDeviceInfoCallback", n, "fw1", "lic", "cloud2", "Acme", "N8", "SN9", "AA:BB");
        // The gs listener gets a reordered subset and also the raw 32-byte serial.
        expect("gs.getNvrDeviceInfoCallback", n, "SN9", "fw1", "12:00", "Acme", "N8", "10.0.0.9", str("SN9", 32));
        exchange(nvr, 16434, () -> cm.getNvrDiskInfo(n), new byte[4], le(1, 2, 3, 500));
        // The ints 1, 2, 3, 500 reach the NVR listener as true, 2, 3, 500; the gs listener gets
        // them in an NvrDiskInfo.
        expect("nvr.getNvrDiskInfoCallback", n, true, 2, 3, 500);
        assertEquals(500, ((NvrDiskInfo) await("gs.callBackGetNvrDiskInfo")[1]).freeSize);
        // Each channel reply is three ints, a 32-byte name and an int, and REPLY_END closes the
        // list. The third int is the channel and the second the send-packet index.
        exchange(nvr, 16386, () -> cm.getNvrDeviceList(n), new byte[4], cat(le(0, 0, 1), str("door", 32), le(1)),
                cat(le(0, 1, 2), str("yard", 32), le(0)), le(AVIOCTRLDEFs.REPLY_END));
        List<NVRChannelDevice> chs = (List<NVRChannelDevice>) await("nvr.getNvrDeviceList")[2];
        assertEquals(2, chs.size());
        assertEquals(Arrays.asList(1, "door", 1), Arrays.asList(chs.get(0).getuChannel(), chs.get(0).getcDeviceName(), chs.get(0).getiState()));
        assertEquals(Arrays.asList(2, "yard", 1), Arrays.asList(chs.get(1).getuChannel(), chs.get(1).getcDeviceName(), chs.get(1).getuSendPacketIndex()));
    }

    @Test
    public void trailCameraAndMiscSettingsCarryTheirValuesAndTheirResultsReachOperatingResult() throws Exception {
        String u = "CR-TRAIL";
        P2PDevice dev = up(u, false);
        Object[][] rows = {
            row(16839, () -> cm.setcameraMode(u, 1), le(1), "low"),
            row(16841, () -> cm.setCaptureResolution(u, 2), le(2), "low"),
            row(16843, () -> cm.setCaptureNs(u, 3, 4), le(3, 4), "low"),
            row(16845, () -> cm.setRecordResolution(u, 5, 6), le(5, 6), "low"),
            row(16847, () -> cm.setDateFormateMode(u, 7, 8), le(7, 8), "low"),
            row(20953, () -> cm.setRecordOnOff(u, 1, 2, 3, 4, 5), le(1, 2, 3, 4, 5), "low"),
            row(20957, () -> cm.setShootingGap(u, 9, 10), le(9, 10), "low"),
            row(20959, () -> cm.setWIFIAutoOff(u, 11), le(11), "low"),
            row(20961, () -> cm.setSDCoverSwitch(u, 12), le(12), "low"),
            row(20965, () -> cm.settakePhotoSnap(u), le(0), "low"),
            row(20967, () -> cm.settakeRecord(u, 13), le(13), "low"),
            row(20971, () -> cm.delFileinSDCard(u, 1, 2, 3, 4), null, "low"),
            row(20973, () -> cm.setDLJPIRdistance(u, 14), le(14), "low"),
            row(10274, () -> cm.sendBlueToothMusicKey(u, 2, 3.7f), new byte[] {2, 3, 0, 0}, (Object) null),
            row(16825, () -> cm.ptzCheckSelf(u), " ".getBytes(), (Object) null),
            row(65615, () -> cm.sendLogControl(u, 3), le(0x888888, 3), (Object) null),
        };
        for (int k = 0; k < rows.length; k++) {
            // Results alternate 0 and -1. The last three rows have no listener and are only
            // exchanged.
            int type = (Integer) rows[k][0], result = k % 2 == 0 ? 0 : -1;
            exchange(dev, type, (Runnable) rows[k][1], (byte[]) rows[k][2], le(result));
            if (rows[k][3] != null) expect(rows[k][3] + ".operatingResult", u, type, result == 0);
        }
    }

    @Test
    public void pushedAlarmSensorReportStartErrorAndMessageReachTheirListeners() throws Exception {
        String u = "CR-EVENT";
        P2PDevice dev = up(u, false);
        // The test waits for the login so the connection is up before the pushes are sent.
        assertNotNull(dev.nextCommand(8508, 3000));
        byte[] alarm = le(1000, 2, 1, 5, 38, 1, 3);
        dev.reply(CameraReplies.PUSH_ALARM_EVENT, alarm);
        // The first int arrives as a long, 1000L, and the last value, 3, is not passed to this
        // callback.
        expect("evt.pushEventCallback", u, 1000L, 2, 1, 5, 38, 1);
        for (String l : new String[] {"play", "main", "gs"}) {
            // The play, main and gs listeners get the raw bytes, the push type and the values
            // reordered, with 2 before 1000 and the final 3 included.
            expect(l + ".callBack_PushEventData", u, alarm, CameraReplies.PUSH_ALARM_EVENT, 2, 1000, 1, 5, 38, 3);
        }
        byte[] report = le(1, 2, 3, 4, 5);
        dev.reply(CameraReplies.PUSH_SENSOR_REPORT, report);
        for (String l : new String[] {"play", "main", "gs"}) {
            expect(l + ".CallBack_ProcessEventSensorReport", u, report, CameraReplies.PUSH_SENSOR_REPORT, 1, 2, 3, 4, 5);
        }
        dev.reply(CameraReplies.PUSH_START_ERROR, le(-3));
        // A start error reaches both the error listener and the play listener, without a uid.
        expect("err.playStartError", -3);
        expect("play.playStartError", -3);
        dev.reply(CameraReplies.PUSH_MESSAGE, le(4, 7));
        // The two ints reach play and main with the uid in front.
        expect("play.callBackMessageNotify", u, 4, 7);
        expect("main.callBackMessageNotify", u, 4, 7);
    }
}
