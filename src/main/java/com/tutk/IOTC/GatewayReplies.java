/*
 * Routes gateway replies for rooms, sub-devices, panels, security, cameras, IR remotes and presets
 * to their callback managers. The first switch answers the single-result types and sends six
 * header-carrying types on to a second stage. That stage reads the header, cuts the record to its
 * declared length, and builds a key from the UID, type and sub-command. Multi-record answers are
 * gathered by list() in the shared lists map: records are relayed as they arrive, the first one is
 * marked, and the whole list comes back once the end marker arrives. Types this router does not
 * know return false.
 */
package com.tutk.IOTC;

import com.calvanix.bean.AlarmSensorDefenceState;
import com.calvanix.bean.DeviceStateByIndex;
import com.calvanix.bean.DeviceWithState;
import com.calvanix.bean.sIrkeyTabInfoType;
import com.calvanix.callback.BridgeService;
import com.calvanix.pushManager.AddRoomCtlCallback_Manager;
import com.calvanix.pushManager.AlarmSensorStateCallback_Manager;
import com.calvanix.pushManager.CameraInRoomInfoCallback_Manager;
import com.calvanix.pushManager.ControlSwitchAndColorCallback_manager;
import com.calvanix.pushManager.DataChangeToSaveInterfaceCallback_Manager;
import com.calvanix.pushManager.DelallDataCallback_Manager;
import com.calvanix.pushManager.DeviceCallback_Manager;
import com.calvanix.pushManager.GetAllDeviceCallBack;
import com.calvanix.pushManager.GetDeviceStateCallback_Manager;
import com.calvanix.pushManager.GetProtectStateCallback_Manager;
import com.calvanix.pushManager.InfraredCallback_Manager;
import com.calvanix.pushManager.LoginDeviceCallback_Manager;
import com.dordenex.bean.HomeApplianceDevice;
import com.dordenex.bean.HomeApplianceKeyInfo;
import com.dordenex.bean.MatchCodeDevice;
import com.dordenex.bean.PanelDeviceStatus;
import com.dordenex.bean.Room;
import com.dordenex.callback.HomeApplianceDeviceImplement;
import com.dordenex.callback.HomeApplianceDeviceLearnImplement;
import com.dordenex.callback.MatchCodeImplement;
import com.dordenex.callback.PanelDeviceImplement;
import com.dordenex.callback.RoomImplement;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;
import com.sylato.calvanix.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Routes the device replies of rooms, sub-devices, panels, security, cameras in the gateway, IR remotes, presets.
 * Pairing (8450/17) and learning (8548/7) pushes repeat the request's header with flag 0; the request's own answer has flag 1.
 */
final class GatewayReplies {
    /**
     * Records of the lists under way, keyed by UID, reply type and sub-command; an entry lasts
     * from the first record until the end marker.
     */
    private static final Map<String, List<Object>> lists = new ConcurrentHashMap<>();

