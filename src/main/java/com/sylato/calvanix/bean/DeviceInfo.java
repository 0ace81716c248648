/*
 * Holds what the app knows about one device: identity and login data, access switches, live
 * status, a transient snapshot bitmap, and decoded capability and setting values. An instance is
 * built either from app-side values through one of several constructors, or from a raw device
 * record of at least 118 bytes whose uid, capability, IP, device id and port are cut out by
 * offset. Later responses fill it through setFlags, which splits a 32-bit flag word into one field
 * per bit, and through setByteFlags, setDetails and setExtendedDetails. Equality and hashing
 * depend only on uid. deepCopy clones by Java serialization, which drops the snapshot.
 */
package com.sylato.calvanix.bean;

import android.graphics.Bitmap;

import com.tutk.IOTC.Packet;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable is what deepCopy relies on: every non-transient field is written and read back, so
 * a field whose runtime type cannot be serialized makes deepCopy return null.
 */
public class DeviceInfo implements Serializable, Cloneable{

	/**
	 * Java serialization checks this value when reading a stream back, so deepCopy's write and
	 * read agree on it.
	 */
	public static final long serialVersionUID = 1L;
    public boolean loaded = false;
    public int chid=-1;
    public String uid;
    public long id;
    public int vendor;
    public String groupId;
    public String username;
    public String password;
    public int port;
    public String deviceName;
    public String remark;
    public boolean online = false;
    public boolean visible = true;
    public boolean secure = false;
    /**
     * Eight entries, all zero until something assigns them.
     */
    public int[] slots = new int[8];
    public boolean recording = false;
    public boolean motion = false;
    public int resolution = 144;
    /**
     * Transient, so it is left out of serialization: a deepCopy result comes back with a null
     * snapshot and needs setSnapshot again.
     */
    public transient  Bitmap snapshot;
    public String devUid;
    public int cameraCount;
    public String macAddress;
    public boolean allowRemote;
    public boolean allowLocal;
    public boolean allowP2p;
    public boolean motionSensor;
    public String wifiSsid;
    public String wifiPassword;
    public int sortOrder;
    public boolean ready;
    public int retryCount;
    public boolean subscribed;
    public boolean pushEnabled;
    public int signal = 0;
    public int fwState = 0;
    public int battery = 0;
    public int lastStatus = -1;
    public int sessionId = -1;
    public int devNo = -1;
    public boolean loggedIn = false;
    public boolean bound;
    public boolean hasUpgrade = false;
    public int timeout = 0;
    public int reserved0 = 0;
    public int capability;
    public String devUidStr = null;
    public int ipAddress;
    public int devPort;
    public String ipString;
    public int devId;
    /**
     * Holds the very array passed to the byte-record constructor, not a copy, so later changes to
     * that array show up here.
     */
    public byte[] rawBytes;
    public boolean wifiOn;
    public int statusFlags;
    public int bit0;
    public int bit1;
    public int bit2;
    public int bit3;
    public int bit4;
    public int bit5;
    public int bit6;
    public int bit7;
    public int bit8;
    public int bit9;
    public int bit10;
    public int bit11;
    public int bit16;
    public int bit17;
    /**
     * Unlike its single-bit neighbours, this holds two flag bits, 18 and 19, as a value from 0 to
     * 3.
     */
    public int bit18;
    public int bit20;
    /**
     * Bit 21 of the flag word; setZigbeeMode also recomputes zigbeeSupported from it.
     */
    public int zigbeeMode;
    public int bit22;
    public int bit23;
    public int bit24;
    public int bit12;
    public int bit25;
    public int bit26;
    public int bit27;
    public int bit28;
    public int bit29;
    public int bit31;
    public int status;
    public int byteBit0;
    public int byteBit1;
    public int byteBit2;
	/**
	 * 将返回的flag字段的21位与1进行与运算，
	 * 得到的bit21位能知道是否支持，zigbee功能,大于0说名支持，等于0否则不支持
	 * */
    public boolean zigbeeSupported = true;
    public int ledMode;
    public int machineType;
    public int extraMode;
    public int videoMode;
    public int alarmMode;
    public int audioMode;
    public int motionLevel;
    public int vl;
    public int rotation;
    public int nightMode;
    public int rotation2;
    public int brightness;
    public int contrast;
    public int channelCount;
    public boolean hasCamera;
    public boolean hasSpeaker;
    public String hardware;
    public String software;
    /**
     * All settings start at -1 and are replaced together by setExtendedDetails.
     */
    public int setting1 = -1;
    public int setting2 = -1;
    public int setting3 = -1;
    public int setting4 = -1;
    public int setting5 = -1;
    public int setting6 = -1;
    public int setting7 = -1;
    public int setting8 = -1;
    public int setting9 = -1;
    public int setting10 = -1;
    public int setting11 = -1;
    public int setting12 = -1;
    public int setting13 = -1;
    public int setting14 = -1;
    public int setting15 = -1;
    public int setting16 = -1;
    public int setting17 = -1;
    public int setting18 = -1;
    public int setting19 = -1;
    public int setting20 = -1;
    public int setting21 = -1;
    public int setting22 = -1;
    public int setting23 = -1;
    public byte[] extraBytes;
    public String extraName1;
    public String extraName2;
    public String extraText1;
    public String extraText2;
    public String extraText3;
    /**
     * Becomes true only inside setExtendedDetails.
     */
    public boolean configured = false;
    public int statusExtra;
    /**
     * Starts at -1; setDataIndex and setFlags(int, int) overwrite it with the status-extension
     * value.
     */
    public int dataIndex = -1;
    public int p2pVersion = 0;
    public String firmware;
    public DevIpInfo ipInfo;
    public boolean remoteOnly = false;
    public boolean lanOnly = false;
    public int deviceType;
    public int lastErrorCode = -1;
    public boolean batteryDevice = false;
    public int cameraIndex = -1;
    // 1 marks the first camera of a listing
    public int sourceIndex;

