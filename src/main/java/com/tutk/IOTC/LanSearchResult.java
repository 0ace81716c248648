package com.tutk.IOTC;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;

/**
 * Describes one device found by a LAN search. The byte-array constructor fills UID, IP and the
 * capability flags. Only IP, UID, MAC, port and isCheck travel through a Parcel, so every other
 * field comes back at its default after unparceling.
 */
public class LanSearchResult implements Parcelable, Serializable {

	/**
	 * Java serialization checks this value. Changing it makes objects written under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public String UID;

	public String IP;

	public String MAC;

	public int port;

	public boolean isCheck;

	public boolean isSelect;

    public boolean isGateway = false;

	/**
	 * Android finds this field by the exact name CREATOR when it rebuilds instances from a Parcel.
	 */
	public static final Creator<LanSearchResult> CREATOR = new Creator<LanSearchResult>() {
		@Override
		public LanSearchResult createFromParcel(Parcel in) {
			return new LanSearchResult(in);
		}

		@Override
		public LanSearchResult[] newArray(int size) {
			return new LanSearchResult[size];
		}
	};

	public LanSearchResult() {

	}

	public LanSearchResult(String IP, String UID, String MAC, int port) {
		this.IP = IP;
		this.UID = UID;
		this.MAC = MAC;
		this.port = port;
	}

	/**
	 * Reads in the same order writeToParcel writes: IP, UID, MAC, port, then isCheck as one byte.
	 * A change on either side must be mirrored on the other, or every later field shifts.
	 */
	public LanSearchResult(Parcel in) {
		IP = in.readString();
		UID = in.readString();
		MAC = in.readString();
		port = in.readInt();
		// Any non-zero byte counts as true. writeToParcel only ever writes 0 or 1.
		isCheck = in.readByte() != 0;
	}



	/**
	 * Needs at least 36 bytes, since the UID ends at offset 16 + 20. A shorter array throws from
	 * System.arraycopy before any field is set.
	 */
	public LanSearchResult(byte[] data) {
		// capability word at offset 4, IP at offset 12, 20-byte UID at offset 16
		byte[] uidBytes = new byte[20];
		System.arraycopy(data, 16, uidBytes, 0, 20);
		// Must run before the log line so the logged flags are the decoded values rather than the
		// zero defaults.
		this.SetCapability(Packet.byteArrayToInt_Little(data, 4));
		UID = StringUtils.getStringFromByte(uidBytes);
		IP = this.getip(Packet.byteArrayToInt_Little(data, 12));

		LogHelper.v("test", "准备接收数据.....2..设备 UId："+this.UID + "   mLanSearchResult.IP="+this.IP + "  fgSupportZibeeMode="+fgSupportZibeeMode  + "  fgSupportCamera=" +fgSupportCamera);
	}



	private String getip(int _ip){
		StringBuffer sb = new StringBuffer();
		byte[] bs = new byte[4];
		bs[0] = (byte)((_ip)>>>24);
		bs[1] = (byte)((_ip)>>>16);
		bs[2] = (byte)((_ip)>>>8);
		bs[3] = (byte)((_ip));
		// The mask turns each signed byte into 0..255. Without it, 0xC0 would print as -64.
		sb.append( bs[0]&0xff);
		sb.append( '.');
		sb.append(bs[1]&0xff);
		sb.append( '.');
		sb.append(bs[2]&0xff);
		sb.append( '.');
		sb.append(bs[3]&0xff);
		return sb.toString();
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order and these types are the wire format for createFromParcel. A null MAC is accepted
	 * here and is read back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(IP);
		dest.writeString(UID);
		dest.writeString(MAC);
		dest.writeInt(port);
		dest.writeByte((byte) (isCheck ? 1 : 0));
	}

	public int getFgSupportAudioIn() {
		return fgSupportAudioIn;
	}



	public void setFgSupportAudioIn(int fgSupportAudioIn) {
		this.fgSupportAudioIn = fgSupportAudioIn;
	}



	public int getFgSupportCamera() {
		return fgSupportCamera;
	}



	public void setFgSupportCamera(int fgSupportCamera) {
		this.fgSupportCamera = fgSupportCamera;
	}



	int fgSupportPir;  /// -- 1 == PIR
	/**
	 * @return the fgSupportPir
	 */
	public int getFgSupportPir() {
		return fgSupportPir;
	}


	/**
	 * @param fgSupportPir the fgSupportPir to set
	 */
	public void setFgSupportPir(int fgSupportPir) {
		this.fgSupportPir = fgSupportPir;
	}



	int fgSupportRF;  //---- 2 == RF
	/**
	 * @return the fgSupportRF
	 */
	public int getFgSupportRF() {
		return fgSupportRF;
	}