    /** True when the reply was this router's. */
    static boolean route(MyCamera camera, int type, byte[] data) {
        String uid = camera.getUID();
        switch (type) {
            // The types in this first switch carry only a result at offset 0 of the payload, with
            // no header.
            case 8519:
                PanelDeviceImplement.getInstance().setPanelDeviceStatusCallback(ok(data));
                return true;
            case 8547:
                LoginDeviceCallback_Manager.getInstance().setHomeRemoval(ok(data));
                return true;
            case 8641:
                LoginDeviceCallback_Manager.getInstance().charmPassword(ok(data));
                return true;
            case 8551:
                ControlSwitchAndColorCallback_manager.getInstance().getSwitchColorStatus(ok(data));
                return true;
            case 8553:
                ControlSwitchAndColorCallback_manager.getInstance().getVoiceSwitchStatus(ok(data));
                return true;
            case 8657:
                // 8657 carries the armed state at offset 0; 8459 sub 7 carries it after the
                // header.
                armed(uid, data);
                return true;
            case 8451:
            case 8459:
            case 8497:
            case 8499:
            case 8529:
            case 8549:
                // These types carry a header and fall through to the shared parsing below.
                break;
            default:
                return false;
        }
        int sub = Packet.byteArrayToInt_Little(data, 0);
        // The declared length is clamped between 0 and the bytes left after the header, so a
        // too-large value takes only what arrived and a negative one gives an empty record.
        int len = Math.max(0, Math.min(Packet.byteArrayToInt_Little(data, 4), data.length - AVIOCTRLDEFs.EDIT_HEADER_SIZE));
        int index = Packet.byteArrayToInt_Little(data, 8);
        boolean end = Packet.byteArrayToInt_Little(data, 12) == AVIOCTRLDEFs.REPLY_END;
        byte[] rec = Arrays.copyOfRange(data, AVIOCTRLDEFs.EDIT_HEADER_SIZE, AVIOCTRLDEFs.EDIT_HEADER_SIZE + len);
        // Result answers put their result at the start of the record; a record under 4 bytes
        // counts as failure.
        boolean ok = ok(rec);
        // Each sub-command gets its own key, so two lists of one type do not mix.
        String key = uid + "/" + type + "/" + sub;
        DataChangeToSaveInterfaceCallback_Manager save = DataChangeToSaveInterfaceCallback_Manager.getInstance();
        DeviceCallback_Manager devices = DeviceCallback_Manager.getInstance();
        CameraInRoomInfoCallback_Manager cameras = CameraInRoomInfoCallback_Manager.getInstance();
        switch (type) {
            case 8529:
                RoomImplement rooms = RoomImplement.getInstance();
                switch (sub) {
                    case 0:
                        // Room creation counts as successful when at least 36 record bytes came
                        // back, not by a result code; the RoomInfo is built either way.
                        AddRoomCtlCallback_Manager.getInstance().addRoomCallBack(rec.length >= 36, new RoomInfo(rec));
                        rooms.addRoomCallback(rec.length >= 36);
                        break;
                    case 1:
                        rooms.delRoomCallback(ok);
                        break;
                    case 2:
                        rooms.editRoomCallback(ok);
                        break;
                    case 3:
                        // The first room of a list gets backid 1. Each room goes to the save
                        // manager with false, and the end brings the whole list.
                        List<RoomInfo> all = list(key, rec.length > 0 ? new RoomInfo(rec) : null, end,
                                r -> r.backid = 1, save::getRoomcallback);
                        // all is null until the end marker, so the room list is sent once per
                        // list.
                        if (all != null) {
                            List<Room> out = new ArrayList<>();
                            for (RoomInfo r : all) out.add(new Room(r.getRoomName(), r.getRoomIndex()));
                            rooms.getRoomListCallback(out);
                        }
                        break;
                    case 9:
                        cameras.addCameraInRoomback(ok);
                        break;
                    case 10:
                        cameras.delCameraInRoom(ok);
                        break;
                    case 12:
                        // Camera list for a room; false keeps it from the save manager.
                        cameras(key, rec, end, false);
                        break;
                }
                break;
            case 8451:
                switch (sub) {
                    case 1:
                        // The index echoed in the header names the deleted device.
                        devices.delDevicecallback(ok, index);
                        break;
                    case 2:
                    case 18:
                        devices.setDevicecallback(ok);
                        break;
                    case 3:
                    case 11:
                    case 19:
                        // Subs 3, 11 and 19 share the record type and differ only in which
                        // callbacks get each record; sub is effectively final, so the lambda can
                        // read it.
                        list(key, rec.length > 0 ? new AVIOCTRLDEFs.sSensorInfoType(rec) : null, end, s -> s.backid = 1,
                                (s, e) -> {
                                    if (sub == 3) {
                                        save.getDeviceNoStatuecallback(s, e);
                                        devices.getDeviceNoStatuecallback(s, e);
                                    } else if (sub == 19) {
                                        save.getMultiChannelDeviceNoStatuecallback(s, e);
                                        devices.getMultiChannelDeviceNoStatuecallback(s, e);
                                    } else {
                                        devices.getDeviceWithTypeCallback(s, e);
                                    }
                                });
                        break;
                    case 5:
                    case 6:
                        // Records stay raw here; each one is decoded as DeviceWithState only on
                        // its way to the callback.
                        List<byte[]> raw = list(key, rec.length > 0 ? rec : null, end, r -> { },
                                (r, e) -> devices.getDeviceWithStatuecallback(r == null ? null : new DeviceWithState(r), e));
                        // For sub 6 the raw records are joined in arrival order into one array,
                        // handed over at the end.
                        if (raw != null && sub == 6) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            for (byte[] r : raw) out.write(r, 0, r.length);
                            GetAllDeviceCallBack.getInstance().getAllDeviceCallBack(out.toByteArray());
                        }
                        break;
                    case 16:
                        // Each state goes to the state manager as it arrives; at the end the whole
                        // list is converted into panel statuses.
                        List<DeviceStateByIndex> states = list(key, rec.length > 0 ? new DeviceStateByIndex(rec) : null, end,
                                s -> { }, GetDeviceStateCallback_Manager.getInstance()::getDeviceStatecallback);
                        if (states != null) {
                            List<PanelDeviceStatus> out = new ArrayList<>();
                            for (DeviceStateByIndex s : states) {
                                PanelDeviceStatus p = new PanelDeviceStatus();
                                p.setbSensorIndex(s.sensorIndex);
                                p.setbStatus(s.status);
                                p.setSendZibeeSignalStrength(s.sendSignalStrength);
                                p.setRecvZibeeSignalStrength(s.recvSignalStrength);
                                out.add(p);
                            }
                            PanelDeviceImplement.getInstance().getAllPanelStatus(out);
                        }
                        break;
                    case 17:
                        // An end-flagged reply is the answer to the pairing request itself; every
                        // other 17 reply is a pairing push.
                        if (end) devices.addDevicecallback(ok);
                        else match(rec);
                        break;
                    case 12:
                    case 15:
                        list(key, rec.length > 0 ? new AlarmSensorDefenceState(rec) : null, end, s -> { },
                                AlarmSensorStateCallback_Manager.getInstance()::getsAlarmSensorDefenceStatuscallback);
                        break;
                    case 14:
                        AlarmSensorStateCallback_Manager.getInstance().setsAlarmSensorDefenceStatuscallback(ok);
                        break;
                    case 13:
                        DelallDataCallback_Manager.getInstance().delallDataCallBack(ok);
                        break;
                    case 7:
                        cameras(key, rec, end, true);
                        break;
                    case 8:
                        cameras.clearCameraInRoom(ok);
                        break;
                    case 9:
                        cameras.addCameraInRoomback(ok);
                        break;
                    case 10:
                        cameras.delCameraInRoom(ok);
                        break;
                }
                break;
            case 8459:
                // Sub 7 carries the armed state in the record; every other sub reports only a
                // result.
                if (sub == 7) armed(uid, rec);
                else GetProtectStateCallback_Manager.getInstance().getAlarmProtectcallback(uid, ok);
                break;
            case 8549:
                HomeApplianceDeviceImplement remotes = HomeApplianceDeviceImplement.getInstance();
                HomeApplianceDeviceLearnImplement learn = HomeApplianceDeviceLearnImplement.getInstance();
                switch (sub) {
                    case 0:
                        // An add answer carries the new remote's table number at the start of the
                        // record.
                        int tab = Packet.byteArrayToInt_Little(rec, 0);
                        InfraredCallback_Manager.getInstance().addInfraredTabCallBack(tab);
                        remotes.addHomeApplianceDevice(tab);
                        break;
                    case 1:
                        remotes.deleteHomeApplianceDevice(ok);
                        break;
                    case 3:
                        remotes.editHomeApplianceDevice(ok);
                        break;
                    case 5:
                        List<RoomDeviceInfo> tabs = list(key, rec.length > 0 ? new RoomDeviceInfo(new sIrkeyTabInfoType(rec)) : null,
                                end, r -> r.sourceIndex = 1, save::GetAllRemoteControler_callback);
                        if (tabs != null) {
                            List<HomeApplianceDevice> out = new ArrayList<>();
                            for (RoomDeviceInfo r : tabs) {
                                out.add(new HomeApplianceDevice(r.tabType, r.deviceName, r.tabIndex, r.deviceIndex, r.roomIndex));
                            }
                            remotes.getHomeApplianceDeviceListCallback(out);
                        }
                        break;
                    case 6:
                        // The first 40 bytes are one learnt flag per key, non-zero meaning learnt.
                        // Two text fields follow, at 40..55 and 56..71.
                        boolean[] learnt = new boolean[40];
                        for (int i = 0; i < 40; i++) learnt[i] = rec[i] != 0;
                        learn.getHomeApplianceDeviceKeyInfoCallback(new HomeApplianceKeyInfo(text(rec, 40, 56), learnt, text(rec, 56, 72)));
                        break;
                    case 7:
                        // The request's own answer has the end flag. Other 7 replies are learning
                        // pushes, where success means the key was learnt and failure a time-out.
                        if (end) learn.startLearnCallback(ok);
                        else if (ok) learn.push_learnSuccess();
                        else learn.push_learnTimeout();
                        break;
                    case 8:
                        learn.sendRemoteControlerKeyInfoCallback(ok);
                        break;
                    case 9:
                        learn.stopLearnCallback(ok);
                        break;
                    case 11:
                        learn.setCustomerNameCallback(ok);
                        break;
                }
                break;
            case 8497:
                BridgeService.PlayInterface play = camera.getPlayListener();
                if (sub == 2) {
                    // At the end, the play listener learns only how many presets arrived; the
                    // records go to the save manager one by one.
                    List<RoomDeviceInfo> presets = list(key, rec.length > 0 ? preset(rec) : null, end,
                            p -> p.sourceIndex = 1, save::getAllPreset);
                    if (presets != null && play != null) play.Callback_GetPresetList(uid, presets.size(), true);
                } else if (play != null) {
                    switch (sub) {
                        case 0:
                            play.callback_presetDelOneSuccess(ok);
                            break;
                        case 5:
                        case 7:
                        case 9:
                            play.callback_presetReSuccess(ok);
                            break;
                        case 6:
                        case 8:
                            play.callback_presetAddSuccess(ok);
                            break;
                        case 10:
                            // Three ints at 0, 4 and 8, then text from 12 to the record's end.
                            play.callback_GetPresetGuradsInfo(uid, text(rec, 12, rec.length), Packet.byteArrayToInt_Little(rec, 0),
                                    Packet.byteArrayToInt_Little(rec, 4), Packet.byteArrayToInt_Little(rec, 8));
                            break;
                    }
                }
                break;
            case 8499:
                BridgeService.CallBack_GSetSystemParmCallbackResult gs = camera.getGSListener();
                // Sub 6 answers adding a sensor to a preset and sub 0 answers removing one; other
                // subs and a missing listener are ignored.
                if (gs != null && sub == 6) gs.CallBack_SetSensorAddPreset(ok);
                else if (gs != null && sub == 0) gs.CallBack_DelSensorToPreset(ok);
                break;
        }
        return true;
    }

    private static boolean ok(byte[] result) {
        // Guards the length so that an empty or short record reads as failure.
        return result.length >= 4 && AVIOCTRLDEFs.isSuccess(result, 0);
    }

    private static String text(byte[] rec, int from, int to) {
        return StringUtils.getStringFromByte(Arrays.copyOfRange(rec, from, to));
    }

    /** The gateway's armed state: int @0, non-zero = armed. */
    private static void armed(String uid, byte[] rec) {
        int state = Packet.byteArrayToInt_Little(rec, 0);
        // Passes the raw state and, as a flag, whether it is non-zero.
        GetProtectStateCallback_Manager.getInstance().getAlarmProtectcallback(uid, state, state != 0);
    }

    /** A preset as 8496/6 sends it: name[32], id int @32; the id is its status, as scene targets carry it. */
    private static RoomDeviceInfo preset(byte[] rec) {
        int id = Packet.byteArrayToInt_Little(rec, 32);
        // The preset id fills both the index and the status positions of the RoomDeviceInfo.
        RoomDeviceInfo p = new RoomDeviceInfo(text(rec, 0, 32), id, 0, id, 0, false);
        p.isSensorMode = true;
        return p;
    }

    /** Cameras, 118-B DeviceInfo records numbered by their place in the list; the gateway's whole list also goes to DataCenterManager. */
    private static void cameras(String key, byte[] rec, boolean end, boolean all) {
        List<Object> before = lists.get(key);
        // A camera's number is the count of records before it: the first is 0 and the third is 2.
        // Numbering restarts once the list ends and its key is removed.
        DeviceInfo camera = rec.length > 0 ? new DeviceInfo(rec, before == null ? 0 : before.size()) : null;
        // Only the full list (8451 sub 7) goes to the save manager; the room list goes only to the
        // camera manager.
        list(key, camera, end, c -> c.sourceIndex = 1, (c, e) -> {
            if (all) DataChangeToSaveInterfaceCallback_Manager.getInstance().getCameraInRoomListback(c, e);
            CameraInRoomInfoCallback_Manager.getInstance().getCameraInRoomListback(c, e);
        });
    }

    /** Pairing push, 40 B: [0] 0 paired, 1 already paired, 2 time-out, else invalid; [1] type, [2] paired count, [3] send, [4] receive strength, name[32]@8. */
    private static void match(byte[] rec) {
        MatchCodeDevice device = new MatchCodeDevice();
        // The type, count and strength bytes are read unsigned.
        device.setDeviceType(rec[1] & 255);
        device.setExistCount(rec[2] & 255);
        device.setSendZibeeSignalStrength(rec[3] & 255);
        device.setRecvZibeeSignalStrength(rec[4] & 255);
        device.setAlreadyInSensorName(text(rec, 8, 40));
        MatchCodeImplement m = MatchCodeImplement.getInstance();
        // Result codes other than 0, 1 and 2 all count as invalid.
        if (rec[0] == 0) m.push_MatchcodeSuccess(device);
        else if (rec[0] == 1) m.push_MatchcodeExist(device);
        else if (rec[0] == 2) m.push_MatchcodeTimeout();
        else m.push_MatchcodeInvalid();
    }

    /** Hands a list's record on (the first one marked) with false; at its end calls each(null, true) and returns the whole list, else null. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> list(String key, T item, boolean end, Consumer<T> first, BiConsumer<T, Boolean> each) {
        // A null item (an end-only reply) neither opens a list nor triggers the first-record hook.
        if (item != null) {
            List<Object> records = lists.get(key);
            // The first record of a list creates the entry, so only it gets the first hook.
            if (records == null) {
                lists.put(key, records = new ArrayList<>());
                first.accept(item);
            }
            records.add(item);
            each.accept(item, false);
        }
        // Null means the list is not finished, and callers use it to wait.
        if (!end) return null;
        // The closing callback fires once per end reply, even when no record arrived.
        each.accept(null, true);
        List<Object> records = lists.remove(key);
        // A list that ended with no records comes back empty, not null, so callers still send
        // their end-of-list result.
        return records == null ? new ArrayList<>() : (List<T>) records;
    }
}