    public DeviceInfo() {
    }

    /**
     * rawData must hold at least 118 bytes (32 + 76 + 4 + 4 + 2), or System.arraycopy throws
     * IndexOutOfBoundsException after rawBytes and devNo are set but before any decoded field is.
     */
    public DeviceInfo(byte[] rawData, int devNo) {
        this.rawBytes = rawData;
        this.devNo = devNo;

        // layout: uid[32], capability block[76], ip[4], devId[4], port[2]
        byte[] otherInfoBytes = new byte[76];
        byte[] uidBytes = new byte[32];
        byte[] ipBytes = new byte[4];
        byte[] devIdBytes = new byte[4];
        byte[] portBytes = new byte[2];
        
        System.arraycopy(rawData, 0, uidBytes, 0, 32);
        System.arraycopy(rawData, 32, otherInfoBytes, 0, 76);
        System.arraycopy(rawData, 108, ipBytes, 0, 4);
        System.arraycopy(rawData, 112, devIdBytes, 0, 4);
        System.arraycopy(rawData, 116, portBytes, 0, 2);
        LogHelper.i("test",">>>>>>>>>>>>>>>>>:"+StringUtils.getHex(portBytes, 2)+";devID==="+devNo);

        // capability is decoded by Packet.byteArrayToInt_Little from the start of the 76-byte
        // block; the full record stays reachable through rawBytes.
        this.capability = Packet.byteArrayToInt_Little(otherInfoBytes);
        this.devUidStr = StringUtils.getStringFromByte(uidBytes);
        this.ipAddress = Packet.byteArrayToInt_Little(ipBytes);
        // Masking with 65535 turns the signed short into an unsigned port: a decoded -1 becomes
        // 65535 and -32768 becomes 32768.
        this.devPort = Packet.byteArrayToShort_Little(portBytes, 0) & 65535;
        this.devId = Packet.byteArrayToInt_Little(devIdBytes);
        // Calling getIpAddress here also fills ipString, so it is set once construction finishes.
        LogHelper.i("test", "capability---" + this.capability + ";DevUid---" + this.devUidStr + ";IPaddr--" + this.getIpAddress() + ";port:" + devPort + ";DevId:" + devId);
    }