	/**
	 * @param fgSupportRF the fgSupportRF to set
	 */
	public void setFgSupportRF(int fgSupportRF) {
		this.fgSupportRF = fgSupportRF;
	}



	int fgSupportMotor;    //----4   == 电机
	/**
	 * @return the fgSupportMotor
	 */
	public int getFgSupportMotor() {
		return fgSupportMotor;
	}


	/**
	 * @param fgSupportMotor the fgSupportMotor to set
	 */
	public void setFgSupportMotor(int fgSupportMotor) {
		this.fgSupportMotor = fgSupportMotor;
	}



	int fgSupportAudioDuplex;   //---- 8 == 1? 音频全双工， 0 == 半双工
	/**
	 * @return the fgSupportAudioDuplex
	 */
	public int getFgSupportAudioDuplex() {
		return fgSupportAudioDuplex;
	}


	/**
	 * @param fgSupportAudioDuplex the fgSupportAudioDuplex to set
	 */
	public void setFgSupportAudioDuplex(int fgSupportAudioDuplex) {
		this.fgSupportAudioDuplex = fgSupportAudioDuplex;
	}



	/**
	 * @return the fgSupportBt
	 */
	public int getFgSupportBt() {
		return fgSupportBt;
	}


	/**
	 * @param fgSupportBt the fgSupportBt to set
	 */
	public void setFgSupportBt(int fgSupportBt) {
		this.fgSupportBt = fgSupportBt;
	}


	int fgSupportBt;  //---- 16   == 蓝牙

	/**
	 * @return the fgIrLedUseArrayLed
	 */
	public int getFgIrLedUseArrayLed() {
		return fgIrLedUseArrayLed;
	}


	/**
	 * @param fgIrLedUseArrayLed the fgIrLedUseArrayLed to set
	 */
	public void setFgIrLedUseArrayLed(int fgIrLedUseArrayLed) {
		this.fgIrLedUseArrayLed = fgIrLedUseArrayLed;
	}



	int fgIrLedUseArrayLed;  //---- 32 == 使用阵列灯，否则就是普通灯
	/**
	 * @return the fgUseAudioAmpSw
	 */
	public int getFgUseAudioAmpSw() {
		return fgUseAudioAmpSw;
	}


	/**
	 * @param fgUseAudioAmpSw the fgUseAudioAmpSw to set
	 */
	public void setFgUseAudioAmpSw(int fgUseAudioAmpSw) {
		this.fgUseAudioAmpSw = fgUseAudioAmpSw;
	}



	int fgUseAudioAmpSw;    //---- 64  == 1 使用音频开关
	/**
	 * @return the fgIrcutLineInverse
	 */
	public int getFgIrcutLineInverse() {
		return fgIrcutLineInverse;
	}


	/**
	 * @param fgIrcutLineInverse the fgIrcutLineInverse to set
	 */
	public void setFgIrcutLineInverse(int fgIrcutLineInverse) {
		this.fgIrcutLineInverse = fgIrcutLineInverse;
	}



	int fgIrcutLineInverse;    //---- 128  == 1 ircut 线反向，也就是1、 0翻转
	/**
	 * @return the fgIrcutDrvUseAmp
	 */
	public int getFgIrcutDrvUseAmp() {
		return fgIrcutDrvUseAmp;
	}


	/**
	 * @param fgIrcutDrvUseAmp the fgIrcutDrvUseAmp to set
	 */
	public void setFgIrcutDrvUseAmp(int fgIrcutDrvUseAmp) {
		this.fgIrcutDrvUseAmp = fgIrcutDrvUseAmp;
	}



	int fgIrcutDrvUseAmp;   //---- 256    == ircut使用amp， 如果使用就需要用一个引脚去控制
	/**
	 * @return the fgIrcutDetectInverse
	 */
	public int getFgIrcutDetectInverse() {
		return fgIrcutDetectInverse;
	}


	/**
	 * @param fgIrcutDetectInverse the fgIrcutDetectInverse to set
	 */
	public void setFgIrcutDetectInverse(int fgIrcutDetectInverse) {
		this.fgIrcutDetectInverse = fgIrcutDetectInverse;
	}



	int fgIrcutDetectInverse;  //---- 512    == 1 检测结果需要翻转
	/**
	 * @return the fgDsaCtrlMotor
	 */
	public int getFgDsaCtrlMotor() {
		return fgDsaCtrlMotor;
	}


	/**
	 * @param fgDsaCtrlMotor the fgDsaCtrlMotor to set
	 */
	public void setFgDsaCtrlMotor(int fgDsaCtrlMotor) {
		this.fgDsaCtrlMotor = fgDsaCtrlMotor;
	}



