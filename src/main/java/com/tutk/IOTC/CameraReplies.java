/*
 * Decodes each reply or push that MyCamera passes in and hands it to the listener singletons and
 * to the camera's GS, play and main listeners. route handles the four push types itself and treats
 * any other type as the reply to request type minus one. reply looks that request up first in the
 * GS set table, then in the three families of plain results, and last in a switch of per-request
 * decoders. Every read goes through i, ints, bytes and s, which read little-endian and give zeros
 * past the end, so a short reply yields zeros instead of throwing.
 */
package com.tutk.IOTC;

import com.calvanix.bean.DeviceLogInfo;
import com.calvanix.callback.BridgeService.CallBack_GSetSystemParmCallbackResult;
import com.calvanix.callback.BridgeService.PlayInterface;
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
import com.sylato.calvanix.bean.NvrDiskInfo;
import com.sylato.calvanix.bean.UpdateType;
import com.sylato.calvanix.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes the device replies of camera and NVR settings, info, Wi-Fi, SD card, push, firmware, PIR,
 * temperature, doorbell, NVR, and the events the device pushes. Set replies carry the 4-byte result
 * code; get replies carry only their record (layouts beside each case); lists come one record per
 * reply with flag 0 and end with a flag REPLY_END reply that has no record.
 */
final class CameraReplies {
    /**
     * Push types are matched as they arrive, unlike replies, whose type is one above the request.
     */
    static final int PUSH_ALARM_EVENT = 0x7201;   // ints: time (s), event type, alarm mode, sensor index, temperature, is high, online clients
    static final int PUSH_SENSOR_REPORT = 0x7203; // 5 ints: the report's states
    static final int PUSH_START_ERROR = 0x7205;   // int: error code of a stream start
    static final int PUSH_MESSAGE = 0x7207;       // ints: message type, parameter

    /**
     * Matches the CallBack_Set…Callback methods, so each table entry names which one a request's
     * result goes to.
     */
    private interface GsSet {
        void call(CallBack_GSetSystemParmCallbackResult l, String did, int result, int cmdType);
    }

    /** Camera settings: result to the GS listener and DeviceAdvancedInfoImplement.operatingResult. */
    private static final Map<Integer, GsSet> GS_SETS = new HashMap<>();
    static {
        // Keys are request types, so the reply type less one. Each result goes to the named GS
        // method with its raw result code, and to operatingResult as success when it equals
        // SYS_NO_ERROR.
        GS_SETS.put(906, CallBack_GSetSystemParmCallbackResult::CallBack_SetMICParamCallback);
        GS_SETS.put(902, CallBack_GSetSystemParmCallbackResult::CallBack_SetSpeakParamCallback);
        GS_SETS.put(8484, CallBack_GSetSystemParmCallbackResult::CallBack_SetTimeZoneParamCallback);
        GS_SETS.put(4689, CallBack_GSetSystemParmCallbackResult::CallBack_SetIRParamCallback);
        GS_SETS.put(8490, CallBack_GSetSystemParmCallbackResult::CallBack_SetIRLedParamCallback);
        GS_SETS.put(4673, CallBack_GSetSystemParmCallbackResult::CallBack_SetPIRParamCallback);
        GS_SETS.put(804, CallBack_GSetSystemParmCallbackResult::CallBack_SetMotiondetectParamCallback);
        GS_SETS.put(1030, CallBack_GSetSystemParmCallbackResult::CallBack_SetAlarmModeParamCallback);
        GS_SETS.put(880, CallBack_GSetSystemParmCallbackResult::CallBack_SetVideoModeParamCallback);
        GS_SETS.put(864, CallBack_GSetSystemParmCallbackResult::CallBack_SetEnvironmentModeParamCallback);
        GS_SETS.put(948, CallBack_GSetSystemParmCallbackResult::CallBack_SetOSDItemParamCallback);
        GS_SETS.put(896, CallBack_GSetSystemParmCallbackResult::CallBack_SetFormatSDParamCallback);
        GS_SETS.put(834, CallBack_GSetSystemParmCallbackResult::CallBack_SetWifiParamCallback);
        GS_SETS.put(8486, CallBack_GSetSystemParmCallbackResult::CallBack_SetRecordTypeParamCallback);
    }