    /**
     * Fills only identity, login, resolution and devNo; every other field keeps its declared
     * default.
     */
    public DeviceInfo(int devnu,String uid,String deviceName,String username,String password,int resolution){
    	this.uid = uid;
    	this.deviceName = deviceName;
    	this.username = username;
    	this.password = password;
    	this.resolution = resolution;
        this.devNo = devnu;
    }

    /**
     * Starts the device offline and ready, and stores the given bitmap as the snapshot.
     */
    public DeviceInfo(long id, String groupId, String deviceName, String uid, String username, String password, String macAddress, int sortOrder, int port, Bitmap snapshotBmp) {
        this.id = id;
        this.groupId = groupId;
        this.deviceName = deviceName;
        this.uid = uid;
        this.username = username;
        this.password = password;
        this.macAddress = macAddress;
        this.sortOrder = sortOrder;
        this.port = port;
        this.snapshot = snapshotBmp;
        this.online = false;
        this.ready = true;
    }

    /**
     * Presets the login to admin/admin and port 0; the subscribed argument is copied into online,
     * while the subscribed field is set to false.
     */
    public DeviceInfo(String uid, String deviceName, String devUid, boolean allowRemote, boolean allowLocal, boolean allowP2p, boolean subscribed) {
        this.uid = uid;
        this.deviceName = deviceName;
        this.devUid = devUid;
        this.username = "admin";
        this.password = "admin";
        this.port = 0;
        this.allowLocal = allowLocal;
        this.allowRemote = allowRemote;
        this.allowP2p = allowP2p;
        this.online = subscribed;
        this.subscribed = false;
    }

    /**
     * online starts false and ready starts true, as in the other full constructors.
     */
    public DeviceInfo(long id, String deviceName, String uid, String devUid, String username, String password,
    		String macAddress,int sortOrder,int port,Bitmap snapshotBmp,boolean allowRemote, boolean allowLocal, boolean allowP2p, boolean subscribed, boolean pushEnabled, String wifiSsid, String wifiPassword) {
        this.id = id;
        groupId = groupId;
        this.deviceName = deviceName;
        this.uid = uid;
        this.devUid = devUid;
        this.username = username;
        this.password = password;
        this.macAddress = macAddress;
        this.sortOrder = sortOrder;
        this.port = port;
        this.snapshot = snapshotBmp;

        this.online = false;
        this.ready = true;

        this.allowLocal = allowLocal;
        this.allowRemote = allowRemote;
        this.allowP2p = allowP2p;
        this.subscribed = subscribed;
        this.pushEnabled = pushEnabled;

        this.wifiSsid = wifiSsid;
        this.wifiPassword = wifiPassword;
    }

    public DeviceInfo(long id, String deviceName, String uid, String username, String password, int sortOrder, int port, boolean allowP2p, boolean subscribed, String note) {
        this.id = id;
        this.deviceName = deviceName;
        this.uid = uid;
        this.username = username;
        this.password = password;
        this.sortOrder = sortOrder;
        this.port = port;
        this.online = false;
        this.ready = true;
        this.allowP2p = allowP2p;
        this.subscribed = subscribed;
    }

    /**
     * Unlike the neighbouring constructors, this one leaves ready at false and sortOrder at 0.
     */
    public DeviceInfo(long id, String groupId, String deviceName, String uid, String devUid, String username, String password,int port, boolean allowRemote, boolean allowLocal, boolean allowP2p, boolean subscribed, boolean pushEnabled, String wifiSsid, String wifiPassword) {
        this.id = id;
        this.groupId = groupId;
        this.deviceName = deviceName;
        this.uid = uid;
        this.devUid = devUid;
        this.username = username;
        this.password = password;
        this.port = port;
        this.online = false;

        this.allowRemote = allowRemote;
        this.allowLocal = allowLocal;
        this.allowP2p = allowP2p;
        this.subscribed = subscribed;
        this.pushEnabled = pushEnabled;

        this.wifiSsid = wifiSsid;
        this.wifiPassword = wifiPassword;

    }

    /**
     * Login is preset to admin/admin and online takes the subscribed argument; the subscribed
     * field keeps its default false.
     */
    public DeviceInfo(String uid, String deviceName, String devUid, String wifiSsid, String wifiPassword, boolean subscribed) {
        this.uid = uid;
        this.devUid = devUid;
        this.deviceName = deviceName;
        this.wifiSsid = wifiSsid;
        this.wifiPassword = wifiPassword;
        this.pushEnabled = false;
        this.online = subscribed;
        this.username = "admin";
        this.password = "admin";
    }