	int fgDsaCtrlMotor;  //---- 1024 == 1 DSA用来控制电机
	/**
	 * @return the fgNoGlobalDefense
	 */
	public int getFgNoGlobalDefense() {
		return fgNoGlobalDefense;
	}


	/**
	 * @param fgNoGlobalDefense the fgNoGlobalDefense to set
	 */
	public void setFgNoGlobalDefense(int fgNoGlobalDefense) {
		this.fgNoGlobalDefense = fgNoGlobalDefense;
	}



	int fgNoGlobalDefense;  //---- 2048 == 1 没有全局布防功能
	/**
	 * @return the fgUseDsa
	 */
	public int getFgUseDsa() {
		return fgUseDsa;
	}


	/**
	 * @param fgUseDsa the fgUseDsa to set
	 */
	public void setFgUseDsa(int fgUseDsa) {
		this.fgUseDsa = fgUseDsa;
	}



	int fgUseDsa;    //---- 65536 == 1 使用DSA芯片
	/**
	 * @return the fgUartRecvEn
	 */
	public int getFgUartRecvEn() {
		return fgUartRecvEn;
	}


	/**
	 * @param fgUartRecvEn the fgUartRecvEn to set
	 */
	public void setFgUartRecvEn(int fgUartRecvEn) {
		this.fgUartRecvEn = fgUartRecvEn;
	}



	int fgUartRecvEn;    //---- 131072 == 1 串口有接收任务
	/**
	 * @return the fgUserSettingAr0130Type
	 */
	public int getFgUserSettingAr0130Type() {
		return fgUserSettingAr0130Type;
	}


	/**
	 * @param fgUserSettingAr0130Type the fgUserSettingAr0130Type to set
	 */
	public void setFgUserSettingAr0130Type(int fgUserSettingAr0130Type) {
		this.fgUserSettingAr0130Type = fgUserSettingAr0130Type;
	}



	int fgUserSettingAr0130Type;//---- 0 == 为A型，
	//---- 1表示芯片型号为B型
	//---- 2表示芯片型号为C型
	//---- 3表示芯片型号为D型
	/**
	 * @return the fgCmosResetDirNormal
	 */
	public int getFgCmosResetDirNormal() {
		return fgCmosResetDirNormal;
	}


	/**
	 * @param fgCmosResetDirNormal the fgCmosResetDirNormal to set
	 */
	public void setFgCmosResetDirNormal(int fgCmosResetDirNormal) {
		this.fgCmosResetDirNormal = fgCmosResetDirNormal;
	}



	int fgCmosResetDirNormal;    //---- 0 == 即为传统的方式
	//---- 1代表翻转一下
	/**
	 * @return the fgSupportZibeeMode
	 */
	public int getFgSupportZibeeMode() {
		return fgSupportZibeeMode;
	}


	/**
	 * @param fgSupportZibeeMode the fgSupportZibeeMode to set
	 */
	public void setFgSupportZibeeMode(int fgSupportZibeeMode) {
		this.fgSupportZibeeMode = fgSupportZibeeMode;
	}



	int fgSupportZibeeMode;  //---- 是否支持zibee
	/**
	 * @return the fgConnWifiUseNl80211
	 */
	public int getFgConnWifiUseNl80211() {
		return fgConnWifiUseNl80211;
	}


	/**
	 * @param fgConnWifiUseNl80211 the fgConnWifiUseNl80211 to set
	 */
	public void setFgConnWifiUseNl80211(int fgConnWifiUseNl80211) {
		this.fgConnWifiUseNl80211 = fgConnWifiUseNl80211;
	}



	int fgConnWifiUseNl80211; //---- 连接wifi，是使用nl80211
	// 当该bit为0的时候 保持旧的连接wifi方式
	/**
	 * @return the fgDefaultEncodeModeIsNTSC
	 */
	public int getFgDefaultEncodeModeIsNTSC() {
		return fgDefaultEncodeModeIsNTSC;
	}


	/**
	 * @param fgDefaultEncodeModeIsNTSC the fgDefaultEncodeModeIsNTSC to set
	 */
	public void setFgDefaultEncodeModeIsNTSC(int fgDefaultEncodeModeIsNTSC) {
		this.fgDefaultEncodeModeIsNTSC = fgDefaultEncodeModeIsNTSC;
	}



	int fgDefaultEncodeModeIsNTSC; //---- 默认编码模式是ntsc
	// 当该bit为0的时候 默认编码模式是pal
	/**
	 * @return the fgSupportPreset
	 */
	public int getFgSupportPreset() {
		return fgSupportPreset;
	}