    /** Results with no receiver of their own: the generic operatingResult of their family. */
    private static final Set<Integer> ADV_OPS = Set.of(10282);
    /**
     * Checked in this order after GS_SETS, and none of these sets shares a request with GS_SETS,
     * with each other or with the switch in reply.
     */
    private static final Set<Integer> LOW_POWER_OPS = Set.of(16839, 16841, 16843, 16845, 16847,
            20953, 20957, 20959, 20961, 20965, 20967, 20971, 20973);
    private static final Set<Integer> TEMP_OPS = Set.of(16831, 16833, 16835, 16837, 16853, 16855, 16863, 16867, 16871);

    private static int cmdOf(byte[] text) {
        try {
            // Reads the cmd field straight from the JSON text; text that isn't JSON, or has no
            // cmd, gives -1.
            return new JSONObject(StringUtils.getStringFromByte(text)).optInt("cmd", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    /** True when the reply was this router's. */
    static boolean route(MyCamera camera, int type, byte[] data) {
        String uid = camera.getUID();
        switch (type) {
            case PUSH_ALARM_EVENT: {
                // v[0] is the time in seconds, read as unsigned for the push-event callback. v[5]
                // goes only to that callback and v[6] only to the listeners, which take the event
                // type first and the time second.
                int[] v = ints(data, 0, 7);
                PushEventImplement.getInstance().pushEventCallback(uid, v[0] & 0xFFFFFFFFL, v[1], v[2], v[3], v[4], v[5]);
                // The play and main listeners share one PlayInterface call; the GS listener is a
                // different interface, so the same call is written again for it.
                Consumer<PlayInterface> event = l -> l.callBack_PushEventData(uid, data, type, v[1], v[0], v[2], v[3], v[4], v[6]);
                toPlay(camera, event);
                toMain(camera, event);
                toGs(camera, l -> l.callBack_PushEventData(uid, data, type, v[1], v[0], v[2], v[3], v[4], v[6]));
                return true;
            }
            case PUSH_SENSOR_REPORT: {
                int[] v = ints(data, 0, 5);
                Consumer<PlayInterface> report = l -> l.CallBack_ProcessEventSensorReport(uid, data, type, v[0], v[1], v[2], v[3], v[4]);
                toPlay(camera, report);
                toMain(camera, report);
                toGs(camera, l -> l.CallBack_ProcessEventSensorReport(uid, data, type, v[0], v[1], v[2], v[3], v[4]));
                return true;
            }
            case PUSH_START_ERROR:
                // Reported to the error manager even when no play listener is set.
                ErrorStateCallback_Manager.getInstance().playStartError(i(data, 0));
                toPlay(camera, l -> l.playStartError(i(data, 0)));
                return true;
            case PUSH_MESSAGE:
                toPlay(camera, l -> l.callBackMessageNotify(uid, i(data, 0), i(data, 4)));
                toMain(camera, l -> l.callBackMessageNotify(uid, i(data, 0), i(data, 4)));
                return true;
            default:
                // Every other type is taken as the reply to the request one below it. For example,
                // type 907 is looked up as request 906, the microphone setting.
                return reply(camera, uid, type - 1, data);
        }
    }

    private static boolean reply(MyCamera camera, String uid, int req, byte[] d) {
        DeviceAdvancedInfoImplement adv = DeviceAdvancedInfoImplement.getInstance();
        LowPowerInfoImplement lowPower = LowPowerInfoImplement.getInstance();
        DeviceTemperatureInfoManagerImplement temp = DeviceTemperatureInfoManagerImplement.getInstance();
        NVRAdvancedInfoImplement nvr = NVRAdvancedInfoImplement.getInstance();
        int head = i(d, 0); // a set's result code, or a get's first int
        // ok is worked out for every reply, but only set replies use it; in a get, head is just
        // its first field.
        boolean ok = head == ErrorCodeRegisterControl.SYS_NO_ERROR;
        GsSet set = GS_SETS.get(req);
        if (set != null) {
            // The GS listener gets the raw code and the request type, while operatingResult gets
            // only success or failure.
            toGs(camera, l -> set.call(l, uid, head, req));
            adv.operatingResult(uid, req, ok);
        } else if (ADV_OPS.contains(req)) {
            adv.operatingResult(uid, req, ok);
        } else if (LOW_POWER_OPS.contains(req)) {
            lowPower.operatingResult(uid, req, ok);
        } else if (TEMP_OPS.contains(req)) {
            temp.operatingResult(uid, req, ok);
        } else switch (req) {
            case 8494: { // devType[32], provider[32], 26 ints @64, SN[32] @168, 5 strings[32] @200, int @360
                String devType = s(d, 0, 32), provider = s(d, 32, 32);
                int[] v = ints(d, 64, 26);
                byte[] sn = bytes(d, 168, 32);
                String[] x = {s(d, 200, 32), s(d, 232, 32), s(d, 264, 32), s(d, 296, 32), s(d, 328, 32)};
                int last = i(d, 360);
                // The two listeners take the five strings in different orders. The GS listener
                // gets all five after sn; the play listener gets x[4] right after sn, x[0] in the
                // fourth slot and empty strings elsewhere.
                toGs(camera, l -> l.CallBackCameraAdvanceInfo(uid, devType, provider, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12],
                        v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], sn, x[0], x[1], x[2], x[3], x[4], last));
                toPlay(camera, l -> l.callBackCameraAdvanceInfo(uid, devType, provider, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12],
                        v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], sn, x[4], "", "", x[0], "", last));
                break;
            }
            case 16754: { // main, sub, min, ver, extern ver, device name [32] each; ints @192: motion on, gap, sensitivity, flip, volume, echo cancel, time zone, OSD, IR cut, IR LED, env mode, DST
                adv.getDeviceFirmwareInfo(uid, s(d, 0, 32), s(d, 32, 32), s(d, 64, 32), s(d, 96, 32), s(d, 128, 32), s(d, 160, 32));
                // Twelve ints follow the six 32-byte strings at 192. Each goes to its own getter,
                // and v[0] is read as a flag.
                int[] v = ints(d, 192, 12);
                adv.getMotionDetecting(uid, v[0] != 0, v[1], v[2]);
                adv.getVideoFlipModel(uid, v[3]);
                adv.getAudioInfo(uid, v[4], v[5]);
                adv.getTimeZone(uid, v[6]);
                adv.getOSDEnable(uid, v[7]);
                adv.getIRCutMode(uid, v[8]);
                adv.getIRLedMode(uid, v[9]);
                adv.getEnvMode(uid, v[10]);
                adv.getDSTEnable(uid, v[11]);
                break;
            }
            case 786: // int record mode
                adv.getRecordModel(uid, head);
                break;
            case 8488: { // int result, then the schedule bytes
                // Everything after the result is the schedule, so its length is d.length - 4. A
                // reply of 4 bytes or less gives an empty array.
                byte[] week = bytes(d, 4, d.length - 4);
                toGs(camera, l -> l.CallBack_GetRecordTimeWeekResult(uid, week, head));
                adv.getRecordTime(uid, week, week.length);
                break;
            }
            case 8690: // ints: total, free size
                adv.getSDCardSizeInfo(uid, head, i(d, 4));
                break;
            case 832:
            case 10240: { // int count, count x 36-B SWifiAp
                List<SWifiAp> aps = new ArrayList<>();
                // Records are parsed only while a full 36 bytes remain, so a count larger than the
                // data allows stops early. A count of 5 in a 112-byte reply gives 3 records, since
                // 4 + 36 × 3 = 112 and the fourth would need 148.
                for (int k = 0; k < head && 4 + 36 * (k + 1) <= d.length; k++) aps.add(new SWifiAp(d, 4 + 36 * k));
                // The listeners get the raw reply bytes and length, not the parsed list.
                toGs(camera, l -> l.CallBackGetWIFIList(uid, d, d.length));
                toPlay(camera, l -> l.callBackGetWIFIList(uid, d, d.length));
                adv.getWifiApList(uid, aps);
                break;
            }
            case 818:
            case 16640:
                // Both password requests report only success or failure to the GS listener.
                toGs(camera, l -> l.CallBack_SetNewPasswordParamCallback(uid, ok));
                break;
            case 10558:
            case 20483:
                // head is the set's result code, passed on raw.
                PushInfoImplement.getInstance().setPushInfoCallback(uid, head);
                break;
            case 10560:
            case 20485: // json[256], account list[256]
                PushInfoImplement.getInstance().getPushInfoCallback(uid, s(d, 0, 256), s(d, 256, 256));
                break;
            case 8984:
                adv.loginDeviceRegeditResult(uid, ok);
                break;
            case 10248: // name[32]
                adv.getLoginDevicePushName(uid, s(d, 0, 32));
                break;
            case 8500: { // int type, int flags (UpdateType), int force, name[64] @12, url[128] @76
                String name = s(d, 12, 64);
                // UpdateType takes the whole reply plus the name read from 12.
                UpdateType update = new UpdateType(d, name);
                toGs(camera, l -> l.CallBack_Get_Updatefileinfo(uid, update));
                // The force int at 8 becomes true when non-zero; head is the update type, and the
                // url is read from 76.
                UpdateFileInfoImplement.getInstance().checkUpdate(name, i(d, 8) != 0, head, s(d, 76, 128));
                break;
            }
            case 8502: // int length, url[128]
                // The URL is read as a fixed 128 bytes from 4, and head, the length, goes beside
                // it.
                UpdateFileInfoImplement.getInstance().checkUpdateResult(s(d, 4, 128), head);
                break;
            case 10570: { // 12-B head as the request's, then the JSON text
                // The JSON text runs from byte 12 to the end, past the 12-byte head.
                byte[] text = bytes(d, 12, d.length - 12);
                JSONCMDIO json = new JSONCMDIO(text);
                boolean done = json.getCode() == 0;
                // A failed reply stops JSONCMDIO before its cmd: read that from the text.
                int cmd = done ? json.getCmd() : cmdOf(text);
                if (cmd == JSONCMDIO.HuoQuPIRXinXiYD) {
                    Object datas = json.getDatas();
                    // datas that is not a JSONObject is passed as null.
                    WorkModeCallback.getInstance().getPirInfomation(done, datas instanceof JSONObject ? (JSONObject) datas : null);
                } else if (cmd == JSONCMDIO.SheZhiPIRXinXiYD) {
                    WorkModeCallback.getInstance().setPirInfomation(done);
                }
                break;
            }
            case 10566: // ints: result, PIR sensitivity, battery
                // These replies carry a result and values, and the values are passed on even when
                // the result isn't SYS_NO_ERROR.
                lowPower.operatingResult(uid, req, ok);
                lowPower.getPirSensitivity(uid, i(d, 4));
                lowPower.getBatteries(uid, i(d, 8));
                break;
            case 10493: // ints: result, PIR enable, delay gap
                lowPower.operatingResult(uid, req, ok);
                lowPower.getPirEnable(uid, i(d, 4));
                lowPower.getPirDelayTimeGap(uid, i(d, 8));
                break;
            case 16829: { // 9 ints in TemperatureInfo's field order, flags non-zero = true
                int[] v = ints(d, 0, 9);
                TemperatureInfo info = new TemperatureInfo();
                info.threshold = v[0];
                info.compensation = v[1];
                info.unitIsC = v[2] != 0;
                info.temperatureSound = v[3] != 0;
                info.resultHintSound = v[4] != 0;
                info.prepareHintSound = v[5] != 0;
                info.alarmOutputEnable = v[6] != 0;
                info.startCheckMin = v[7];
                info.sensitivity = v[8];
                temp.getTemperatureDetectionInfoBack(uid, info);
                break;
            }
            case 16865: // int volume
                temp.getTemperatureDetectionVolumeValueBack(uid, head);
                break;
            case 16869: { // ints: time enable, start s, end s, width level
                TemperatureWorkInfo work = new TemperatureWorkInfo();
                // head is the time-enable flag here.
                work.timeEnable = head;
                work.secStart = i(d, 4);
                work.secEnd = i(d, 8);
                work.mdtWidthLevel = i(d, 12);
                temp.getTemperatureDetectionMdtWorkTimeInfoBack(uid, work);
                break;
            }
            case 10508: { // int flag, 12-B DeviceLogInfo
                // The end reply carries no record, so null is passed; any other flag passes the 12
                // bytes after it.
                boolean over = head == AVIOCTRLDEFs.REPLY_END;
                DeviceLogInfoImplement.getInstance().getDoorBellLog(uid, true, over, over ? null : new DeviceLogInfo(bytes(d, 4, 12)));
                break;
            }
            case 16428: // firmware, license, cloud version, brand, model, SN, MAC, system time, IP [32] each
                // The NVR callback takes the first seven strings in order. The GS listener gets a
                // different selection: SN, firmware, system time, brand, model, the IP at 256, and
                // the SN again as raw bytes.
                nvr.getNvrDeviceInfoCallback(uid, s(d, 0, 32), s(d, 32, 32), s(d, 64, 32), s(d, 96, 32), s(d, 128, 32), s(d, 160, 32), s(d, 192, 32));
                toGs(camera, l -> l.getNvrDeviceInfoCallback(uid, s(d, 160, 32), s(d, 0, 32), s(d, 224, 32), s(d, 96, 32), s(d, 128, 32), s(d, 256, 32), bytes(d, 160, 32)));
                break;
            case 16434: { // 16-B NvrDiskInfo
                // NvrDiskInfo parses the 16 bytes; the same object goes whole to the GS listener
                // and field by field to the NVR callback.
                NvrDiskInfo disk = new NvrDiskInfo(bytes(d, 0, 16));
                nvr.getNvrDiskInfoCallback(uid, disk.isAll, disk.diskIndex, disk.diskType, disk.freeSize);
                toGs(camera, l -> l.callBackGetNvrDiskInfo(disk));
                break;
            }
            case 16386: { // int flag, int packet index, 40-B channel record
                // The end reply passes null with true. Each record is passed with false, its
                // packet index from 4 and its channel record from 8.
                if (head == AVIOCTRLDEFs.REPLY_END) {
                    nvr.getNvrDeviceList(uid, true, null);
                } else {
                    NVRChannelDevice channel = new NVRChannelDevice();
                    channel.getNvrDevice(bytes(d, 8, 40));
                    channel.setuSendPacketIndex(i(d, 4));
                    nvr.getNvrDeviceList(uid, false, channel);
                }
                break;
            }
            default:
                // false tells route's caller that the reply wasn't handled here.
                return false;
        }
        return true;
    }

    private static void toGs(MyCamera camera, Consumer<CallBack_GSetSystemParmCallbackResult> call) {
        // Each of these helpers fetches its listener at call time and skips the call when it is
        // null, so a reply that arrives with no listener set is lost for that listener only.
        CallBack_GSetSystemParmCallbackResult l = camera.getGSListener();
        if (l != null) call.accept(l);
    }

    private static void toPlay(MyCamera camera, Consumer<PlayInterface> call) {
        PlayInterface l = camera.getPlayListener();
        if (l != null) call.accept(l);
    }

    private static void toMain(MyCamera camera, Consumer<PlayInterface> call) {
        PlayInterface l = camera.getMainListener();
        if (l != null) call.accept(l);
    }

    /** The int at off, 0 past the end. */
    private static int i(byte[] d, int off) {
        // For example, a 6-byte array gives a real int at offset 0 but 0 at offset 4, since 4 + 4
        // > 6.
        return off + 4 <= d.length ? Packet.byteArrayToInt_Little(d, off) : 0;
    }

    private static int[] ints(byte[] d, int off, int n) {
        int[] v = new int[n];
        // Reads n consecutive ints; those past the end are 0, so a short reply yields zeros rather
        // than an exception.
        for (int k = 0; k < n; k++) v[k] = i(d, off + 4 * k);
        return v;
    }

    /** len bytes from off, zero-padded past the end. */
    private static byte[] bytes(byte[] d, int off, int len) {
        // Clamping off to the array length keeps copyOfRange from throwing, and copyOfRange pads
        // with zeros past the end. With a 10-byte d, off 8 and len 4 give d[8], d[9], 0, 0, and
        // off 20 gives four zeros.
        return Arrays.copyOfRange(d, Math.min(off, d.length), Math.min(off, d.length) + Math.max(len, 0));
    }

    private static String s(byte[] d, int off, int len) {
        // Always len bytes reach StringUtils, so a cut-short reply still yields a string for each
        // fixed-width field.
        return StringUtils.getStringFromByte(bytes(d, off, len));
    }
}