    /**
     * Places the device in group "0", offline and ready.
     */
    public DeviceInfo(long id, String deviceName, String uid, String username, String password,int sortOrder, int port, boolean allowP2p, boolean subscribed) {
        this.groupId = "0";
        this.id = id;
        this.deviceName = deviceName;
        this.uid = uid;
        this.username = username;
        this.password = password;
        this.sortOrder = sortOrder;
        this.port = port;
        this.online = false;
        this.ready = true;
        this.allowP2p = allowP2p;
        this.subscribed = subscribed;
    }

    public int getResolution() {
        return this.resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    /**
     * Builds dotted text from the most significant byte down and caches it in ipString; each
     * shifted part is masked with 255 so a negative int's sign bits drop out. Example: 0xC0A80001
     * gives 192.168.0.1.
     */
    public String getIpAddress() {
        return this.ipString = ((((((("" + ((this.ipAddress >> 24) & 255)) + ".") + ((this.ipAddress >> 16) & 255)) + ".") + ((this.ipAddress >> 8) & 255)) + ".") + (this.ipAddress  & 255));
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int hashCode() {
        // Hashes only uid to match equals; a null uid gives 31.
        return 31 + (this.uid == null ? 0 : this.uid.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        DeviceInfo info = (DeviceInfo) o;
        if (this.uid == null) {
            if (info.uid != null) {
                return false;
            }
        } else if (!this.uid.equals(info.uid)) {
            return false;
        }
        return true;
    }

    /**
     * Copies identity, login and access switches only; status, flags, snapshot, sortOrder and
     * settings on this object stay as they were. A null argument throws NullPointerException on
     * the first read.
     */
    public  void copyFrom(DeviceInfo deviceInfo){
        this.id = deviceInfo.id;
        this.groupId = deviceInfo.groupId;
        this.deviceName = deviceInfo.deviceName;
        this.uid = deviceInfo.uid;
        this.devUid = deviceInfo.devUid;
        this.username = deviceInfo.username;
        this.password = deviceInfo.password;
        this.port = deviceInfo.port;
        this.allowLocal = deviceInfo.allowLocal;
        this.allowRemote = deviceInfo.allowRemote;
        this.allowP2p = deviceInfo.allowP2p;
        this.subscribed = deviceInfo.subscribed;
    }

	public int getBit12() {
		return this.bit12;
	}

	public void setBit12(int bit12) {
		this.bit12 = bit12;
	}

    public int getByteBit0() {
        return this.byteBit0;
    }

    public void setByteBit0(int backBackSound) {
        this.byteBit0 = backBackSound;
    }

    public int getByteBit2() {
        return this.byteBit2;
    }

    public void setByteBit2(int wifi5G) {
        this.byteBit2 = wifi5G;
    }

    public int getByteBit1() {
        return this.byteBit1;
    }

    public void setByteBit1(int usingAwifi) {
        this.byteBit1 = usingAwifi;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

	public int getBit29() {
		return this.bit29;
	}

	public void setBit29(int bit29) {
		this.bit29 = bit29;
	}

	public int getBit25() {
		return this.bit25;
	}

	public void setBit25(int bit25) {
		this.bit25 = bit25;
	}

	public int getBit26() {
		return this.bit26;
	}

	public void setBit26(int bit26) {
		this.bit26 = bit26;
	}

	public int getBit27() {
		return this.bit27;
	}

	public void setBit27(int bit27) {
		this.bit27 = bit27;
	}

	public int getBit28() {
		return this.bit28;
	}

	public void setBit28(int bit28) {
		this.bit28 = bit28;
	}

	public int getBit0() {
		return this.bit0;
	}

	public void setBit0(int mBit0) {
		this.bit0 = mBit0;
	}

	public int getBit1() {
		return this.bit1;
	}

	public void setBit1(int mBit1) {
		this.bit1 = mBit1;
	}

	public int getBit2() {
		return this.bit2;
	}

	public void setBit2(int mBit2) {
		this.bit2 = mBit2;
	}

	public int getBit3() {
		return this.bit3;
	}

	public void setBit3(int bit3) {
		this.bit3 = bit3;
	}

	public int getBit4() {
		return this.bit4;
	}

	public void setBit4(int bit4) {
		this.bit4 = bit4;
	}

	public int getBit5() {
		return this.bit5;
	}

	public void setBit5(int bit5) {
		this.bit5 = bit5;
	}

	public int getBit6() {
		return this.bit6;
	}

	public void setBit6(int bit6) {
		this.bit6 = bit6;
	}

	public int getBit7() {
		return this.bit7;
	}

	public void setBit7(int bit7) {
		this.bit7 = bit7;
	}

	public int getBit8() {
		return this.bit8;
	}

	public void setBit8(int bit8) {
		this.bit8 = bit8;
	}

	public int getBit9() {
		return this.bit9;
	}

	public void setBit9(int bit9) {
		this.bit9 = bit9;
	}

	public int getBit10() {
		return this.bit10;
	}

	public void setBit10(int bit10) {
		this.bit10 = bit10;
	}

	public int getBit11() {
		return this.bit11;
	}

	public void setBit11(int bit11) {
		this.bit11 = bit11;
	}

	public int getBit16() {
		return this.bit16;
	}

	public void setBit16(int bit16) {
		this.bit16 = bit16;
	}

	public int getBit17() {
		return this.bit17;
	}

	public void setBit17(int bit17) {
		this.bit17 = bit17;
	}

	public int getBit18() {
		return this.bit18;
	}

	public void setBit18(int bit18) {
		this.bit18 = bit18;
	}

	public int getBit20() {
		return this.bit20;
	}

	public void setBit20(int bit20) {
		this.bit20 = bit20;
	}

	public int getZigbeeMode() {
		return zigbeeMode;
	}

	public void setZigbeeMode(int zigbeeMode) {
		this.zigbeeMode = zigbeeMode;
		LogHelper.d("网关属性： this.fgSupportZibeeMode:"+this.zigbeeMode+"      UID:"+uid);
		// 1 gives true; any other value, such as 0 or 2, gives false.
		this.zigbeeSupported = (zigbeeMode == 1)?true:false;
	}

	public int getBit22() {
		return this.bit22;
	}

	public void setBit22(int bit22) {
		this.bit22 = bit22;
	}

	public int getBit31() {
		return this.bit31;
	}

	public void setBit31(int bit31) {
		this.bit31 = bit31;
	}

	public int getBit23() {
		return this.bit23;
	}

	public void setBit23(int bit23) {
		this.bit23 = bit23;
	}

	public int getBit24() {
		return this.bit24;
	}

	public void setBit24(int bit24) {
		this.bit24 = bit24;
	}

	/**
	 * Splits the word into fields through the setters. Bits 12 to 15 and 30 are not stored, bits
	 * 18 and 19 go together into bit18, and bit 21 passes through setZigbeeMode, so
	 * zigbeeSupported changes too. Example: 0x00200005 sets bit0 and bit2 to 1, zigbeeMode to 1,
	 * and every other flag it touches to 0.
	 */
	public void setFlags(int flags) {
		setBit0(flags & 1);
		setBit1((flags >> 1) & 1);
		setBit2((flags >> 2) & 1);
		setBit3((flags >> 3) & 1);
		setBit4((flags >> 4) & 1);
		setBit5((flags >> 5) & 1);
		setBit6((flags >> 6) & 1);
		setBit7((flags >> 7) & 1);

		setBit8((flags >> 8) & 1);
		setBit9((flags >> 9) & 1);
		setBit10((flags >> 10) & 1);
		setBit11((flags >> 11) & 1);
		setBit16((flags >> 16) & 1);
		setBit17((flags >> 17) & 1);
		// Mask 3 keeps two bits: 0x000C0000 yields 3, while 0x00040000 yields 1.
		setBit18((flags >> 18) & 3);
		setBit20((flags >> 20) & 1);
		// Shift binds tighter than &, so this reads as (flags >> 21) & 1.
		setZigbeeMode(flags >> 21 & 1);

		setBit22((flags >> 22) & 1);
		setBit23((flags >> 23) & 1);
		setBit24((flags >> 24) & 1);
		setBit25((flags >> 25) & 1);
		setBit26((flags >> 26) & 1);
		setBit27((flags >> 27) & 1);
		setBit28((flags >> 28) & 1);
		setBit29((flags >> 29) & 1);

		// The arithmetic shift copies the sign bit, so masking with 1 gives 1 for any negative
		// word and 0 otherwise.
		setBit31((flags >> 31) & 1);
	}

	/**
	 * Returns the stored flag; before any setZigbeeMode call this is the default true.
	 */
	public boolean isZigbeeSupported() {
		LogHelper.d("网关属性： this.fgSupportZibeeMode:"+this.zigbeeMode+"      UID:"+uid);
		return zigbeeSupported;
	}

	/**
	 * Copies the channel, LED, machine, video, alarm, audio, motion, rotation and night values
	 * into their fields. hasSpeaker and hasCamera become true only for exactly 1, so 2 gives
	 * false.
	 */
	public void setDetails(String hardware, String software, String extraName1, int productType, int extraMode, int videoMode, int audioMode, int audioCodec, int recordMode, int alarmMode, int motionLevel, int nightMode, int vl, int rotation, int audioQuality, int hasCamera, int ledMode, int contrast, int brightness, int p2, int ledType, int ledPurpose, int defaultOn, int defaultBrightness, int rotation2, int hasSpeaker, int channelCount, int machineType, int lightingMode, byte[] extraBytes, String extraName12, String extraName2, String extraText1, String extraText2, String extraText3) {
		this.channelCount = channelCount;
		this.ledMode = ledMode;
		this.machineType = machineType;
		this.hasSpeaker = hasSpeaker == 1;
		this.hasCamera = hasCamera == 1;
		this.videoMode = videoMode;
		this.alarmMode = alarmMode;
		this.audioMode = audioMode;
		this.motionLevel = motionLevel;
		this.vl = vl;
		this.rotation = rotation;
		this.nightMode = nightMode;
		this.rotation2 = rotation2;
		// Values outside 0 to 255 are replaced by 155: 300 or -1 store 155, while 0 and 255 are
		// kept. Contrast follows the same rule below.
		if (brightness > 255 || brightness < 0) {
			this.brightness = 155;
		} else {
			this.brightness = brightness;
		}
		if (contrast > 255 || contrast < 0) {
			this.contrast = 155;
		} else {
			this.contrast = contrast;
		}
		// sortOrder ends up equal to vl, replacing whatever a constructor set.
		this.sortOrder = vl;
	}

    /**
     * Writes this object to an in-memory stream and reads it back, giving a separate copy of every
     * non-transient field, arrays and ipInfo included, while snapshot comes back null. Any
     * exception, such as one from a field that cannot be serialized, is caught and null is
     * returned, so callers must check for null before casting.
     */
    public Object deepCopy(){
        try
        {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(this);

            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            return (oi.readObject());
        }
        catch(Exception e)
        {
            
            return null;
        }
    }

    public void setSnapshot(Bitmap snapshot) {
        LogHelper.d("", this.uid+"    setSnapshot:"+snapshot);
        this.snapshot = snapshot;
    }

    public Bitmap getSnapshot() {
        return this.snapshot;
    }

    /**
     * A second accessor pair for the same bit11 field that getBit11 and setBit11 use.
     */
    public int getBit11Alt() {
        return this.bit11;
    }

    public void setBit11Alt(int bit11) {
        this.bit11 = bit11;
    }

    public void setDataIndex(int statusEx) {
        this.dataIndex = statusEx;
    }

    public int getDataIndex() {
        return this.dataIndex;
    }

	/**
	 * Replaces hardware, software, every setting field, resolution, the extra bytes and texts,
	 * status and statusExtra in one call, then marks the object configured. Arguments are
	 * positional, and resolution sits between setting10 and setting11.
	 */
	public void setExtendedDetails(String hardware, String software, int setting1, int setting2, int setting3, int setting4, int setting5, int setting6, int setting7, int setting8, int setting9, int setting10, int resolution, int setting11, int setting12, int setting13, int setting14, int setting15, int setting16, int setting17, int setting18, int setting19, int setting20, int setting21, int setting22, int setting23, int setting24, byte[] extraBytes, String extraName1, String extraName2, String extraText1, String extraText2, String extraText3, int status, int statusEx) {
		this.hardware = hardware;
		this.software = software;
		this.setting1 = setting1;
		this.setting2 = setting2;
		this.setting3 = setting3;
		this.setting4 = setting4;
		this.setting5 = setting5;
		this.setting6 = setting6;
		this.setting7 = setting7;
		this.setting8 = setting8;
		this.setting9 = setting9;
		this.setting10 = setting10;
		this.resolution = resolution;
		this.setting11 = setting11;
		this.setting12 = setting12;
		this.setting13 = setting13;
		this.setting14 = setting14;
		this.setting15 = setting15;
		this.setting16 = setting16;
		this.setting17 = setting17;
		this.setting18 = setting18;
		this.setting19 = setting19;
		this.setting20 = setting20;
		this.setting21 = setting21;
		this.setting22 = setting22;
		this.setting23 = setting23;
		this.extraBytes = extraBytes;
		this.extraName1 = extraName1;
		this.extraName2 = extraName2;
		this.extraText1 = extraText1;
		this.extraText2 = extraText2;
		this.extraText3 = extraText3;
		this.configured = true;
		this.status = status;
		this.statusExtra = statusEx;
	}

    /**
     * Keeps the low three bits. Shifting a negative byte sign-extends it, but masking with 1
     * leaves bits 0 to 2 correct. Example: 0x05 gives byteBit0 1, byteBit1 0 and byteBit2 1.
     */
    public void setByteFlags(byte flags) {
        setByteBit0(flags & 1);
        setByteBit1((flags >> 1) & 1);
        setByteBit2((flags >> 2) & 1);
    }

    /**
     * Same split as setFlags(int), except that bit 12 is stored and bit 31 is not. Bit 11 goes
     * through setBit11Alt, which writes the same field, and statusEx ends up in dataIndex.
     */
    public void setFlags(int flags, int statusEx) {
        setBit0(flags & 1);
        setBit1((flags >> 1) & 1);
        setBit2((flags >> 2) & 1);
        setBit3((flags >> 3) & 1);
        setBit4((flags >> 4) & 1);
        setBit5((flags >> 5) & 1);
        setBit6((flags >> 6) & 1);
        setBit7((flags >> 7) & 1);
        setBit8((flags >> 8) & 1);
        setBit9((flags >> 9) & 1);
        setBit10((flags >> 10) & 1);
        setBit11Alt((flags >> 11) & 1);
        setBit12((flags >> 12) & 1);
        setBit16((flags >> 16) & 1);
        setBit17((flags >> 17) & 1);
        setBit18((flags >> 18) & 3);
        setBit20((flags >> 20) & 1);
        setZigbeeMode(flags >> 21 & 1);
        setBit22((flags >> 22) & 1);
        setBit23((flags >> 23) & 1);
        setBit24((flags >> 24) & 1);
        setBit25((flags >> 25) & 1);
        setBit26((flags >> 26) & 1);
        setBit27((flags >> 27) & 1);
        setBit28((flags >> 28) & 1);
        setBit29((flags >> 29) & 1);
        setDataIndex(statusEx);
    }

    public int getP2pVersion() {
        return this.p2pVersion;
    }

    public void setP2pVersion(byte bP2pVersion) {
        LogHelper.d("", this.uid+"    bP2pVersion:"+bP2pVersion);
        // Masking with 255 reads the byte as unsigned, so (byte)0xC8, which is -56, stores 200.
        this.p2pVersion = bP2pVersion & 255;
    }

    public String getFirmware() {
        return this.firmware;
    }

    public void setFirmware(String str) {
        this.firmware = str;
    }

    public DevIpInfo getIpInfo() {
        return this.ipInfo;
    }

    public void setIpInfo(DevIpInfo ipInfo) {
        this.ipInfo = ipInfo;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getLastErrorCode() {
        return this.lastErrorCode;
    }

    public void setLastErrorCode(int lastErrorCode) {
        this.lastErrorCode = lastErrorCode;
    }
}
