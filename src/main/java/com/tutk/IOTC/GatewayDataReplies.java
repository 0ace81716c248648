/*
 * Routes gateway replies, chosen by IO type, to the callback managers that receive them.
 * Single-result replies are decoded in place. Replies that carry a header have a sub-command at
 * offset 0, a record flag or length at 4, an index at 8 and an end marker at 12. Their records are
 * gathered per camera in LISTS until the end marker arrives, and then the key is dropped.
 * lastSummary is one value shared by every camera, and each summary of the right length replaces
 * it.
 */
package com.tutk.IOTC;

import com.bravinix.DataCenterManager;
import com.calvanix.bean.AlarmLogInfo;
import com.calvanix.bean.Env_Info;
import com.calvanix.bean.SceneTabInfo;
import com.calvanix.bean.SceneTargetData;
import com.calvanix.bean.SmartHomeUserInfo;
import com.calvanix.callback.BridgeService;
import com.calvanix.pushManager.AlarmLogInfoCallback_Manager;
import com.calvanix.pushManager.DataChangeToSaveInterfaceCallback_Manager;
import com.calvanix.pushManager.DevIpAddressCallback_Manager;
import com.calvanix.pushManager.DeviceCallback_Manager;
import com.calvanix.pushManager.EnvDeviceStateCallback_Manager;
import com.calvanix.pushManager.SensorChangeDataCallback_Manager;
import com.dordenex.callback.DeviceAdvancedInfoImplement;
import com.sylato.calvanix.bean.DevIpInfo;
import com.sylato.calvanix.bean.MsgAlarmInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.SensorChangeData;
import com.sylato.calvanix.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes the device replies of scenes, data-version sync, environment sensors, alarm log, users, network.
 * Layouts of the replies no parser fixed (ints little-endian):
 * 8961: [count] then per scene the 84-B table record (as SceneTableInfo), [target count], 60-B SceneTargetData each;
 * 8593: version, type, index, Hi; 8577: [result][ip text 16]; 8673: ssid[32], [32] link state, [36] signal;
 * 8689: [request result][result of the last update]; 8507, 10270: result only.
 */
final class GatewayDataReplies {
    /** The change summary the gateway pushes on its own, laid out as the reply to 8980. */
    static final int IOTYPE_DATA_CHANGE_PUSH = 8983;
    /**
     * Header length: in header replies, the record starts at this offset.
     */
    private static final int H = AVIOCTRLDEFs.EDIT_HEADER_SIZE;
    /**
     * Byte widths of one scene table record and one scene target record in the 8961 layout.
     */
    private static final int TABLE = 84, TARGET = 60;
    /** The records of each list under way, by camera, reply type and sub-command. */
    private static final Map<String, List<Object>> LISTS = new ConcurrentHashMap<>();
    /**
     * The last summary of the right length from any camera, handed on as the "old" value beside
     * the next one; null until the first arrives.
     */
    private static SensorChangeData lastSummary;

