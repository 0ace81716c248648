package com.tutk.IOTC;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylato.calvanix.util.StringUtils;

import java.io.Serializable;

/**
 * Describes one device found by an NVR LAN search. Its capability word is read differently from
 * LanSearchResult: only the channel count and the AP-mode bit are decoded. The per-bit flags below
 * stay 0 unless set through their setters, and they are not parceled.
 */
public class LanSerchNVRResult implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	public String UID;

	public String IP;

	public String MAC;

	public int port;

	public boolean isCheck;

	public boolean isSelect;

	public boolean isGateway;

	public boolean isNVR;

	public boolean iscamera;

	/**
	 * Android finds this field by the exact name CREATOR when it rebuilds instances from a Parcel.
	 */
	public static final Creator<LanSerchNVRResult> CREATOR = new Creator<LanSerchNVRResult>() {
		@Override
		public LanSerchNVRResult createFromParcel(Parcel in) {
			return new LanSerchNVRResult(in);
		}

		@Override
		public LanSerchNVRResult[] newArray(int size) {
			return new LanSerchNVRResult[size];
		}
	};

	public LanSerchNVRResult() {

	}

	public LanSerchNVRResult(String IP, String UID, String MAC, int port) {
		this.IP = IP;
		this.UID = UID;
		this.MAC = MAC;
		this.port = port;
	}

	/**
	 * Mirrors writeToParcel field for field: the LanSearchResult layout followed by two ints,
	 * dwSupportMaxChannelNs and then fgSupportApMode. Because the two layouts differ, a parcel
	 * written by one class cannot be read by the other.
	 */
	public LanSerchNVRResult(Parcel in) {
		IP = in.readString();
		UID = in.readString();
		MAC = in.readString();
		port = in.readInt();
		// Any non-zero byte counts as true. writeToParcel only ever writes 0 or 1.
		isCheck = in.readByte() != 0;
		dwSupportMaxChannelNs=in.readInt();
		fgSupportApMode=in.readInt();
	}

	/**
	 * Needs at least 64 bytes: IP at offset 24, UID at 28-59 and the capability word at 60. If the
	 * array is too short for a step, that step throws and every field after it stays unset.
	 */
	public LanSerchNVRResult(byte[] data) {
		// 24-byte header, 4-byte IP, 32-byte UID, then the capability word
		int n = 0;
		byte[] temp = new byte[24];
		System.arraycopy(data, n, temp, 0, 24);
		n+=24;
		IP = this.getip(Packet.byteArrayToInt_Little(data, n));
		n+=4;
		temp = new byte[32];
		System.arraycopy(data, n, temp, 0, 32);
		n+=32;
		// Reads at offset 60, after n has moved past the UID. The UID string is built only
		// afterwards, from the 32 bytes saved in temp.
		SetCapability(Packet.byteArrayToInt_Little(data, n));
		UID = StringUtils.getStringFromByte(temp);


	}
	public int getDwSupportMaxChannelNs() {
		return dwSupportMaxChannelNs;
	}

	public void setDwSupportMaxChannelNs(int dwSupportMaxChannelNs) {
		this.dwSupportMaxChannelNs = dwSupportMaxChannelNs;
	}



	public int getFgSupportApMode() {
		return fgSupportApMode;
	}



	public void setFgSupportApMode(int fgSupportApMode) {
		this.fgSupportApMode = fgSupportApMode;
	}



	public int getFgBak() {
		return fgBak;
	}



	public void setFgBak(int fgBak) {
		this.fgBak = fgBak;
	}



	public int getFgBakk() {
		return fgBakk;
	}



	public void setFgBakk(int fgBakk) {
		this.fgBakk = fgBakk;
	}



	/**
	 * The value -1 marks a field not yet decoded. SetCapability replaces dwSupportMaxChannelNs
	 * with 0..255 and fgSupportApMode with 0 or 1, and both then survive a Parcel round trip.
	 */
	int dwSupportMaxChannelNs =-1;//大于1代表NVR，第1-8位 代表有多少个摄像头通道支持
	int fgSupportApMode = -1; //0x01 直连模式  0x00 中转模式
	int fgBak;
	int fgBakk;


	private String getip(int _ip){
		StringBuffer sb = new StringBuffer();
		byte[] bs = new byte[4];
		bs[0] = (byte)((_ip)>>>24);
		bs[1] = (byte)((_ip)>>>16);
		bs[2] = (byte)((_ip)>>>8);
		bs[3] = (byte)((_ip));
		// The mask turns each signed byte into 0..255. Without it, 0xFF would print as -1.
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
	 * Wire format for the Parcel constructor. The two trailing ints must stay last and in this
	 * order to line up with it. The per-bit capability flags are not written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(IP);
		dest.writeString(UID);
		dest.writeString(MAC);
		dest.writeInt(port);
		dest.writeByte((byte) (isCheck ? 1 : 0));
		dest.writeInt(dwSupportMaxChannelNs);
		dest.writeInt(fgSupportApMode);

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
	public int getfgNoGlobalDefense() {
		return fgNoGlobalDefense;
	}


	/**
	 * @param fgNoGlobalDefense the fgNoGlobalDefense to set
	 */
	public void setfgNoGlobalDefense(int fgNoGlobalDefense) {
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
	 * For example, 0x0108 gives 8 channels and AP mode 1. Bits 9-31 are ignored. Both results are
	 * never negative, so a -1 after this call cannot come from here.
	 */
	public void SetCapability(int data){
		// low byte: channel count, bit 8: AP mode
		this.setDwSupportMaxChannelNs(data&0xff);
		this.setFgSupportApMode((data>>8)&0x01);
	}
	int fgSupportAudioIn;// 设备音频输入， 如果不能发现声音，就关闭音频输入功能
	int fgSupportCamera;// 设备本身是否有摄像头


}
