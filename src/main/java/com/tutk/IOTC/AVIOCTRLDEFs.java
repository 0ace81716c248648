/*
 * Each nested class turns call arguments into one request body. The private Body builder writes
 * ints, bytes, strings and raw arrays at consecutive offsets into a zeroed array of the stated
 * size, so any field left unwritten stays zero. prefixed and channelByte cover two recurring
 * layouts: a leading int before a tail, and a channel int before one value byte. sSensorInfoType
 * is the one record that is decoded as well as encoded, and DeviceType maps sensor types to
 * channel counts.
 */
package com.tutk.IOTC;

import com.dordenex.utils.LogHelper;
import com.sylato.calvanix.bean.DevIpInfo;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.util.StringUtils;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * IOCtrl request bodies. Ints are little-endian; strings are UTF-8, zero-padded (or cut) to their
 * field width; byte fields pad a body with zeros to a multiple of 4.
 * <p>
 * Replies: the reply to request type T has type T + 1 ({@link #replyType}). A reply to an EDIT_INFO
 * request starts with that request's 16-byte header (sub-command and index as sent, length = size
 * of the record that follows) and then carries its record. A list comes one record per reply with
 * flag 0, except the last, whose flag is {@link #REPLY_END}; an empty list is one REPLY_END reply
 * with length 0 and no record; any other reply is a single REPLY_END reply. A reply that only
 * reports success carries a 4-byte result code: 0, or a negative ErrorCodeRegisterControl code.
 */
public class AVIOCTRLDEFs {

    /**
     * Example: an EDIT_INFO reply carrying a 4-byte result code is 20 bytes long, with the code at
     * offset EDIT_HEADER_SIZE.
     */
    public static final int EDIT_HEADER_SIZE = 16;
    public static final int REPLY_END = 1;

    /**
     * Example: request type 0x300 is answered by reply type 0x301.
     */
    public static int replyType(int requestType) {
        return requestType + 1;
    }

    /**
     * offset is where the result code starts: 0 for a plain reply, or EDIT_HEADER_SIZE after an
     * EDIT_INFO header. Any code other than SYS_NO_ERROR gives false.
     */
    public static boolean isSuccess(byte[] reply, int offset) {
        return Packet.byteArrayToInt_Little(reply, offset) == ErrorCodeRegisterControl.SYS_NO_ERROR;
    }

    /**
     * Width of every 32-byte name, user, password, key and uid field in the bodies below.
     */
    private static final int NAME = 32;

    /**
     * null gives an empty array, which leaves the target field all zeros.
     */
    private static byte[] utf8(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    /** Writes fields in order into a zeroed body of fixed size. */
    private static final class Body {
        private final byte[] buf;
        /**
         * Offset of the next field; every writer advances it by the field's full width, even when
         * fewer bytes were copied.
         */
        private int pos;

        Body(int size) {
            buf = new byte[size];
        }

        /**
         * Keeps only the low 8 bits, so 300 is written as 0x2C.
         */
        Body i8(int v) {
            buf[pos++] = (byte) v;
            return this;
        }

        /**
         * Keeps the low 16 bits and writes them low byte first, as all ints here are
         * little-endian.
         */
        Body i16(int v) {
            return raw(Packet.shortToByteArray_Little((short) v), 2);
        }

        Body i32(int v) {
            return raw(Packet.intToByteArray_Little(v), 4);
        }

        /**
         * The low 32 bits go first, then the high 32, so 0x0000000100000002 becomes 02 00 00 00 01
         * 00 00 00.
         */
        Body i64(long v) {
            return i32((int) v).i32((int) (v >>> 32));
        }

        /**
         * A string longer than width is cut to width bytes, which can split a multi-byte UTF-8
         * character and leaves no terminating NUL; a shorter string is followed by zeros.
         */
        Body str(String s, int width) {
            return raw(utf8(s), width);
        }

        /**
         * A null or short array leaves the rest of the field zero, and an array longer than width
         * is cut; copying past the end of the body throws.
         */
        Body raw(byte[] v, int width) {
            if (v != null) System.arraycopy(v, 0, buf, pos, Math.min(v.length, width));
            pos += width;
            return this;
        }

        /**
         * Returns the builder's own array, not a copy, so each Body builds exactly one request.
         */
        byte[] done() {
            return buf;
        }
    }

    /** [0] int, then the whole tail. */
    private static byte[] prefixed(int v, byte[] tail) {
        return new Body(4 + tail.length).i32(v).raw(tail, tail.length).done();
    }

    /** [0] int channel, [4] value. */
    private static byte[] channelByte(int ch, byte v) {
        return new Body(8).i32(ch).i8(v).done();
    }

    public static class SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT {
        /** Header ints sub-command@0, length@4, index@8, flag@12, then the whole body whatever len says. */
        public static byte[] parseContent(int sub, int len, int index, int flag, byte[] body) {
            // Example: a 4-byte body gives a 20-byte request, with the body starting at
            // EDIT_HEADER_SIZE.
            return new Body(EDIT_HEADER_SIZE + body.length)
                    .i32(sub).i32(len).i32(index).i32(flag).raw(body, body.length).done();
        }
    }

    // ---- streams, playback, NVR ----

    public static class SMsgAVIoctrlAVStream {
        public static byte[] parseContent(int channel) {
            return new Body(4).i32(channel).done();
        }
    }

    public static class SMsgAVIoctrlPlayRecord {
        /** [0] time, [4] channel, [8] command, [12] param[4]. */
        public static byte[] parseContent(int time, int channel, int command, byte[] param) {
            // param always supplies exactly 4 bytes: null gives zeros, and a longer array is cut
            // to its first 4.
            return new Body(16).i32(time).i32(channel).i32(command).raw(param, 4).done();
        }

        /** [0] NVR channel, [4] time, [8] AV channel, [12] command, [16] option. */
        public static byte[] parseNvrContent(int nvrChannel, int time, int avChannel, int command, byte option) {
            // 20 bytes, with the option byte at 16 and three zero bytes after it.
            return new Body(20).i32(nvrChannel).i32(time).i32(avChannel).i32(command).i8(option).done();
        }

        /** [0] time, [4] channel, [8] command, [12] option, [13] sub-option. */
        public static byte[] parsebitmapContent(int time, int channel, int command, byte option, byte subOption) {
            // 16 bytes; bytes 14 and 15 stay zero.
            return new Body(16).i32(time).i32(channel).i32(command).i8(option).i8(subOption).done();
        }
    }

    public static class SMsgAVIoctrlListEventReq {
        /** [0] channel, [4] long start, [12] long end, [20] event type, [21] record channel. */
        public static byte[] parseConent(int channel, long start, long end, byte eventType, byte recordChannel) {
            // Each long is split low word first, so start fills 4..11 and end fills 12..19; bytes
            // 22 and 23 stay zero.
            return new Body(24).i32(channel).i64(start).i64(end).i8(eventType).i8(recordChannel).done();
        }
    }

    /**
     * Record-type values written at offset 8 of the IPC bitmap request and at offset 16 of the NVR
     * one.
     */
    private static final int RECORD_PLAIN = 2;
    private static final int RECORD_ALARM = 13;
    private static final int RECORD_ALL = 0xFF;

    public static class UBIA_IO_RecordBitmapReqRsp {
        /** [0] start, [4] end (epoch s), [8] record type 2/13/0xFF, [12] 1 for one bit a day (month), else 0 (one bit a minute). */
        private static byte[] bitmap(int start, int end, int type, int perDay) {
            return new Body(16).i32(start).i32(end).i32(type).i32(perDay).done();
        }

        /**
         * Example: one day, with end = start + 86400, at one bit a minute covers 1440 minutes,
         * which fill 180 bitmap bytes.
         */
        public static byte[] parseContent(int start, int end) {
            return bitmap(start, end, RECORD_PLAIN, 0);
        }

        public static byte[] parseAlarmContent(int start, int end) {
            return bitmap(start, end, RECORD_ALARM, 0);
        }

        public static byte[] parseAllContent0xff(int start, int end) {
            return bitmap(start, end, RECORD_ALL, 0);
        }

        /**
         * The month form always asks for every record type and always sets the per-day flag.
         */
        public static byte[] parseMonthContent(int start, int end) {
            return bitmap(start, end, RECORD_ALL, 1);
        }
    }

    public static class UBIA_NVR_IO_RecordBitmapReqRsp {
        /** [0] NVR channel, [4] AV channel, [8] start, [12] end, [16] record type as for the IPC bitmap. */
        private static byte[] bitmap(int nvrChannel, int avChannel, int start, int end, int type) {
            // Unlike the IPC form there is no per-day field, so no month request is built for an
            // NVR here.
            return new Body(20).i32(nvrChannel).i32(avChannel).i32(start).i32(end).i32(type).done();
        }

        public static byte[] parseContent(int nvrChannel, int avChannel, int start, int end) {
            return bitmap(nvrChannel, avChannel, start, end, RECORD_PLAIN);
        }

        public static byte[] parseAlarmContent(int nvrChannel, int avChannel, int start, int end) {
            return bitmap(nvrChannel, avChannel, start, end, RECORD_ALARM);
        }

        public static byte[] parseAllDayContent(int nvrChannel, int avChannel, int start, int end) {
            return bitmap(nvrChannel, avChannel, start, end, RECORD_ALL);
        }
    }

    public static class NvrInfo {
        public static byte[] startAudioFromNvr(int channel, int streamType, int subStream) {
            // 12 bytes in argument order; stopping sends only the channel, as a 4-byte body.
            return new Body(12).i32(channel).i32(streamType).i32(subStream).done();
        }

        public static byte[] stopAudioFromNvr(int channel) {
            return new Body(4).i32(channel).done();
        }
    }

    // ---- camera settings ----

    public static class SMsgAVIoctrlSetVolumeReq {
        public static byte[] parseContent(int channel, byte volume) {
            return channelByte(channel, volume);
        }
    }

    public static class SMsgAVIoctrlFormatExtStorageReq {
        public static byte[] parseContent(int storage) {
            return new Body(4).i32(storage).done();
        }
    }

    public static class SMsgAVIoctrlTimeZone1 {
        public static byte[] parseContent(byte timeZone, byte summerTime, byte diff) {
            // Three bytes in argument order and one zero pad byte.
            return new Body(4).i8(timeZone).i8(summerTime).i8(diff).done();
        }
    }

    public static class SMsgIoctrlGSetIRModeCtrlReq {
        public static byte[] parseContent(int channel, byte mode) {
            return channelByte(channel, mode);
        }
    }

    public static class SMsgIoctrlGSetIRLEDModeCtrlReq {
        public static byte[] parseContent(int channel, byte mode) {
            return channelByte(channel, mode);
        }
    }

    public static class SMsgIoctrlGSetPIRCtrlReq {
        public static byte[] parseContent(int channel, byte value) {
            return channelByte(channel, value);
        }
    }

    public static class SMsgAVIoctrlSetMotionDetectReq {
        public static byte[] parseContent(int channel, int enable, int sensitivity) {
            return new Body(12).i32(channel).i32(enable).i32(sensitivity).done();
        }
    }

    public static class SMsgAVIoctrlSetEnvironmentReq {
        public static byte[] parseContent(int channel, byte mode) {
            return channelByte(channel, mode);
        }
    }

    public static class SMsgAVIoctrlSetVideoModeReq {
        public static byte[] parseContent(int channel, byte mode) {
            return channelByte(channel, mode);
        }
    }

    public static class OSDItem {
        /** [0] channel, [4] u16 value. */
        public static byte[] setData(int channel, char value) {
            // The char is cast to short and written low byte first, so 'A' (0x41) gives 41 00 at
            // offset 4; bytes 6 and 7 stay zero.
            return new Body(8).i32(channel).i16(value).done();
        }
    }

    public static class SMsgAVIoctrlGetRecordReq {
        public static byte[] parseContent(int value) {
            return new Body(4).i32(value).done();
        }
    }

    public static class SMsgAVIoctrlSetSummerTimeReq {
        public static byte[] getData(byte enable) {
            // enable sits at byte 0, with three zero bytes after it.
            return new Body(4).i8(enable).done();
        }
    }

    public static class SMsgAVIoctrlSetPasswdReq {
        /** old[32], new[32]. */
        public static byte[] parseContent(String oldPassword, String newPassword) {
            // 64 bytes; a password of 32 or more UTF-8 bytes is cut to 32 and then fills its field
            // with no terminating NUL.
            return new Body(2 * NAME).str(oldPassword, NAME).str(newPassword, NAME).done();
        }

        /** new[32], old[32]. */
        public static byte[] setNewPwdForNvr(String newPassword, String oldPassword) {
            // Reuses parseContent with the arguments swapped, so the new password lands at offset
            // 0.
            return parseContent(newPassword, oldPassword);
        }
    }

    public static class P2P_MISC_SET_ALARM_DETECTE_STATE_REQ {
        /** name[32], [32] enable. */
        public static byte[] parseContent(String name, int enable) {
            return new Body(NAME + 4).str(name, NAME).i32(enable).done();
        }
    }

    public static class SMsgAVIoctrlListWifiApReq {
        public static byte[] parseContent() {
            // Four zero bytes, carrying no values.
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlSetWifiReq {
        /** ssid[32], password[64], [96] auth type, [97] encryption type. */
        public static byte[] parseContent(byte[] ssid, byte[] password, byte authType, byte encryptType) {
            // ssid and password are taken as raw bytes and not encoded here; bytes 98 and 99 stay
            // zero, making 100.
            return new Body(100).raw(ssid, NAME).raw(password, 64).i8(authType).i8(encryptType).done();
        }
    }

    public static class NewRuleHeadData {
        /** 12 B: three ints; the JSON sender puts its byte count in the first and last. */
        public static byte[] NewRuleHeadData(int length, int reserved, int dataLength) {
            return new Body(12).i32(length).i32(reserved).i32(dataLength).done();
        }
    }

    public static class IpcInfo {
        /** ip[16], mask[16], gateway[16], dns[16], [64] DHCP flag, [68] link type. */
        public static byte[] setNetWorkInfo(DevIpInfo info) {
            // Writes in the order DevIpInfo(byte[]) reads, so a decoded DevIpInfo encodes back to
            // the same field values as long as each text field is under 16 bytes.
            return new Body(72).str(info.ipAddress, 16).str(info.subNetMask, 16).str(info.gateway, 16)
                    .str(info.dns, 16).i32(info.fgDhcp).i32(info.iCurLinkType).done();
        }
    }

    // ---- PTZ, presets ----

    public static class SMsgAVIoctrlPtzCmd {
        public static byte[] parseContent(byte command, byte speed, byte point, byte arg4, byte arg5, byte arg6) {
            // Six bytes in argument order, then two zero bytes, for an 8-byte body.
            return new Body(8).i8(command).i8(speed).i8(point).i8(arg4).i8(arg5).i8(arg6).done();
        }
    }

    public static class SMsgAVIoctrlPrestAddCmd {
        /** 36 B: name[32], [32] int preset id. */
        public static byte[] parseContent(byte[] name, int id) {
            // name is used as raw bytes cut to 32, and the id is a full int at offset 32.
            return new Body(NAME + 4).raw(name, NAME).i32(id).done();
        }

        /** 36 B: name[32], [32] preset id, [33] picture, [34] music. */
        public static byte[] editGuardsPreset(String logTag, int pointId, int picture, int music, String name) {
            // Logged with the caller's tag before the body is built, and only while
            // LogHelper.isLog is true.
            LogHelper.d(logTag, "preset " + pointId + " picture " + picture + " music " + music + " name " + name);
            // pointId, picture and music each keep only their low byte, so a preset id of 256 is
            // sent as 0; byte 35 stays zero.
            return new Body(NAME + 4).str(name, NAME).i8(pointId).i8(picture).i8(music).done();
        }
    }

    public static class tSENSOR_ADD_PRESET_STRUCT {
        /** 4 B: [0] sensor index, [1] preset index, [2] sensor channel. */
        public static byte[] parseContent(int sensorIndex, int presetIndex, int channel) {
            // Byte 3 stays zero, and each int keeps only its low 8 bits.
            return new Body(4).i8(sensorIndex).i8(presetIndex).i8(channel).done();
        }
    }

    // ---- users, push ----

    public static class SMsguser {
        /** user[32], password[32]. */
        public static byte[] getData(String user, String password) {
            // 64 bytes; either string is cut to 32 UTF-8 bytes.
            return new Body(2 * NAME).str(user, NAME).str(password, NAME).done();
        }
    }

    public static class SMsguserInfo {
        /** 68 B: name[32], key[32], [64] valid, [65] enable, [66] manager, [67] list index. */
        public static byte[] getData(String name, String key, byte valid, byte enable, byte manager, byte index) {
            // The four flag bytes fill offsets 64..67, so the body needs no padding.
            return new Body(2 * NAME + 4).str(name, NAME).str(key, NAME)
                    .i8(valid).i8(enable).i8(manager).i8(index).done();
        }

        public static byte[] getDataNew(String name, byte enable, byte manager) {
            // key, valid and index are zero; the empty string encodes to no bytes and leaves its
            // field zero.
            return getData(name, "", (byte) 0, enable, manager, (byte) 0);
        }

        public static byte[] getDataNew(String key) {
            // Only the key is set; the name and all flags are zero.
            return getData("", key, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        }
    }

    public static class SMsgPushInfo {
        /** info[128], id[128], [256] enable. */
        public static byte[] getData(String info, String id, boolean enable) {
            // 260 bytes; enable becomes the int 1 or 0 at offset 256.
            return new Body(260).str(info, 128).str(id, 128).i32(enable ? 1 : 0).done();
        }
    }

    public static class SMsgPushInfoDeviceName {
        public static byte[] getData(String name) {
            // 32 bytes holding only the name, cut to 32 UTF-8 bytes.
            return new Body(NAME).str(name, NAME).done();
        }
    }

    // ---- devices, rooms, IR ----

    public static class SMsgIoctrlSetCamera {
        /** [0] device index, [4] device type, [8] room index, uid[32]@12, name[32]@44, user[32]@76, key[32]@108. */
        public static final int Size = 12 + 4 * NAME;

        /**
         * Size is 12 + 4 * 32 = 140; each array is raw bytes, cut to or zero-padded to 32.
         */
        private static byte[] camera(int index, int type, int room, byte[] uid, byte[] name, byte[] user, byte[] key) {
            return new Body(Size).i32(index).i32(type).i32(room)
                    .raw(uid, NAME).raw(name, NAME).raw(user, NAME).raw(key, NAME).done();
        }

        /**
         * Arguments come uid first and indexes last, and password fills the key field at 108.
         */
        public static byte[] parseContent(byte[] uid, byte[] name, byte[] user, byte[] password,
                int deviceIndex, int deviceType, int roomIndex) {
            return camera(deviceIndex, deviceType, roomIndex, uid, name, user, password);
        }

        /**
         * The argument order differs from the other overload, with name before uid, and the device
         * type is always 0.
         */
        public static byte[] parseContent(int deviceIndex, int roomIndex, byte[] name, byte[] uid, byte[] user, byte[] key) {
            return camera(deviceIndex, 0, roomIndex, uid, name, user, key);
        }
    }

    public static class SMsgIoctrlAddCameraToGateway {
        /** [0] index, ip[32]@4, name[32]@36, user[32]@68, key[32]@100. */
        public static final int Size = 4 + 4 * NAME;

        /**
         * Size is 4 + 4 * 32 = 132; ip here is a 32-byte raw field, unlike the 16-byte text fields
         * of IpcInfo.
         */
        public static byte[] parseContent(int index, byte[] ip, byte[] name, byte[] user, byte[] key) {
            return new Body(Size).i32(index).raw(ip, NAME).raw(name, NAME).raw(user, NAME).raw(key, NAME).done();
        }
    }

    public static class DeviceControl {
        /** [0] sensor type, [4] value length, then the whole value. */
        public static byte[] getData(int sensorType, int length, byte[] value) {
            // length is written as given and never compared with value; the body is 8 +
            // value.length bytes, so a 3-byte value gives 11 bytes.
            return new Body(8 + value.length).i32(sensorType).i32(length).raw(value, value.length).done();
        }
    }

    public static class DeviceControl_SwitchValue {
        public static byte[] getData(byte sensorIndex, byte status, byte switchIndex, byte sub) {
            // Four bytes in argument order, built directly without Body.
            return new byte[] {sensorIndex, status, switchIndex, sub};
        }
    }

    public static class tSENSOR_ALARM_ADD_INFO_STRUCT {
        /** 200 B: address[32], [32] index, name[32]@36, [68] type, then four 32-byte fields @72, 104, 136, 168. */
        public static byte[] newParsesAddInfoType(byte[] address, int index, byte[] name, int type,
                byte[] ext1, byte[] ext2, byte[] ext3, byte[] ext4) {
            // 32 + 4 + 32 + 4 + 4 * 32 = 200; the four trailing fields are raw bytes, each cut to
            // 32.
            return new Body(200).raw(address, NAME).i32(index).raw(name, NAME).i32(type)
                    .raw(ext1, NAME).raw(ext2, NAME).raw(ext3, NAME).raw(ext4, NAME).done();
        }
    }

    public static class Room {
        /** 36 B, as RoomInfo(byte[]) reads it: name[32], [32] index, [33] protect flag 0. */
        public static byte[] getRoomData(String name, int index) {
            // index keeps only its low byte; bytes 34 and 35 stay zero as well.
            return new Body(NAME + 4).str(name, NAME).i8(index).done();
        }
    }

    public static class RoomAddDevices {
        /** 8 B: [0] room index, [4] device index. */
        public static byte[] getRoomData(int roomIndex, int deviceIndex) {
            return new Body(8).i32(roomIndex).i32(deviceIndex).done();
        }
    }

    /** 36 B: [0] tab index, [1] channel, name[32]@4. */
    private static byte[] irTab(int tabIndex, int channel, byte[] name) {
        // Bytes 2 and 3 are written as zeros so that the name starts at 4, and a name longer than
        // 32 bytes is cut.
        return new Body(4 + NAME).i8(tabIndex).i8(channel).i8(0).i8(0).raw(name, NAME).done();
    }

    public static class AddInfraredTab {
        public static byte[] getData(int tabIndex, int channel, String name) {
            // Encodes the String as UTF-8 before sharing irTab with CreateRemoteControler, which
            // takes its bytes as given; null gives an all-zero name.
            return irTab(tabIndex, channel, utf8(name));
        }
    }

    public static class CreateRemoteControler {
        public static byte[] CreateRemoteControlerData(int tabIndex, int channel, byte[] name) {
            return irTab(tabIndex, channel, name);
        }
    }

    public static class CreateRemoteControlerLearnKey {
        /** 4 B: [0] tab index, [1] key index. */
        public static byte[] LearnKeyData(int tabIndex, int keyIndex) {
            // Bytes 2 and 3 stay zero.
            return new Body(4).i8(tabIndex).i8(keyIndex).done();
        }

        /** 20 B: [0] tab index, [1] key index, name[16]@4. */
        public static byte[] LearnKeyData(int tabIndex, int keyIndex, String name) {
            // The name field is only 16 bytes, so a longer name is cut there.
            return new Body(20).i8(tabIndex).i8(keyIndex).i8(0).i8(0).str(name, 16).done();
        }
    }

    public static class CreateRemoteVoiceSwitch {
        public static byte[] LearnKeyData2(int tabIndex, int enable) {
            return new Body(8).i32(tabIndex).i32(enable).done();
        }
    }

    public static class CreateActionSwitchColor {
        public static byte[] controlSwitchColor(int delay, int red, int green, int blue, int white) {
            // Five ints in argument order: delay, then red, green, blue and white.
            return new Body(20).i32(delay).i32(red).i32(green).i32(blue).i32(white).done();
        }
    }

    public static class tP2P_GET_POWER_PLUG_FOR_ALL_ONOFF_REQ {
        /** [0] int, [4] index, then the whole tail. */
        public static byte[] parseContent(int value, int index, byte[] tail) {
            // The nested prefixed calls give value at 0, index at 4 and the tail at 8, for 8 +
            // tail.length bytes in all.
            return prefixed(value, prefixed(index, tail));
        }
    }

    // ---- scenes ----

    public static class getList_CMD {
        /** 4 B: table type (0 life, 1 security, 2 chain, 3 timed). */
        public static byte[] getTbale(byte type) {
            // The byte is sign-extended to an int, so (byte) -1 is written as FF FF FF FF, while 0
            // to 3 become 00 00 00 00 to 03 00 00 00.
            return new Body(4).i32(type).done();
        }
    }

    public static class tP2P_ADD_SCENE_LIST_SOURCE_REQ {
        public static byte[] parseContent(int value, byte[] record) {
            return prefixed(value, record);
        }
    }

    public static class tP2P_SET_SCENE_LIST_REQ {
        public static byte[] parseContent(int sceneIndex, byte[] record) {
            // Same layout as the source and target requests: the int at 0, then the record
            // unchanged.
            return prefixed(sceneIndex, record);
        }
    }

    public static class tP2P_DEL_SCENE_LIST_REQ {
        public static byte[] parseContent(int value, int sceneIndex) {
            // 8 bytes: the int value, then the scene index at 4.
            return new Body(8).i32(value).i32(sceneIndex).done();
        }
    }

    public static class tP2P_ADD_SCENE_LIST_TARGET_REQ {
        /** [0] scene index, then the records. */
        public static byte[] parseContent(int sceneIndex, byte[] records) {
            return prefixed(sceneIndex, records);
        }
    }

    public static class SceneTableInfo {
        /**
         * 84 B, one record for every table kind: [0] index, [4] type, [5] state, [6] week, [8] seconds,
         * name[32]@12, ints @44 picture, @48 activating sensor, @52 its channel, @56 activation flag,
         * @60 activation-time flag, @64 active start, @68 active end, @72 target state,
         * @76 condition, @80 channel.
         */
        private static byte[] table(int index, byte type, byte state, byte week, int sec, String name, int picture,
                int actSensor, int actChannel, int actFlag, int enableTime, int start, int end,
                int targetState, int condition, int channel) {
            // 4 + 4 bytes + 4 + 32 makes 44 before the ten ints, which end at 84; byte 7 is
            // written as a zero pad.
            return new Body(84).i32(index).i8(type).i8(state).i8(week).i8(0).i32(sec).str(name, NAME)
                    .i32(picture).i32(actSensor).i32(actChannel).i32(actFlag).i32(enableTime)
                    .i32(start).i32(end).i32(targetState).i32(condition).i32(channel).done();
        }

        public static byte[] CreateTbale(byte type, byte state, byte week, int sec, String name, int picture) {
            // A new table gets index 0 and zeros in every activation, time and target field.
            return table(0, type, state, week, sec, name, picture, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }

        public static byte[] CreateChainTbale(byte type, byte state, byte week, int delay, String name,
                int actSensor, int actChannel, int triggerState, byte targetState, int condition, int channel) {
            // delay goes into the seconds field at 8 and triggerState into the activation flag at
            // 56; targetState, a byte, is sign-extended into the int at 72.
            return table(0, type, state, week, delay, name, 0, actSensor, actChannel, triggerState, 0, 0, 0,
                    targetState, condition, channel);
        }

        public static byte[] editSceneTbale(int index, byte type, byte enable, byte week, int sec, String name, int picture) {
            // Same fields as CreateTbale, but with the caller's index and with enable written into
            // the state byte.
            return table(index, type, enable, week, sec, name, picture, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }

        public static byte[] editChainTable(int index, byte type, byte defenceState, byte week, int sec, String name,
                int actSensor, int actChannel, int actFlag, int enableTime, int start, int end) {
            // Carries the activation-time window at 60..71, puts defenceState in the state byte,
            // and zeros target state, condition and channel.
            return table(index, type, defenceState, week, sec, name, 0, actSensor, actChannel, actFlag,
                    enableTime, start, end, 0, 0, 0);
        }
    }

    public static class sceneAddTarget {
        /**
         * 16 B: [0] scene, [1] target type, [2] sensor index, [3] channel, [4] u16 state (state low
         * byte, channel mask from bit 8), [6] u16 delay s, [8] extra value, [12] extra flag.
         */
        public static byte[] getTableTargetData(int scene, int targetType, int sensorIndex, short state,
                short delay, byte channel, int extraValue, int extraFlag) {
            // Example: state 1 with channel mask 5 is the short 0x0501, written 01 05, so byte 4
            // holds the state and byte 5 the mask; the ints at 0..2 keep only their low 8 bits.
            return new Body(16).i8(scene).i8(targetType).i8(sensorIndex).i8(channel).i16(state).i16(delay)
                    .i32(extraValue).i32(extraFlag).done();
        }

        /** 20 B: [0] target index, then the 16-byte record. */
        public static byte[] getTableTargetData(int targetIndex, int scene, int targetType, int sensorIndex,
                short state, short delay, byte channel, int extraValue, int extraFlag) {
            // 20 bytes; the 16-byte record follows the target index, so every record offset moves
            // by 4.
            return prefixed(targetIndex,
                    getTableTargetData(scene, targetType, sensorIndex, state, delay, channel, extraValue, extraFlag));
        }

        public static byte[] setTableTargetData(int targetIndex, int scene, int targetType, int sensorIndex,
                short state, short delay, byte channel, int extraValue, int extraFlag) {
            // Builds exactly what the 20-byte getTableTargetData builds.
            return getTableTargetData(targetIndex, scene, targetType, sensorIndex, state, delay, channel,
                    extraValue, extraFlag);
        }
    }

    public static class sceneAddTriggerSource {
        /** 8 B: [0] scene, [1] sensor index, [2] channel, [4] trigger state. */
        public static byte[] getAddSourceData(int scene, byte sensorIndex, byte channel, int state) {
            // Byte 3 is written as zero, so the state int starts at 4.
            return new Body(8).i8(scene).i8(sensorIndex).i8(channel).i8(0).i32(state).done();
        }
    }

    // ---- records ----

    /**
     * The gateway's sub-device record, 40 B: [0] sensor index, [1] sensor type, [2] defence (room)
     * index, [3] tab type, [4] preset index, [5] table index, name[32]@8. uid, key, backid (1 on
     * the first record of a listing), isCollected and hongwaiName are not on the wire.
     */
    public static class sSensorInfoType implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Record width on the wire, and the end used when slicing the name out of a record.
         */
        public static final int SIZE = 40;

        public byte bDefenceIndex;
        public int tableIndex;
        public int backid;
        public boolean isCollected;
        public String hongwaiName;
        private byte bSensorIndex;
        private byte bSensorType;
        private byte bTabType;
        private byte bPresetIndex;
        /**
         * Empty arrays instead of null, so an entry from the no-argument or RoomDeviceInfo
         * constructor still encodes and returns empty uid and key.
         */
        private byte[] name = new byte[0];
        private byte[] uid = new byte[0];
        private byte[] key = new byte[0];

        public sSensorInfoType() {
        }

        /** A camera as a sensor entry. */
        public sSensorInfoType(DeviceInfo camera) {
            // devNo keeps only its low byte, uid falls back to devUidStr when uid is null, and the
            // sensor type stays 0.
            bSensorIndex = (byte) camera.devNo;
            name = utf8(camera.deviceName);
            uid = utf8(camera.uid != null ? camera.uid : camera.devUidStr);
            key = utf8(camera.password);
        }

        /** An IR remote; RoomDeviceInfo(sSensorInfoType) reads these back. */
        public sSensorInfoType(RoomDeviceInfo remote) {
            // Only the low byte of tabIndex reaches the wire, and uid and key stay empty.
            tableIndex = remote.tabIndex;
            bDefenceIndex = (byte) remote.roomIndex;
            bTabType = (byte) remote.tabType;
            name = utf8(remote.deviceName);
            bPresetIndex = (byte) remote.presetIndex;
            bSensorIndex = (byte) remote.deviceIndex;
            isCollected = remote.isCollected;
        }

        /**
         * The record must hold at least 8 bytes, and copyOfRange zero-pads a shorter one up to 40.
         * The name is cut at its first NUL and re-encoded, so its padding is not kept.
         */
        public sSensorInfoType(byte[] record) {
            bSensorIndex = record[0];
            bSensorType = record[1];
            bDefenceIndex = record[2];
            bTabType = record[3];
            bPresetIndex = record[4];
            // Masked so it reads as unsigned: 0xC8 gives 200, not -56.
            tableIndex = record[5] & 255;
            name = utf8(StringUtils.getStringFromByte(Arrays.copyOfRange(record, 8, SIZE)));
        }

        public byte[] getsSensorInfoType() {
            // Writes every wire field back in record order with bytes 6 and 7 always zero, so a
            // decoded record re-encodes to its own first six bytes and name.
            return new Body(SIZE).i8(bSensorIndex).i8(bSensorType).i8(bDefenceIndex).i8(bTabType)
                    .i8(bPresetIndex).i8(tableIndex).i8(0).i8(0).raw(name, NAME).done();
        }

        public byte getbSensorIndex() {
            return bSensorIndex;
        }

        public void setbSensorIndex(byte bSensorIndex) {
            this.bSensorIndex = bSensorIndex;
        }

        /**
         * Unsigned, so a stored byte of -1 reads as 255, while getbSensorIndex and
         * getbDefenceIndex return the signed byte.
         */
        public int getbSensorType() {
            return bSensorType & 255;
        }

        public void setbSensorType(byte bSensorType) {
            this.bSensorType = bSensorType;
        }

        public byte getbDefenceIndex() {
            return bDefenceIndex;
        }

        public void setbDefenceIndex(byte bDefenceIndex) {
            this.bDefenceIndex = bDefenceIndex;
        }

        public int getbTabType() {
            return bTabType & 255;
        }

        public int getbPresetIndex() {
            return bPresetIndex & 255;
        }

        /**
         * Returns the held array itself, so writing into it changes the entry.
         */
        public byte[] getName() {
            return name;
        }

        public void setName(byte[] name) {
            this.name = name;
        }

        public String getNameStr() {
            return StringUtils.getStringFromByte(name);
        }

        public byte[] getUId() {
            return uid;
        }

        public byte[] getKey() {
            return key;
        }
    }

    public static class DeviceType {
        /** 4 for types 15 (scene keys) and 17 (switch channels), 6 for 27 (modes), 3 for 32 (presses), else 1. */
        public static int getDeviceChannelNum(int sensorType) {
            // Example: a type 27 sensor reports 6 channels, and any type not listed, including 0,
            // reports 1.
            switch (sensorType) {
                case 15:
                case 17:
                    return 4;
                case 27:
                    return 6;
                case 32:
                    return 3;
                default:
                    return 1;
            }
        }
    }
}