    /** True when the reply was this router's. */
    static boolean route(MyCamera camera, int type, byte[] data) {
        // Looked up once before the switch, because several cases share them; cui may be null and
        // is checked before use.
        String uid = camera.getUID();
        DevIpAddressCallback_Manager ip = DevIpAddressCallback_Manager.getInstance();
        BridgeService.CameraUserInfoInterface cui = BridgeService.getCameraUserInfoInterface();
        switch (type) {
            // Reply types are written as the request type plus one.
            case 8520 + 1:
                scenes(uid, data);
                return true;
            case 8960 + 1:
                // Scene n starts right after scene n-1's targets: with a count of 2 and 3 targets
                // in the first scene, table one is at 4, its target count is at 88, its targets
                // fill 92..271, and table two starts at 272.
                for (int n = i(data, 0), k = 0, o = 4; k < n; k++) {
                    SceneTabInfo tab = table(data, o);
                    int targets = i(data, o + TABLE);
                    o += TABLE + 4;
                    for (int t = 0; t < targets; t++, o += TARGET) {
                        tab.sceneReponse.add(new RoomDeviceInfo(new SceneTargetData(Arrays.copyOfRange(data, o, o + TARGET))));
                    }
                    // The last scene is flagged with k == n - 1; a count of 0 sends no callback at
                    // all.
                    DataChangeToSaveInterfaceCallback_Manager.getInstance().getAllTablecallbackWithRespone(tab, k == n - 1, tab.bIndex);
                }
                return true;
            case 8980 + 1:
            case IOTYPE_DATA_CHANGE_PUSH:
                // The reply and the pushed summary share one layout; the flag picks the push
                // callback over the reply callback.
                summary(data, type == IOTYPE_DATA_CHANGE_PUSH);
                return true;
            case 8592 + 1:
                // Four little-endian ints at 0, 4, 8 and 12, passed in order as version, type,
                // index and Hi.
                SensorChangeDataCallback_Manager.getInstance().getChangeDataByType(i(data, 0), i(data, 4), i(data, 8), i(data, 12));
                return true;
            case 8536 + 1:
                // A reply shorter than a header is still claimed as handled, so no other router
                // sees it.
                if (data.length < H) return true; // getEnvDevState asks without a header; its answer is not fixed
                // A positive int at 4 means a record follows the header; an end-only reply carries
                // none.
                Env_Info env = i(data, 4) > 0 ? new Env_Info(record(data)) : null;
                // The key joins the UID and the reply type, so lists from different cameras do not
                // mix.
                List<Env_Info> envs = list(uid + "8537", env, end(data));
                // Each record goes out with false as it arrives; the data centre gets the full
                // list only at the end, before the final null/true callback.
                if (env != null) EnvDeviceStateCallback_Manager.getInstance().getEnvDeviceiStateback(env, false);
                if (end(data)) {
                    DataCenterManager.getInstance().setEnvInfos(envs);
                    EnvDeviceStateCallback_Manager.getInstance().getEnvDeviceiStateback(null, true);
                }
                return true;
            case 8534 + 1:
                alarms(uid, data);
                return true;
            case 8504 + 1:
                if (cui != null) users(cui, data);
                return true;
            case 8506 + 1:
                if (cui != null) cui.createUserback(ok(data, 0));
                return true;
            case 8576 + 1:
                // The result is at 0 and the address is the 16-byte text at 4.
                ip.getDevIpAddress(uid, ok(data, 0), text(data, 4, 16));
                return true;
            case 10267 + 1:
                // DevIpInfo decodes the whole payload itself.
                ip.getDevIpAndType(new DevIpInfo(data));
                return true;
            case 10269 + 1:
                ip.setNetWorkInfo(ok(data, 0));
                return true;
            case 8688 + 1:
                // Both receivers get the same two results: the request's result at 0 and the last
                // update's result at 4.
                ip.getNetGateLastUpdateState(ok(data, 0), ok(data, 4));
                DeviceCallback_Manager.getInstance().getNetGateLastUpdateState(ok(data, 0), ok(data, 4));
                return true;
            case 8672 + 1:
                // The SSID is 32 bytes of text, the link state is the int at 32 and the signal is
                // the int at 36; the GS listener gets only the last two.
                DeviceAdvancedInfoImplement.getInstance().getCurrentWifiState(uid, text(data, 0, 32), i(data, 32), i(data, 36));
                if (camera.getGSListener() != null) camera.getGSListener().getWifiState(uid, i(data, 32), i(data, 36));
                return true;
            default:
                // False lets the caller offer the reply to another router.
                return false;
        }
    }

    /** 8520 sub 3: tables of the type in the header index; sub 10: the targets of the scene in it. */
    private static void scenes(String uid, byte[] d) {
        // A reply shorter than the header is dropped here without a callback.
        if (d.length < H) return; // the target edits sent without a header answer a bare result; nothing receives it
        DataChangeToSaveInterfaceCallback_Manager save = DataChangeToSaveInterfaceCallback_Manager.getInstance();
        // The sub-command is at 0, and the scene or table-type index echoed in the header is at 8.
        int sub = i(d, 0), index = i(d, 8);
        boolean has = i(d, 4) > 0;
        if (sub == 3) {
            // Sub 3 sends the table records one by one; a final null/true call with the same index
            // closes the list.
            if (has) save.getTablecallback(table(d, H), false, index);
            if (end(d)) save.getTablecallback(null, true, index);
        } else if (sub == 10) {
            RoomDeviceInfo item = has ? new RoomDeviceInfo(new SceneTargetData(record(d))) : null;
            // A size of 1 means this is the first record of the list, so only it gets sourceIndex
            // 1. The list is still counted when the same reply also ends it.
            if (list(uid + "8521/10", item, end(d)).size() == 1 && item != null) item.sourceIndex = 1;
            if (has) save.getSceneItemcallback(item, index, false);
            if (end(d)) save.getSceneItemcallback(null, index, true);
        }
    }

    /** Sub 0: the log, each record to the relay and the whole list to the data centre; sub 1: cleared. */
    private static void alarms(String uid, byte[] d) {
        AlarmLogInfoCallback_Manager log = AlarmLogInfoCallback_Manager.getInstance();
        // Sub 1 answers a clear request; its result sits after the header, not at 0.
        if (i(d, 0) == 1) {
            log.clearAlarmLogInfocallback(ok(d, H));
            return;
        }
        // Any sub other than 1 is read as a log record.
        AlarmLogInfo info = i(d, 4) > 0 ? new AlarmLogInfo(record(d)) : null;
        List<AlarmLogInfo> all = list(uid + "8535", info, end(d));
        if (info != null) log.getAlarmLogInfocallback(info, false);
        // Until the end marker the records are only relayed; the conversion below runs once per
        // list.
        if (!end(d)) return;
        // Only time, device index, alarm type and device name are carried over into the data
        // centre's records.
        List<MsgAlarmInfo> kept = new ArrayList<>();
        for (AlarmLogInfo a : all) {
            MsgAlarmInfo m = new MsgAlarmInfo();
            m.time = a.time;
            m.deviceIndex = a.deviceIndex;
            m.alarmType = a.alarmType;
            m.deviceName = a.deviceName;
            kept.add(m);
        }
        DataCenterManager.getInstance().setAlarmInfos(kept);
        log.getAlarmLogInfocallback(null, true);
    }