	/**
	 * @param fgSupportPreset the fgSupportPreset to set
	 */
	public void setFgSupportPreset(int fgSupportPreset) {
		this.fgSupportPreset = fgSupportPreset;
	}



	int fgSupportPreset; //-----预置位 0 不支持 1支持
	/**
	 * @return the fgSupportUpg
	 */
	public int getFgSupportUpg() {
		return fgSupportUpg;
	}


	/**
	 * @param fgSupportUpg the fgSupportUpg to set
	 */
	public void setFgSupportUpg(int fgSupportUpg) {
		this.fgSupportUpg = fgSupportUpg;
	}



	int fgSupportUpg;// ---- 设备是否支持升级。0x0000 0000 无法进行升级 0x0000 0001 可以升级
	/**
	 * @return the fgSupportSetMotorTimer
	 */
	public int getFgSupportSetMotorTimer() {
		return fgSupportSetMotorTimer;
	}


	/**
	 * @param fgSupportMotorTimer the fgSupportSetMotorTimer to set
	 */
	public void setFgSupportSetMotorTimer(int fgSupportMotorTimer) {
		this.fgSupportSetMotorTimer = fgSupportMotorTimer;
	}



	int fgSupportSetMotorTimer;//0x01 支持马达定时
	/**
	 * @return the fgSupportTimerRf
	 */
	public int getFgSupportTimerRf() {
		return fgSupportTimerRf;
	}


	/**
	 * @param fgSupportTimerRf the fgSupportTimerRf to set
	 */
	public void setFgSupportTimerRf(int fgSupportTimerRf) {
		this.fgSupportTimerRf = fgSupportTimerRf;
	}



	int fgSupportTimerRf;//0x01 支持RF设置定时
	/**
	 * @return the fgSupportAfsk
	 */
	public int getFgSupportAfsk() {
		return fgSupportAfsk;
	}


	/**
	 * @param fgSupportAfsk the fgSupportAfsk to set
	 */
	public void setFgSupportAfsk(int fgSupportAfsk) {
		this.fgSupportAfsk = fgSupportAfsk;
	}


	int fgSupportAfsk;// 配置此位，就需要支持音频发射标准

	/**
	 * Splits the capability word into one field per bit, each 0 or 1. The exception is
	 * fgUserSettingAr0130Type, which takes bits 18-19 and so ranges 0..3. Bits 12-15 and bit 30
	 * are not read. For example, 0x80200001 sets Pir, ZibeeMode and Camera to 1 and every other
	 * flag to 0.
	 */
	public void SetCapability(int capability){
		setFgSupportPir(capability & 0x01);
		setFgSupportRF((capability>>1) & 0x01);
		setFgSupportMotor((capability>>2) & 0x01);
		setFgSupportAudioDuplex((capability>>3) & 0x01);
		setFgSupportBt((capability>>4) & 0x01);
		setFgIrLedUseArrayLed((capability>>5) & 0x01);
		setFgUseAudioAmpSw((capability>>6) & 0x01);
		setFgIrcutLineInverse((capability>>7) & 0x01);
		setFgIrcutDrvUseAmp((capability>>8) & 0x01);
		setFgIrcutDetectInverse((capability>>9) & 0x01);
		setFgDsaCtrlMotor((capability>>10) & 0x01);
		setFgNoGlobalDefense((capability>>11) & 0x01);
		setFgUseDsa((capability>>16) & 0x01);
		setFgUartRecvEn((capability>>17) & 0x01);
		// The 0x03 mask keeps two bits: 0x000C0000 gives 3 and 0x00040000 gives 1.
		setFgUserSettingAr0130Type((capability>>18) & 0x03);
		setFgCmosResetDirNormal((capability>>20) & 0x01);
		setFgSupportZibeeMode((capability>>21) & 0x01);
		setFgConnWifiUseNl80211((capability>>22) & 0x01);
		setFgDefaultEncodeModeIsNTSC((capability>>23) & 0x01);
		setFgSupportPreset((capability>>24) & 0x01);
		setFgSupportUpg((capability>>25) & 0x01);
		setFgSupportSetMotorTimer((capability>>26) & 0x01);
		setFgSupportTimerRf((capability>>27) & 0x01);
		setFgSupportAfsk((capability>>28) & 0x01);
		setFgSupportAudioIn((capability>>29) & 0x01);
		// The shift is arithmetic, so a negative word fills with sign bits. The 0x01 mask still
		// leaves only bit 31, as 0 or 1.
		setFgSupportCamera((capability>>31) & 0x01);
	}
	int fgSupportAudioIn;// 设备音频输入， 如果不能发现声音，就关闭音频输入功能
	int fgSupportCamera;// 设备本身是否有摄像头
}