    /** Sub 4 lists; 6 create, 1 approve or disapprove, 5 upgrade, degrade or log out, 2 delete answer a result. */
    private static void users(BridgeService.CameraUserInfoInterface users, byte[] d) {
        // Sub-commands not listed are ignored, so no user callback fires for them.
        switch (i(d, 0)) {
            case 4:
                if (i(d, 4) > 0) users.getUserListback(new SmartHomeUserInfo(record(d)), false);
                if (end(d)) users.getUserListback(null, true);
                break;
            case 6:
                // Result answers keep their result after the header, unlike 8507, whose result is
                // at 0.
                users.createUserback(ok(d, H));
                break;
            case 1:
            case 5:
                users.editUserback(ok(d, H));
                break;
            case 2:
                users.delUserback(ok(d, H));
                break;
        }
    }

    /** A summary of the wrong length is reported by SensorChangeData itself and goes no further. */
    private static void summary(byte[] d, boolean push) {
        // Built before the length check so that SensorChangeData can report a bad length itself.
        SensorChangeData now = new SensorChangeData(d, push);
        // The expected length is 24 plus 8 per entry, where the entry count is the int at 20: a
        // count of 3 needs exactly 48 bytes, and any other length stops here without updating
        // lastSummary.
        if (d.length != 24 + 8 * i(d, 20)) return;
        // The previous summary goes with the new one so that receivers can compare them; it is
        // null the first time.
        SensorChangeData old = lastSummary;
        lastSummary = now;
        if (push) {
            SensorChangeDataCallback_Manager.getInstance().pushChangeData(now, old);
        } else {
            SensorChangeDataCallback_Manager.getInstance().getChangeData(now, old);
        }
    }

    /** The 84-B table record SceneTableInfo builds. */
    private static SceneTabInfo table(byte[] d, int o) {
        SceneTabInfo t = new SceneTabInfo();
        t.bIndex = i(d, o);
        // The table type is read unsigned (0..255); the two bytes after it keep their sign.
        t.bTabType = d[o + 4] & 255;
        t.fgDefenseState = d[o + 5];
        t.bWeek = d[o + 6];
        t.dwSec = i(d, o + 8);
        // The name is 32 bytes of text at offset 12, so the next int is at 44.
        t.cName = text(d, o + 12, 32);
        t.pictureIndex = i(d, o + 44);
        // Only the first element of each array is filled from the record; bytes 72..83 are not
        // read.
        t.bActivateSensorIndex[0] = i(d, o + 48);
        t.bActivateSensorIndexChannel[0] = i(d, o + 52);
        t.uSceneActFlagInfoType[0] = i(d, o + 56);
        t.fgActSensorEnableTime = i(d, o + 60);
        t.dwActiveStartTime = i(d, o + 64);
        t.dwActiveEndTime = i(d, o + 68);
        return t;
    }

    /** The records of a list so far, this one added; the list is dropped at its end. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> list(String key, T record, boolean end) {
        // Creates an empty list for a new key; the double cast only retypes the shared map's
        // value.
        List<T> list = (List<T>) (List<?>) LISTS.computeIfAbsent(key, k -> new ArrayList<>());
        // An end-only reply carries no record and adds nothing, but it still closes the list.
        if (record != null) list.add(record);
        // The key is removed on end, so the next request starts a fresh list while the caller
        // still holds this one.
        if (end) LISTS.remove(key);
        return list;
    }

    private static byte[] record(byte[] d) {
        // Everything after the header; the length field at 4 is not used to trim it.
        return Arrays.copyOfRange(d, H, d.length);
    }

    private static boolean end(byte[] d) {
        // Compares the int at 12 with the end marker; any other value means more records follow.
        return i(d, 12) == AVIOCTRLDEFs.REPLY_END;
    }

    private static boolean ok(byte[] d, int o) {
        return AVIOCTRLDEFs.isSuccess(d, o);
    }

    private static String text(byte[] d, int o, int width) {
        // Decodes a fixed-width text field; Arrays.copyOfRange pads with zeros if the field runs
        // past the array.
        return StringUtils.getStringFromByte(Arrays.copyOfRange(d, o, o + width));
    }

    private static int i(byte[] d, int o) {
        // All ints in these replies are little-endian.
        return Packet.byteArrayToInt_Little(d, o);
    }
}
