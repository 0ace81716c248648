/*
 * Routes camera and device events into the app's UI layers: each public or private callback method
 * here takes one event and forwards it to whichever listener objects are registered in static
 * slots of the matching interface type. Listeners register through the static setters, one per
 * slot, so a later registration replaces the earlier one and passing null turns that slot off.
 * Every dispatch checks its slot for null and skips absent listeners, and some events fan out to
 * several slots in a fixed order. As an Android Service, onCreate prepares the notification
 * manager, channel and database helper that getNotification needs, and onBind hands bound clients
 * a ControllerBinder that exposes the running instance.
 */
package com.calvanix.callback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.IBinder;

import com.calvanix.bean.SmartHomeUserInfo;
import com.calvanix.pushManager.LoginDeviceCallback_Manager;
import com.calvanix.pushManager.LoginDeviceForSettingInfoCallback_Manager;
import com.tutk.IOTC.AVFrame;
import com.sylato.db.DataBaseHelper;
import com.sylato.calvanix.bean.NvrDiskInfo;
import com.sylato.calvanix.bean.UpdateType;
import com.dordenex.utils.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The listener slots are static, so a screen can register before the service is created, and a
 * registration outlives any single service instance until it is replaced or cleared.
 */
public class BridgeService extends Service
{
	/**
	 * Used as the log tag and also as both the id and the name of the notification channel created
	 * in onCreate; getNotification builds its notifications against the same id, so the two uses
	 * must stay equal.
	 */
	private  String  TAG = BridgeService.class.getSimpleName();

	/**
	 * Receives PPPP message notifications and snapshots from PPPPMsgNotify, PPPPSnapshotNotify and
	 * CallBack_Snapshot, and user credential sets from CallBack_UserParams, alongside
	 * userInterface.
	 */
	public interface IpcamClientInterface {
		void BSMsgNotifyData(String did, int type, int param);
		void BSSnapshotNotify(String did, byte[] bImgData, int len);
		void callBackUserParams(String did, String user1,
				String pwd1, String user2,
				String pwd2, String user3, String pwd3);
	}
	public interface PictureInterface
	{
		void BSMsgNotifyData(String did, int type, int param);
	}
	public interface VideoInterface
	{
		void BSMsgNotifyData(String did, int type, int param);
	}
	/**
	 * Fed by CallBack_UserParams with the three user and password pairs, and by PPPPMsgNotify with
	 * every PPPP message; a single registered object gets both streams.
	 */
	public interface UserInterface
	{
		void callBackUserParams(String did, String user1,
				String pwd1, String user2,
				String pwd2, String user3, String pwd3);
		void callBackSetSystemParamsResult(String did, int paramType, int result);
		void callBackPPPPMsgNotifyData(String did, int type, int param);
	}
	/**
	 * callBackWifiScanResult is driven by CallBack_WifiScanResult once per reported network, and
	 * callBackPPPPMsgNotifyData by PPPPMsgNotify.
	 */
	public interface WifiInterface
	{
		void callBackWifiParams(String did, int mode, String ssid,
				int enable, int channel, int authtype,
				int keyformat, int defkey, int key1len,
				String key1, String key2, String key3, String key4,
				int key1bits, int key2bits, int key3bits, int key4bits,
				String wpa_psk);
		void callBackWifiScanResult(String did, String ssid, String mac,
				int security, int dbm0, int dbm1, int mode, int status, int on);
		void callBackSetSystemParamsResult(String did, int paramType, int result);
		void callBackPPPPMsgNotifyData(String did, int type, int param);
		void callBackGetWIFIList(String did, byte[] data, int len);
	}

	/**
	 * Receives search hits from SearchResult; hits with an empty device id are dropped before they
	 * reach this listener.
	 */
	public interface AddCameraInterface
	{
		void callBackSearchResultData(int cameraType, String strMac, String strName,
				String strDeviceID,String strIpAddr, int port);
	}

	/**
	 * The one receiver for the device setting results, capability and advanced info, Wi-Fi lists,
	 * 433 data, push events and sensor reports dispatched below; each of those methods does
	 * nothing for it while this slot is null.
	 */
	private static CallBack_GSetSystemParmCallbackResult callBack_GetSetSystemParmCallbackResult;
	/**
	 * For every Set*ParamCallback, BridgeService passes the device's result code as the second
	 * argument.
	 */
	public interface CallBack_GSetSystemParmCallbackResult {
		void callBackIpcAllConfiguration(boolean success);
		void getNvrDeviceInfoCallback(String did, String cameraID,
				String version, String systime,String sysmanufactory,
				String sysModel,String wifiIpcIpAddress,
				byte[] ucId);
		void getWifiState(String did, int state, int meg);
		void CallBackCameraAdvanceInfo(String did, String jcDevType,
				String jcProvider, int bSupportExactTime,
				int bSupportAlarm, int bSupportOsdShow, int PushMsg, int nroadVmd,
				int bMsgHost, int bSupportPtz, int devside, int bVer,
				int SN_Length, int MAC_Length, int osd_show, int SupportSdSchRec,
				int SensorNum, int flip_en, int bSupportJpegSnap, int videocol,
				int audiocol, int videoNum, int audioNum, int bAudioChanType,
				int mutliProtocol, int bHatWifi, int bHatBt, int fgSdcardPlay,
				int customMode, byte[] chSN,
				String currentTime, String Version, String cameraIP,
				String wifiIpcIpAddress, String macaddress, int perset_posnum);
		void callBack_PushEventData(String did, byte[] alarmnum,
				int jcCmdType, int jcAlarm_state_ch1,
				int jcAlarm_state_ch2, int jcAlarm_state_ch3,
				int jcAlarm_state_ch4, int jcAlarm_state_ch5,
				int jcP2p_OnlineNum);
		void CallBack_ProcessEventSensorReport(String did, byte[] chSN,
				int jcCmdType, int jcAlarm_state_ch1,
				int jcAlarm_state_ch2, int jcAlarm_state_ch3,
				int jcAlarm_state_ch4, int jcAlarm_state_ch5);
		void CallBack_SetMICParamCallback(String did, int result, int cmdtype);
		void CallBack_SetSpeakParamCallback(String did, int result, int cmdtype);
		void CallBack_SetTimeZoneParamCallback(String did, int result, int cmdtype);
		void CallBack_SetIRParamCallback(String did, int result, int cmdType);
		void CallBack_SetIRLedParamCallback(String did, int result, int cmdType);
		void CallBack_SetPIRParamCallback(String did, int result, int cmdType);
		void CallBack_SetMotiondetectParamCallback(String did, int result, int cmdType);
		void CallBack_SetAlarmModeParamCallback(String did, int result, int cmdType);
		void CallBack_SetRecordTypeParamCallback(String did, int result, int cmdType);
		void CallBack_SetVideoModeParamCallback(String did, int result, int cmdType);
		void CallBack_SetEnvironmentModeParamCallback(String did, int result, int cmdType);
		void CallBack_SetOSDItemParamCallback(String did, int result, int cmdType);
		void CallBack_SetNewPasswordParamCallback(String did, boolean result);
		void CallBack_SetWifiParamCallback(String did, int result, int cmdType);
		void CallBack_SetFormatSDParamCallback(String did, int result, int cmdType);

		void CallBack_Get_Updatefileinfo(String did, UpdateType updateType);
		void CallBack_GetRecordTimeWeekResult(String did, byte[] data, int result);
		void CallBackGetWIFIList(String did, byte[] data, int len);
		void CallBack_SetSensorAddPreset(boolean result);
		void CallBack_DelSensorToPreset(boolean result);
		void callBack433Data(String did, byte[] data, int len, int gpioaddr, int rev, int pad, int bitnum, int bits, int protocol);
		void CallBack_CameraCapabilityInfo(String did, String jcDevType,
				String jcProvider, int fgSupportPir, int fgSupportRF,
				int fgSupportMotor, int fgSupportAlarmViaTcp, int fgSupportBt,
				int fgIrLedUseArrayLed, int fgUseAudioAmpSw,
				int fgIrcutLineInverse, int fgIrcutDrvUseAmp,
				int fgIrcutDetectInverse, int fgDsaCtrlMotor,
				int fgNoGlobalDefense, int fgUseDsa, int fgUartRecvEn,
				int fgUserSettingAr0130Type, int fgCmosResetDirNormal,
				int fgSupportZibeeMode, int fgConnWifiUseNl80211,
				int reserved_int5, int reserved_int6, int reserved_int7,
				int reserved_int8, int reserved_int9, int reserved_int10, int bVer);
		void callBackGetNvrDiskInfo(NvrDiskInfo nvrDiskInfo);
	}

	/**
	 * Filled by CallBack_DatetimeParams, whose arguments are passed positionally, so the device's
	 * year, month and day values arrive in the nTimeZone, nYear and nMonth parameters.
	 */
	public interface DateTimeInterface
	{
		void callBackDatetimeParams(
				String did, int nTimeZone, int nYear, int nMonth, String strNtpServer);
		void callBackSetSystemParamsResult(String did, int paramType, int result);
	}

	/**
	 * Receives CallBack_AlarmParams, whose thirty-three values after did are passed through
	 * unchanged and in the same order.
	 */
	public interface AlarmInterface
	{
		void callBackAlarmParams
		(String did,
				int mail, int ftpupload, int local_record,
				int local_photo, int cloud_record, int cloud_photo,
				int ftp_photo_ch1, int ftp_photo_ch2,
				int ftp_photo_ch3, int ftp_photo_ch4,
				int msg_host_push, int msg_host_buzzer,
				int msg_host_alarm, int i2o_enable_ch1,
				int i2o_enable_ch2, int i2o_enable_ch3,
				int i2o_enable_ch4, int o2o_mode_ch1,
				int o2o_enable_ch1, int o2o_mode_ch2,
				int o2o_enable_ch2,
				int o2o_mode_ch3, int o2o_enable_ch3,
				int o2o_mode_ch4, int o2o_enable_ch4,
				int ch1_ms_sensitivity, int ch1_ms_enable,
				int ch2_ms_sensitivity, int ch2_ms_enable,
				int ch3_ms_sensitivity, int ch3_ms_enable,
				int ch4_ms_sensitivity, int ch4_ms_enable,
				int ch1_led_type);
		void callBackSetSystemParamsResult(String did, int paramType, int result);
	}


	/**
	 * Receives the recording schedule from CallBack_RecordSchParams in declaration order; the
	 * argument list has to match that method's list position for position.
	 */
	public interface SDCardInterface
	{
		void callBackRecordSchParams(String did,
				int record_cover_enable, int record_duration,
				int normal_rec_enable,
				int manual_rec_enable, int mon_sun_enable,
				int tue_wed_enable, int tue_wed_wed_enable,
				int thu_fri_enable, int thu_fri_fri_enable,
				int sat_sun_enable, int mon_sun_sch0, int tue_wed_sch0,
				int tue_wed_wed_sch0, int thu_fri_sch0,
				int thu_fri_fri_sch0, int sat_sun_sch0, int mon_sun_sch1,
				int tue_wed_sch1, int tue_wed_wed_sch1,
				int thu_fri_sch1, int thu_fri_fri_sch1,
				int sat_sun_sch1, int mon_sun_sch2, int tue_wed_sch2,
				int tue_wed_wed_sch2, int thu_fri_sch2,
				int thu_fri_fri_sch2, int sat_sun_sch2);
		void callBackSetSystemParamsResult(String did, int paramType, int result);
	}

	/**
	 * Filled by CallBack_FtpParams positionally, so the incoming mode value lands in bVerifyEnable
	 * and the incoming isIntime value lands in mode.
	 */
	public interface FtpInterface
	{
		void callBackFtpParams(String did,
				String host, String username,
				String pwd, String dir,
				int port, int bVerifyEnable, int mode);
		void callBackSetSystemParamsResult(String did, int paramType, int result);
	}

	/**
	 * Filled by CallBack_MailParams positionally; for example the incoming sender string arrives
	 * as svr_addr and the first receiver string arrives as sender.
	 */
	public interface MailInterface
	{
		void callBackMailParams(String did,
				String svr_addr, int svr_port,
				String user_name, String pwd,
				int security, String sender,
				String receiver, String subject,
				String attached_image, String interval);
		void callBackSetSystemParamsResult(String did, int paramType, int result);
	}

	/**
	 * The video and message callbacks here are driven by VideoData and PPPPMsgNotify; VideoData
	 * omits the timestamp that the PlayInterface variant receives.
	 */
	public interface IPPlayInterface
	{
		void callBackH264Data(byte[] h264Data, int type, int size);
		void callBackAudioData(byte[] pcmData, int size);
		void callBaceVideoData(String did, byte[] videobuf, int h264Data,
				int len, int width, int height);
		void callBackMessageNotify(String did, int msgType, int param);
		void callBackCameraParamNotify(String did, int resolution,
				int bright, int contrast, int hue, int flip, int mode);
	}

	/**
	 * Two slots share this type, playInterface and MainInterface; message notifications, push
	 * events and sensor reports go to both, while video, audio, record search, parameter results
	 * and camera info go only to playInterface.
	 */
	public interface PlayInterface
	{
		void playStartError(int errorCode);
		void Callback_GetPresetList(String did, int presetNum, boolean result);
		void callback_presetAddSuccess(boolean result);   //预置点添加成功
		void callback_presetDelOneSuccess(boolean result);  //预置点删除单个成功
		void callback_presetReSuccess(boolean result); //预置点重命名是否成功
		void callback_GetPresetGuradsInfo(String did, String boxGurardIds, int rowBoxGuardsNum, int columnBoxGuardsNum, int defaultBoxGuardRow);
		void callBack_PlayBackControlResult(String did ,int timen ,int jnCmdType_play_backplay);
		void CallBack_ProcessEventSensorReport(String did,byte[] chSN, int jcCmdType, int jcAlarm_state_ch1,
				int jcAlarm_state_ch2, int jcAlarm_state_ch3,
				int jcAlarm_state_ch4, int jcAlarm_state_ch5);
		void callBack_PushEventData(String did, byte[] alarmnum,
				int jcCmdType,int jcAlarm_state_ch1,
				int jcAlarm_state_ch2 ,int jcAlarm_state_ch3,
				int jcAlarm_state_ch4 ,int jcAlarm_state_ch5,
				int jcP2p_OnlineNum);
		void callBack433Data(String did, byte[] data, int len, int gpioaddr, int rev, int pad, int bitnum, int bits, int protocol);
		void callBackCameraAdvanceInfo(String did,String chDevType,String chProvider,int dwVer,int ircut_rev,int size,int overlay_clr,int position,int Anitswitch,
				int ZeroLevel,int OneLevel,int BrightEble,int BrightLum,int sec_155Length,int planarLeng,int overlayLength,int IPAddr,int netMask,int GateWay,int SSID,
				int WifiType,int SignalLevel,int bit_rate, int FrameRate,int ResolutionWidth,int ResolutionHeight, int BaseVidoFormat,int reserve,int reserve2,byte[] CameraSN,String mac,String ddns,
				String nickname, String currentTime, String smartCalvaNixCameraID, int smartUserViewType);
		void callBackGetWIFIList(String did, byte[] data, int len);
		void callBackSetSystemParamsResult(String did, int paramType, int result);
		void callBackGetSystemParamsResult(String did, int paramType, int result);
		void CallBack_CameraCapabilityInfo(String did, String jcDevType,
				String jcProvider, int fgSupportPir, int fgSupportRF,
				int fgSupportMotor, int fgSupportAlarmViaTcp, int fgSupportBt,
				int fgIrLedUseArrayLed, int fgUseAudioAmpSw,
				int fgIrcutLineInverse, int fgIrcutDrvUseAmp,
				int fgIrcutDetectInverse, int fgDsaCtrlMotor,
				int fgNoGlobalDefense, int fgUseDsa, int fgUartRecvEn,
				int fgUserSettingAr0130Type, int fgCmosResetDirNormal,
				int fgSupportZibeeMode, int fgConnWifiUseNl80211, int reserved_int5,
				int reserved_int6, int reserved_int7, int reserved_int8, int reserved_int9,
				int reserved_int10, int reserved_int11, int reserved_int12, int bVer);
		void callBackRecordFileSearchResult(String did,
				byte[] szFileName, int file_size, long start_time, int end_time, int record_type, int record_index, int record_num);
		void callBaceVideoData(String did, byte[] videobuf,int h264Data,int len, int width, int height, int timestamp);
		void callBackH264Data(String did, byte[] h264Data, int type, int size, int frameNo, int error, AVFrame avFrame);
		void callBackAudioData(byte[] pcmDataBuffer, int size, int codec, long lpContext);
		void callBackMessageNotify(String did, int msgType, int param);
		void callBackCameraParamNotify(String did, int resolution,
				int bright, int contrast, int hue, int flip, int mode, int frameRate);
		void callBackCameraParamInfo(
				String did, String chDevType, String chProvider,
				int flip_ver, int ircut_ver, int size, int overlay_clr,
				int position, int bit_rate, int substream_bit_rate,
				int frame_rate, int substream_frame_rate, int ResolutionWidth,
				int ResolutionHeight, int BaseVidoFormat);
	}

	/**
	 * Stored by setCameraUserInfoInterface and handed out through getCameraUserInfoInterface; no
	 * method in this class calls into it, so callers fetch it and notify it themselves.
	 */
	public interface CameraUserInfoInterface
	{
		void getUserListback(SmartHomeUserInfo userInfo, boolean result);
		void editUserback(boolean result);
		void createUserback(boolean result);
		void delUserback(boolean result);
	}

	private static AddCameraInterface addCameraInterface;
	private static IpcamClientInterface ipcamClientInterface;
	private static PictureInterface pictureInterface;
	private static VideoInterface videoInterface;
	private static WifiInterface wifiInterface;
	private static UserInterface userInterface;
	private static AlarmInterface alarmInterface;
	private static DateTimeInterface dateTimeInterface;
	private static MailInterface mailInterface;
	private static FtpInterface ftpInterface;
	private static SDCardInterface sCardInterface;
	/**
	 * Receives the largest share of events; most of the media and setting dispatch methods check
	 * only this slot.
	 */
	private static PlayInterface playInterface;
	/**
	 * Second PlayInterface slot, registered through setMainInterface, that gets a copy of message,
	 * push event and sensor report callbacks independently of playInterface.
	 */
	private static PlayInterface MainInterface;
	private NotificationManager ntfManager;
	/**
	 * Holds the notification most recently built by getNotification, overwritten on each
	 * successful call.
	 */
	private Notification mNotification;
	/**
	 * Assigned in onCreate and used by getNotification to post alarms; it is null until onCreate
	 * has run.
	 */
	private NotificationManager mCustomMgr;
	/**
	 * Set from DataBaseHelper.getInstance in onCreate; getNotification reads cameras through it
	 * when isAlarm is true, so that path requires onCreate to have run first.
	 */
	private  DataBaseHelper helper = null;

	private static IPPlayInterface ipPlayInterface;
	private static CameraUserInfoInterface cameraUserInfoInterface;

	/**
	 * Each setter below simply overwrites its static slot: one listener per slot, the last caller
	 * wins, and passing null stops further dispatch to that slot.
	 */
	public static void setIpcamClientInterface( IpcamClientInterface ipcamClientInterface )
	{
		BridgeService.ipcamClientInterface = ipcamClientInterface;
	}
	public static void setPictureInterface( PictureInterface pictureInterface )
	{
		BridgeService.pictureInterface = pictureInterface;
	}
	public static void setVideoInterface( VideoInterface videoInterface )
	{
		BridgeService.videoInterface = videoInterface;
	}

	public static void setWifiInterface( WifiInterface wifiInterface )
	{
		BridgeService.wifiInterface = wifiInterface;
	}

	public static void setUserInterface( UserInterface userInterface )
	{
		BridgeService.userInterface = userInterface;
	}

	public static void setAlarmInterface( AlarmInterface alarmInterface )
	{
		BridgeService.alarmInterface = alarmInterface;
	}

	public static void setDateTimeInterface( DateTimeInterface dateTimeInterface )
	{
		BridgeService.dateTimeInterface = dateTimeInterface;
	}

	public static void setMailInterface( MailInterface mailInterface )
	{
		BridgeService.mailInterface = mailInterface;
	}

	public static void setFtpInterface( FtpInterface ftpInterface )
	{
		BridgeService.ftpInterface = ftpInterface;
	}

	public static void setSDCardInterface( SDCardInterface sCardInterface )
	{
		BridgeService.sCardInterface = sCardInterface;
	}


	/**
	 * Replaces the single system-parameter receiver; from this point every Set*ParamCallback,
	 * capability, push and Wi-Fi list result goes to the new object.
	 */
	public static void setCallBack_GSetSystemParmCallbackResult( CallBack_GSetSystemParmCallbackResult callBack_GetSetSystemParmCallbackResult )
	{
		LogHelper.v("test", "doe set CallBack_GetSystemParmCallbackResult");
		BridgeService.callBack_GetSetSystemParmCallbackResult = callBack_GetSetSystemParmCallbackResult;
	}

	public static void setPlayInterface( PlayInterface playInterface )
	{
		LogHelper.v("test", "doe set setPlayInterface");
		BridgeService.playInterface = playInterface;
	}

	/**
	 * Fills the second PlayInterface slot; it logs the same text as setPlayInterface, so the log
	 * alone does not tell which slot was set.
	 */
	public static void setMainInterface( PlayInterface playInterface )
	{
		LogHelper.v("test", "doe set setPlayInterface");
		BridgeService.MainInterface = playInterface;
	}

	public static void setAddCameraInterface(AddCameraInterface addCameraInterface)
	{
		BridgeService.addCameraInterface = addCameraInterface;
	}

	public static void setIpPlayInterface( IPPlayInterface ipPlayInterface )
	{
		BridgeService.ipPlayInterface = ipPlayInterface;
	}

	public static void setCameraUserInfoInterface( CameraUserInfoInterface cameraUserInfoInterface )
	{
		BridgeService.cameraUserInfoInterface = cameraUserInfoInterface;
	}

	/**
	 * Lets other components obtain the current user-info listener, which may be null when none is
	 * registered.
	 */
	public static CameraUserInfoInterface getCameraUserInfoInterface()
	{
		return cameraUserInfoInterface;
	}

	/**
	 * Every bind returns a new ControllerBinder, but each one points back at this same service
	 * instance.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		LogHelper.d("tag","BridgeService onBind()");
		return new ControllerBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogHelper.d("tag","BridgeService onCreate()");
		// createNotificationChannel and the two-argument Notification.Builder used in
		// getNotification need Android 8.0 (API 26) or later.
		mCustomMgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// Recreating a channel with an existing id does not reset it, so repeated onCreate calls
		// leave the user's channel settings in place.
		mCustomMgr.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
		helper = DataBaseHelper.getInstance(BridgeService.this);
	}

	/**
	 * Defers to the base class, so the framework's default restart behaviour applies and the
	 * intent is not read.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// stopForeground(true) also removes any notification that was attached while the service
		// ran in the foreground.
		stopForeground(true);
	}

	/**
	 * Fans one decoded video frame out in a fixed order, first to ipPlayInterface without the
	 * timestamp, then to playInterface with it; either may be absent.
	 */
	@SuppressWarnings("unused")
	private void VideoData( String did, byte[] videobuf, int h264Data, int len, int width, int height,int timestamp)
	{
		if ( ipPlayInterface != null )
			ipPlayInterface.callBaceVideoData(did, videobuf,  h264Data, len, width, height);
		if ( playInterface != null )
		{
			playInterface.callBaceVideoData(did, videobuf,  h264Data, len, width, height, timestamp);
		}
	}

	/**
	 * Forwards PCM audio only to playInterface and fills the codec and context parameters with the
	 * fixed values 0x90 and 0, whatever the source produced.
	 */
	@SuppressWarnings("unused")
	private void AudioData( byte[] pcm, int len )
	{
		LogHelper.d(TAG,"AudioData: len :+ "+len);
		if ( playInterface != null )
			playInterface.callBackAudioData(pcm, len, 0x90, 0);
	}

	/**
	 * Notifies both PlayInterface slots, then passes param, did, true and -1 to
	 * LoginDeviceForSettingInfoCallback_Manager, so the manager call happens even when no listener
	 * is registered.
	 */
	@SuppressWarnings("unused")
	private void MessageNotify( String did, int msgtype, int param )
	{
		LogHelper.d("test_four_2", "MessageNotify did: "+did+" msgType: "+msgtype+" param: "+param);
		if ( playInterface != null )
			playInterface.callBackMessageNotify(did, msgtype, param);
		if ( MainInterface != null )
			MainInterface.callBackMessageNotify(did, msgtype, param);
		LoginDeviceForSettingInfoCallback_Manager.getInstance().loginDevicecallback(param, did, true, -1);
	}

	/**
	 * Relays a snapshot image and its length only to ipcamClientInterface; the byte array is
	 * handed on, not copied here.
	 */
	@SuppressWarnings("unused")
	private void PPPPSnapshotNotify(String did, byte[] bImgData, int len )
	{
		LogHelper.d(TAG,"did:"+did+" len:"+len);

		if ( ipcamClientInterface != null ){
			ipcamClientInterface.BSSnapshotNotify(did, bImgData, len);

		}
	}

	/**
	 * Broadcasts one PPPP message to up to six slots in this order: ipPlayInterface,
	 * ipcamClientInterface, wifiInterface, userInterface, playInterface, MainInterface.
	 */
	@SuppressWarnings("unused")
	private void PPPPMsgNotify(String did, int msgType, int param )
	{
		LogHelper.d(TAG,"PPPPMsgNotify  did:"+did+ " type:"+msgType+" param:"+param);
		if ( ipPlayInterface != null )
			ipPlayInterface.callBackMessageNotify(did, msgType, param);
		if ( ipcamClientInterface != null )
			ipcamClientInterface.BSMsgNotifyData( did, msgType, param );
		if ( wifiInterface != null )
			wifiInterface.callBackPPPPMsgNotifyData(did, msgType, param);
		if ( userInterface != null )
			userInterface.callBackPPPPMsgNotifyData(did, msgType, param);
		if ( playInterface != null )
			playInterface.callBackMessageNotify(did, msgType, param);
		if ( MainInterface != null )
			MainInterface.callBackMessageNotify(did, msgType, param);
		// Runs after every listener has been notified and regardless of whether any exists,
		// passing param first, then did, true and a fixed -1.
		LoginDeviceCallback_Manager.getInstance().loginDevicecallback(param, did, true, -1);
	}

	/**
	 * Forwarded positionally, so record_index reaches the receiver's record_type parameter, nIndex
	 * its record_index and recordtype its record_num.
	 */
	@SuppressWarnings({ "unused", "static-access" })
	private void CallBack_RecordFileSearchResult(String did, byte[] szFileName,
			int file_size, long start_time, int end_time, int record_index, int nIndex, int recordtype)
	{
		// Reads szFileName.length before any null check, so the array must be non-null for the
		// method to reach the dispatch.
		LogHelper.d(TAG, "jdoe Record CallBack_RecordFileSearchResult did: "+did+" filename: "+szFileName.length+" size: "+file_size+" length: "+nIndex+" end: "+recordtype);
		if ( playInterface != null )
			playInterface.callBackRecordFileSearchResult(did, szFileName, file_size, start_time, end_time, record_index, nIndex, recordtype);
	}

	/**
	 * Only logs the playback frame's size and timestamp; nothing is forwarded to any listener.
	 */
	@SuppressWarnings("unused")
	private void CallBack_PlaybackVideoData(String did, byte[] videobuf,
			int h264Data, int len, int width, int height, int timestamp)
	{
		LogHelper.d(TAG, "CallBack_PlaybackVideoData  len:"+len+" width:"+width+" height:"+height+"  time:"+timestamp);
	}


	/**
	 * Passes a fixed error value of 0 to playInterface together with the frame number and the
	 * AVFrame.
	 */
	@SuppressWarnings("unused")
	private void CallBack_H264Data(String did, byte[] h264Data, int type, int size,
			int frameNo, AVFrame avFrame) {
		// Dereferences h264Data for its length, so a null buffer stops the method before it
		// dispatches.
		LogHelper.e("tag",
		"did="+did+"  h264="+h264Data.length+"  onlinenum ="+frameNo);
		if (playInterface != null)
			playInterface.callBackH264Data(did, h264Data, type, size, frameNo, 0,
					avFrame);
	}

	/**
	 * Reuses callBackH264Data for playback frames: the frame number slot gets 0 and the timestamp
	 * is passed in the sixth parameter, which the interface names error.
	 */
	@SuppressWarnings("unused")
	private void CallBack_PlaybackH264Data(String did, byte[] videobuf,
			int h264Data, int len, int timestamp, AVFrame avFrame)
	{
		if (playInterface != null)
			playInterface.callBackH264Data(did, videobuf, h264Data, len, 0, timestamp, avFrame);
	}

	/**
	 * With isAlarm true it looks up did among the stored cameras, returns null if absent, else
	 * builds and posts the alarm; with isAlarm false it only builds and returns the notification
	 * without posting it.
	 */
	@SuppressWarnings("unused")
	private Notification getNotification(String title, String did, boolean isAlarm)
	{
		Date date = new Date();
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		if (isAlarm) {
			boolean found = false;
			// The cursor is closed after the scan; a null cursor is treated the same as no match,
			// so the method returns null.
			Cursor cursor = helper.fetchAllCameras();
			if (cursor != null) {
				// moveToNext runs before the found test, so after a match the cursor advances one
				// more row before the loop ends; the scan stops at the first matching row.
				while (cursor.moveToNext() && !found) {
					String name = cursor.getString(1);
					String id = cursor.getString(2);
					cursor.getString(3);
					cursor.getString(4);
					LogHelper.d("tag", "notification  name:" + name + " id:" + id);
					// Compares against column 2 of each camera row; did must be non-null here or
					// equals throws.
					if (did.equals(id)) {
						found = true;
					}
				}
				cursor.close();
			}
			// only notify for cameras stored in the database
			if (!found) {
				return null;
			}
		}
		// Builds against the channel id TAG created in onCreate, with a platform warning icon and
		// the title as its only text.
		mNotification = new Notification.Builder(this, TAG).setSmallIcon(android.R.drawable.stat_sys_warning)
				.setContentTitle(title).build();
		if (isAlarm) {
			// Notification.DEFAULT_ALL turns on the default sound, vibration and lights together.
			mNotification.defaults = Notification.DEFAULT_ALL;
			// The notification id is fixed, so each new alarm replaces the previous alarm
			// notification rather than adding another.
			mCustomMgr.notify(1514, mNotification);
		}
		return mNotification;
	}

	/**
	 * Delivers the same credential set to userInterface first and then to ipcamClientInterface;
	 * each is skipped when unset.
	 */
	@SuppressWarnings("unused")
	public void CallBack_UserParams(String did, String user1, String pwd1, String user2,
			String pwd2, String user3, String pwd3)
	{
		LogHelper.d("ddd","CallBack_UserParams");
		if ( userInterface != null )
			userInterface.callBackUserParams(did, user1, pwd1, user2, pwd2, user3, pwd3);
		if ( ipcamClientInterface != null )
		{
			ipcamClientInterface.callBackUserParams(did, user1, pwd1, user2, pwd2, user3, pwd3);
		}
	}
	/**
	 * Passes the eight values positionally, so the device's mode and isIntime reach the
	 * interface's bVerifyEnable and mode parameters.
	 */
	@SuppressWarnings("unused")
	public void CallBack_FtpParams( String did, String addr, String user,
			String pwd, String dir, int port, int mode, int isIntime )
	{
		if ( ftpInterface != null )
			ftpInterface.callBackFtpParams(did, addr, user, pwd, dir, port, mode, isIntime);
	}
	/**
	 * Only logs; the DDNS settings are not forwarded to any listener.
	 */
	@SuppressWarnings("unused")
	public void CallBack_DDNSParams(String did, int service, String service_url,
			String url, String user, String pwd, int port, int url_flag)
	{
		LogHelper.d("ddd","CallBack_DDNSParams");
	}
	/**
	 * Positional forwarding: sender, port, username, password and encryption fill the server
	 * fields, and recever1 through recever4 and subject fill sender, receiver, subject,
	 * attached_image and interval.
	 */
	@SuppressWarnings("unused")
	public void CallBack_MailParams(String did, String sender,
			int port, String username, String password, int encryption,
			String recever1, String recever2, String recever3, String recever4,
			String subject)
	{
		if ( mailInterface != null )
			mailInterface.callBackMailParams(did, sender, port, username, password, encryption, recever1, recever2, recever3, recever4, subject);
	}
	/**
	 * year, mon and day are passed straight through into the interface's nTimeZone, nYear and
	 * nMonth parameters.
	 */
	@SuppressWarnings("unused")
	public void CallBack_DatetimeParams(String did, int year, int mon, int day, String server)
	{
		if ( dateTimeInterface != null )
			dateTimeInterface.callBackDatetimeParams(did, year, mon, day, server);
	}
	/**
	 * Same relay as PPPPSnapshotNotify but with no length logging; only ipcamClientInterface
	 * receives it.
	 */
	@SuppressWarnings("unused")
	public void CallBack_Snapshot( String did, byte[] bImgData, int length )
	{
		LogHelper.d("ddd","CallBack_Snapshot");

		if ( ipcamClientInterface != null ){
			ipcamClientInterface.BSSnapshotNotify( did, bImgData, length );
		}
	}

	/**
	 * Empty body: calls for app version and login parameters are accepted and dropped.
	 */
	@SuppressWarnings("unused")
	public void CallBack_AppVersion( String data )
	{
	}

	@SuppressWarnings("unused")
	public void CallBack_LoginParams(String did, String user1, String pwd1, String user2,
			String pwd2, String user3, String pwd3, String user4, int port, int status)
	{
	}

	/**
	 * These handlers for AP, network, camera status, PTZ and Wi-Fi parameters only log and forward
	 * nothing.
	 */
	@SuppressWarnings("unused")
	public void CallBack_APParams( String did, String ssid, String passwd )
	{
		LogHelper.d("sam", "CallBack_APParams---ssid="+ssid);
	}
	@SuppressWarnings("unused")
	public void CallBack_NetworkParams(String did, String ipaddr, String mask, String gateway,
			String dns1, String dns2, int mac1, int mac2, int mac3)
	{
		LogHelper.d("ddd","CallBack_NetworkParams");
	}
	@SuppressWarnings("unused")
	public void CallBack_CameraStatusParams(String did,
			String name,String version,String soc,
			int bright,int contrast,int saturation,int mirror
			)
	{
		LogHelper.d("ddd","CallBack_CameraStatusParams sysver:"+name);
	}

	@SuppressWarnings("unused")
	public void CallBack_PTZParams(String did, int rate,
			int hsvalue, int hsratio,
			int hiratio, int hiperiod,
			int defctrl, int ctrlrate,
			int startspeed, int maxspeed)
	{
		LogHelper.d("ddd","CallBack_PTZParams");
	}

	@SuppressWarnings("unused")
	public void CallBack_WifiParams(byte[] data, int mode,int len)
	{
		LogHelper.d("ddd","CallBack_WifiParams");
	}

	/**
	 * Called once per scanned network; each result is forwarded individually to wifiInterface.
	 */
	@SuppressWarnings("unused")
	public void CallBack_WifiScanResult(String did, String ssid, String mac,
			int security, int dbm0, int dbm1, int mode, int ctl, int active)
	{
		LogHelper.d("tag","CallBack_WifiScanResult");
		if ( wifiInterface != null )
			wifiInterface.callBackWifiScanResult(did, ssid, mac, security, dbm0, dbm1, mode, ctl, active);
	}


	/**
	 * Logs every hit, then discards any whose device id is empty; strDeviceID must be non-null
	 * because length() is called on it.
	 */
	@SuppressWarnings("unused")
	public void SearchResult(int cameraType, String strMac, String strName,
			String strDeviceID,String strIpAddr, int port)
	{
		LogHelper.d(TAG,"SearchResult: "+strIpAddr+" "+port);
		if(strDeviceID.length()==0)
			return;
		if ( addCameraInterface != null )
			addCameraInterface.callBackSearchResultData(cameraType, strMac, strName, strDeviceID, strIpAddr, port);
	}

	
	/**
	 * Forwards the alarm configuration unchanged to alarmInterface, the only slot that receives
	 * it.
	 */
	@SuppressWarnings("unused")
	public void CallBack_AlarmParams(
			String did,
			int mail, int ftpupload, int local_record,
			int local_photo, int cloud_record, int cloud_photo,
			int ftp_photo_ch1, int ftp_photo_ch2,
			int ftp_photo_ch3, int ftp_photo_ch4,
			int msg_host_push, int msg_host_buzzer,
			int msg_host_alarm, int i2o_enable_ch1,
			int i2o_enable_ch2, int i2o_enable_ch3,
			int i2o_enable_ch4, int o2o_mode_ch1,
			int o2o_enable_ch1, int o2o_mode_ch2,
			int o2o_enable_ch2,
			int o2o_mode_ch3, int o2o_enable_ch3,
			int o2o_mode_ch4, int o2o_enable_ch4,
			int ch1_ms_sensitivity, int ch1_ms_enable,
			int ch2_ms_sensitivity, int ch2_ms_enable,
			int ch3_ms_sensitivity, int ch3_ms_enable,
			int ch4_ms_sensitivity, int ch4_ms_enable,
			int ch1_led_type)
	{
		if ( alarmInterface != null )
			alarmInterface.callBackAlarmParams(did, mail, ftpupload, local_record, local_photo, cloud_record, cloud_photo, ftp_photo_ch1, ftp_photo_ch2, ftp_photo_ch3, ftp_photo_ch4, msg_host_push, msg_host_buzzer, msg_host_alarm, i2o_enable_ch1, i2o_enable_ch2, i2o_enable_ch3, i2o_enable_ch4, o2o_mode_ch1, o2o_enable_ch1, o2o_mode_ch2, o2o_enable_ch2, o2o_mode_ch3, o2o_enable_ch3, o2o_mode_ch4, o2o_enable_ch4, ch1_ms_sensitivity, ch1_ms_enable, ch2_ms_sensitivity, ch2_ms_enable, ch3_ms_sensitivity, ch3_ms_enable, ch4_ms_sensitivity, ch4_ms_enable, ch1_led_type);
	}

	/**
	 * Only logs the alarm type; no listener is told about it.
	 */
	@SuppressWarnings("unused")
	public void CallBack_AlarmNotify( String did, int alarmtype )
	{
		LogHelper.d("tag","callBack_AlarmNotify did:"+did+" alarmtype:"+alarmtype);
	}

	/**
	 * Passes the recording schedule to sCardInterface in the same order it was received.
	 */
	@SuppressWarnings("unused")
	public void CallBack_RecordSchParams(
			String did,
			int record_cover_enable, int record_duration,
			int normal_rec_enable,
			int manual_rec_enable, int mon_sun_enable,
			int tue_wed_enable, int tue_wed_wed_enable,
			int thu_fri_enable, int thu_fri_fri_enable,
			int sat_sun_enable, int mon_sun_sch0, int tue_wed_sch0,
			int tue_wed_wed_sch0, int thu_fri_sch0,
			int thu_fri_fri_sch0, int sat_sun_sch0, int mon_sun_sch1,
			int tue_wed_sch1, int tue_wed_wed_sch1,
			int thu_fri_sch1, int thu_fri_fri_sch1,
			int sat_sun_sch1, int mon_sun_sch2, int tue_wed_sch2,
			int tue_wed_wed_sch2, int thu_fri_sch2,
			int thu_fri_fri_sch2, int sat_sun_sch2)
	{
		LogHelper.d("sam_sd","sam_sd:\ufffd\ufffd\ufffd\ufffd record_cover_enable:"+record_cover_enable);
		if ( sCardInterface != null )
			sCardInterface.callBackRecordSchParams(did, record_cover_enable, record_duration, normal_rec_enable, manual_rec_enable, mon_sun_enable, tue_wed_enable, tue_wed_wed_enable, thu_fri_enable, thu_fri_fri_enable, sat_sun_enable, mon_sun_sch0, tue_wed_sch0, tue_wed_wed_sch0, thu_fri_sch0, thu_fri_fri_sch0, sat_sun_sch0, mon_sun_sch1, tue_wed_sch1, tue_wed_wed_sch1, thu_fri_sch1, thu_fri_fri_sch1, sat_sun_sch1, mon_sun_sch2, tue_wed_sch2, tue_wed_wed_sch2, thu_fri_sch2, thu_fri_fri_sch2, sat_sun_sch2);
	}

	/**
	 * Sends the Wi-Fi list first to playInterface and then to the system-parameter receiver, each
	 * only when registered.
	 */
	@SuppressWarnings("unused")
	public void  CallBack_GetWIFIList(String did, byte[] data, int len)
	{
		LogHelper.d("ddd","CallBack_WifiParams");

		if(playInterface != null)
			playInterface.callBackGetWIFIList(did, data, len);

		if(callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBackGetWIFIList(did, data, len);
	}

	/**
	 * The 433 data and its decoding fields go only to the system-parameter receiver.
	 */
	@SuppressWarnings("unused")
	public void  CallBack_Get433Data(String did, byte[] data, int len, int gpioaddr, int rev, int pad, int bitnum, int bits, int protocol)
	{
		LogHelper.d("ddd","CallBack_Get433Data");

		if(callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.callBack433Data(did, data, len, gpioaddr, rev, pad, bitnum, bits, protocol);
	}

	/**
	 * Sends one push event to playInterface, MainInterface and the system receiver, in that order;
	 * the values are positional, so flag through ir_state arrive as jcAlarm_state_ch1 through ch5
	 * and max_p2p_client_num as jcP2p_OnlineNum.
	 */
	@SuppressWarnings("unused")
	public void CallBack_PushEventData(String did, byte []alarmData, 
			int event, int flag, int t_of_day_sec, int wlan_loss, int video_loss, int ir_state, int max_p2p_client_num)
	{
			LogHelper.d("ddd","doe callBack_PushEventData cmdtype ="+event+"   Eventtype = "+flag+"  t_of_day_sec="+t_of_day_sec+"  alarmmode="+wlan_loss);

			// Each of the three receivers is tried independently; an absent one only logs and does
			// not stop the others.
			if(playInterface != null)
				playInterface.callBack_PushEventData(did, alarmData, event, flag, t_of_day_sec, wlan_loss, video_loss, ir_state, max_p2p_client_num);
			else
				LogHelper.d("ddd","doe callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");

			if(MainInterface != null)
				MainInterface.callBack_PushEventData(did, alarmData, event, flag, t_of_day_sec, wlan_loss, video_loss, ir_state, max_p2p_client_num);
			else
				LogHelper.d("ddd","doe callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");

			if( callBack_GetSetSystemParmCallbackResult != null)
				callBack_GetSetSystemParmCallbackResult.callBack_PushEventData(did, alarmData, event, flag, t_of_day_sec, wlan_loss, video_loss, ir_state, max_p2p_client_num);
			else
				LogHelper.d("ddd","doe callBack_PushEventData_MainFragment   Eventtype = !!!!!callBack_PushEventData");
	}
	
	/**
	 * Same three-way fan-out as CallBack_PushEventData but with no online-count argument; flag
	 * through ir_state become the five channel alarm states.
	 */
	@SuppressWarnings("unused")
	public void  CallBack_ProcessEventSensorReport(String did, byte []alarmData, 
			int event, int flag,int t_of_day_sec, int wlan_loss, int video_loss, int ir_state)
	{
			LogHelper.d("ddd", "doe callBack_PushEventData cmdtype ="+event+"   Eventtype = "+flag+"  t_of_day_sec="+t_of_day_sec);
			if(playInterface != null)
				playInterface.CallBack_ProcessEventSensorReport(did, alarmData, event, flag, t_of_day_sec, wlan_loss, video_loss, ir_state);
			else
				LogHelper.d("ddd", "doe callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");
			if(MainInterface != null)
				MainInterface.CallBack_ProcessEventSensorReport(did, alarmData, event, flag, t_of_day_sec, wlan_loss, video_loss, ir_state);
			else
				LogHelper.d("ddd", "doe callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");
			if( callBack_GetSetSystemParmCallbackResult != null)
				callBack_GetSetSystemParmCallbackResult.CallBack_ProcessEventSensorReport(did, alarmData, event, flag, t_of_day_sec, wlan_loss, video_loss, ir_state);
			else
				LogHelper.d("ddd", "doe callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");
	}

	/**
	 * This method and the Set*ParamCallback handlers after it all share one pattern: log the type
	 * and result, then forward did, result and cmdType unchanged to the system-parameter receiver
	 * only.
	 */
	@SuppressWarnings("unused")
	public void  CallBack_SetMICParamCallback(String did, int result, int cmdType)
	{
		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetMICParamCallback(did, result, cmdType);
	}

	@SuppressWarnings("unused")
	public void  CallBack_SetSpeakParamCallback(String did, int result, int cmdType)
	{
		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetSpeakParamCallback(did, result, cmdType);
	}

	@SuppressWarnings("unused")
	public void  CallBack_SetTimeZoneParamCallback(String did, int result, int cmdType)
	{
		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetTimeZoneParamCallback(did, result, cmdType);
	}

	@SuppressWarnings("unused")
	public void  CallBack_SetIRParamCallback(String did, int result, int cmdType)
	{
		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetIRParamCallback(did, result, cmdType);
	}

	@SuppressWarnings("unused")
	public void  CallBack_SetIRLedParamCallback(String did, int result, int cmdType)
	{
		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetIRLedParamCallback(did, result, cmdType);
	}

	@SuppressWarnings("unused")
	public void  CallBack_SetPIRParamCallback(String did, int result, int cmdType)
	{
		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetPIRParamCallback(did, result, cmdType);

	}

	@SuppressWarnings("unused")
	public void  CallBack_SetMotiondetectParamCallback(String did, int result, int cmdType)
	{

		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetMotiondetectParamCallback(did, result, cmdType);
	}

	@SuppressWarnings("unused")
	public void  CallBack_SetAlarmModeParamCallback(String did, int result, int cmdType)
	{

		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetAlarmModeParamCallback(did, result, cmdType);
	}

	@SuppressWarnings("unused")
	public void  CallBack_SetRecordTypeParamCallback(String did, int result, int cmdType)
	{

		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetRecordTypeParamCallback(did, result, cmdType);
	}

	@SuppressWarnings("unused")
	public void  CallBack_SetVideoModeParamCallback(String did, int result, int cmdType)
	{

		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetVideoModeParamCallback(did, result, cmdType);
	}

	@SuppressWarnings("unused")
	public void  CallBack_SetEnvironmentModeParamCallback(String did, int result, int cmdType)
	{

		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetEnvironmentModeParamCallback(did, result, cmdType);
	}

	@SuppressWarnings("unused")
	public void  CallBack_SetOSDItemParamCallback(String did, int result, int cmdType)
	{

		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetOSDItemParamCallback(did, result, cmdType);
	}

	/**
	 * The boolean overload is the one that reaches CallBack_SetNewPasswordParamCallback on the
	 * system receiver.
	 */
	@SuppressWarnings("unused")
	public void  CallBack_SetNewPasswordParamCallback(String did, boolean result)
	{

		LogHelper.d("ddd","CallBack_Params result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetNewPasswordParamCallback(did, result);
	}
	/**
	 * This int-argument overload has an empty body, so a call with these argument types produces
	 * no callback.
	 */
	@SuppressWarnings("unused")
	public void  CallBack_SetNewPasswordParamCallback(String did, int result, int strDefaultValue)
	{

	}
	@SuppressWarnings("unused")
	public void  CallBack_SetWifiParamCallback(String did, int result, int cmdType)
	{

		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetWifiParamCallback(did, result, cmdType);
	}

	@SuppressWarnings("unused")
	public void  CallBack_SetFormatSDParamCallback(String did, int result, int cmdType)
	{

		LogHelper.d("ddd","CallBack_Params  type = "+cmdType+"  ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null)
			callBack_GetSetSystemParmCallbackResult.CallBack_SetFormatSDParamCallback(did, result, cmdType);
	}

	/**
	 * Forwards the weekly record-time data and result code unchanged to the system receiver.
	 */
	@SuppressWarnings("unused")
	public void  CallBack_GetRecordTimeWeekResult(String did, byte[] data, int result)
	{
		LogHelper.d("ddd","CallBack_Params  day4hour =   ,result = "+result);
		if( callBack_GetSetSystemParmCallbackResult != null){
			callBack_GetSetSystemParmCallbackResult.CallBack_GetRecordTimeWeekResult(did, data, result);
		}
	}

	/**
	 * Only playInterface receives this result; no other slot is notified.
	 */
	@SuppressWarnings("unused")
	public void CallBack_GetSystemParamsResult(String did, int paramType, int result) {
		LogHelper.d("jdoe", "jdoe BridgeService CallBack_GetSystemParamsResult result:"+result+" paramType:"+paramType);
		if ( playInterface != null )
			playInterface.callBackGetSystemParamsResult(did, paramType, result);
	}

	@SuppressWarnings("unused")
	public void  CallBack_PlayBackControlResult(String did, int timen, int jnCmdType_play_backplay)
	{
		LogHelper.d("jdoe", "jdoe BridgeService user result:"+jnCmdType_play_backplay+" paramType:"+timen);
		if ( playInterface != null )
			playInterface.callBack_PlayBackControlResult(did, timen, jnCmdType_play_backplay);
	}

	/**
	 * Only playInterface receives this; the other interfaces that declare
	 * callBackSetSystemParamsResult are not called from here.
	 */
	public void  CallBack_SetSystemParamsResult(String did, int paramType, int result)
	{
		LogHelper.d("jdoe", "jdoe BridgeService user result:"+result+" paramType:"+paramType);
		if ( playInterface != null )
			playInterface.callBackSetSystemParamsResult(did, paramType, result);
	}


	/**
	 * quality is dropped; the other seven values go to playInterface as a parameter notification.
	 */
	@SuppressWarnings("unused")
	public void  CallBack_CameraParams(String did, int resolution,
			int bright, int contrast, int hue, int flip, int mode, int frameRate, int quality)
	{
		LogHelper.d("ddd","CallBack_CameraParams fram=="+frameRate);
		if ( playInterface != null )
			playInterface.callBackCameraParamNotify(did, resolution, bright, contrast, hue, flip, mode, frameRate);
	}

	/**
	 * Relays the stream configuration to playInterface only, logging either way whether a listener
	 * was present.
	 */
	@SuppressWarnings("unused")
	public void  CallBack_CameraInfo( String did, String chDevType, String chProvider,
			int flip_ver, int ircut_ver, int size, int overlay_clr, 
			int position, int bit_rate, int   substream_bit_rate,
			int   frame_rate, int   substream_frame_rate, int   ResolutionWidth,
			int   ResolutionHeight,int   BaseVidoFormat)
	{
		LogHelper.d("IOTCamera", "doe CallBack_CameraParams fram ***********");
		if ( playInterface != null )
		{
			LogHelper.d("IOTCamera", "doe CallBack_CameraParams fram playInterface != null");
			playInterface.callBackCameraParamInfo(did, chDevType, chProvider,
					flip_ver, ircut_ver, size, overlay_clr,
					position, bit_rate, substream_bit_rate,
					frame_rate, substream_frame_rate, ResolutionWidth, ResolutionHeight, BaseVidoFormat);
		}
		else
		{
			LogHelper.d("IOTCamera", "doe CallBack_CameraParams fram playInterface  = null");
		}
	}

	/**
	 * Sends the same advanced info to playInterface and then to the system receiver; neither call
	 * depends on the other succeeding.
	 */
	@SuppressWarnings("unused")
	public void CallBack_CameraAdvanceInfo( String did, String chDevType,
			String chProvider, int dwVer, int ircut_rev, int size,
			int overlay_clr, int position, int Anitswitch, int ZeroLevel,
			int OneLevel, int BrightEble, int BrightLum, int sec_155Length,
			int planarLeng, int overlayLength, int IPAddr, int netMask,
			int GateWay, int SSID, int WifiType, int SignalLevel, int bit_rate,
			int FrameRate, int ResolutionWidth, int ResolutionHeight,
			int BaseVidoFormat, int reserve, int reserve2, byte[] CameraSN,
			int OnlineNum )
	{
		LogHelper.d("IOTCamera", "doe CallBack_CameraAdvanceInfo fram ***********");
		if ( playInterface != null )
		{
			LogHelper.d("IOTCamera", "doe CallBack_CameraAdvanceInfo fram playInterface != null");
			// The five string slots for mac, ddns, nickname, current time and camera id are filled
			// with empty strings, and OnlineNum is passed as smartUserViewType.
			playInterface.callBackCameraAdvanceInfo(did, chDevType,
					chProvider, dwVer, ircut_rev, size, overlay_clr, position,
					Anitswitch, ZeroLevel, OneLevel, BrightEble, BrightLum,
					sec_155Length, planarLeng, overlayLength, IPAddr, netMask,
					GateWay, SSID, WifiType, SignalLevel, bit_rate, FrameRate,
					ResolutionWidth, ResolutionHeight, BaseVidoFormat, reserve, reserve2,
					CameraSN, "", "", "", "", "",
					OnlineNum);

		}
		else
		{
			LogHelper.d("IOTCamera", "doe CallBack_CameraAdvanceInfo fram playInterface  = null");
		}
		if ( callBack_GetSetSystemParmCallbackResult != null )
		{
			LogHelper.d("IOTCamera", "doe CallBack_CameraAdvanceInfo fram playInterface != null");
			// Passed positionally into a differently named list: for example dwVer arrives as
			// bSupportExactTime, the five strings are empty, and OnlineNum arrives as
			// perset_posnum.
			callBack_GetSetSystemParmCallbackResult.CallBackCameraAdvanceInfo(did, chDevType,
					chProvider, dwVer, ircut_rev, size, overlay_clr, position,
					Anitswitch, ZeroLevel, OneLevel, BrightEble, BrightLum,
					sec_155Length, planarLeng, overlayLength, IPAddr, netMask,
					GateWay, SSID, WifiType, SignalLevel, bit_rate, FrameRate,
					ResolutionWidth, ResolutionHeight, BaseVidoFormat, reserve, reserve2,
					CameraSN, "", "", "", "", "", OnlineNum);
		}
		else
		{
			LogHelper.d("IOTCamera", "doe CallBack_CameraAdvanceInfo fram playInterface  = null");
		}

	}

	/**
	 * Logs the full capability set, then hands it only to the system receiver.
	 */
	@SuppressWarnings("unused")
	public void CallBack_CameraCapabilityInfo(String did, String chDevType, String chProvider, int fgSupportPir,
			int fgSupportRF, int fgSupportMotor, int fgSupportAlarmViaTcp,
			int fgSupportBt, int fgIrLedUseArrayLed, int fgUseAudioAmpSw,
			int fgIrcutLineInverse, int fgIrcutDrvUseAmp,
			int fgIrcutDetectInverse, int fgDsaCtrlMotor,
			int fgNoGlobalDefense, int fgUseDsa, int fgUartRecvEn,
			int fgUserSettingAr0130Type, int fgCmosResetDirNormal,
			int fgSupportZibeeMode, int fgConnWifiUseNl80211,
			int fgSupport2keyUart, int revInt6, int revInt7, int revInt8,
			int revInt9, int revInt10, int bVer ) {
		LogHelper.d("ddd", "CallBack_CameraCapabilityInfo =   ,jcDevType = "
				+ chDevType + "  ,did = " + did + "  ,jcDevType = " + chDevType
				+ "  ,jcProvider = " + chProvider + "  ,fgSupportPir = "
				+ fgSupportPir + "  ,fgSupportRF = " + fgSupportRF
				+ "  ,fgSupportMotor = " + fgSupportMotor + "  ,jcDevType = "
				+ fgSupportAlarmViaTcp + "  ,fgSupportBt = " + fgSupportBt
				+ "  ,fgIrLedUseArrayLed = " + fgIrLedUseArrayLed
				+ "  ,fgUseAudioAmpSw = " + fgUseAudioAmpSw
				+ "  ,fgIrcutLineInverse = " + fgIrcutLineInverse
				+ "  ,fgIrcutDrvUseAmp = " + fgIrcutDrvUseAmp
				+ "  ,fgIrcutDetectInverse = " + fgIrcutDetectInverse
				+ "  ,fgDsaCtrlMotor = " + fgDsaCtrlMotor
				+ "  ,fgNoGlobalDefense = " + fgNoGlobalDefense
				+ "  ,fgUseDsa = " + fgUseDsa + "  ,fgUartRecvEn = "
				+ fgUartRecvEn + "  ,fgUserSettingAr0130Type = "
				+ fgUserSettingAr0130Type + "  ,fgCmosResetDirNormal = "
				+ fgCmosResetDirNormal + "  ,fgSupportZibeeMode = "
				+ fgSupportZibeeMode + "  ,fgConnWifiUseNl80211 = "
				+ fgConnWifiUseNl80211 

				+ "  ,bVer = " + bVer);

		// Positional hand-off: fgSupport2keyUart arrives as reserved_int5 and revInt6 through
		// revInt10 as reserved_int6 through reserved_int10.
		if (callBack_GetSetSystemParmCallbackResult != null) {
			callBack_GetSetSystemParmCallbackResult
			.CallBack_CameraCapabilityInfo(did, chDevType, chProvider, fgSupportPir,
					fgSupportRF, fgSupportMotor, fgSupportAlarmViaTcp,
					fgSupportBt, fgIrLedUseArrayLed, fgUseAudioAmpSw,
					fgIrcutLineInverse, fgIrcutDrvUseAmp,
					fgIrcutDetectInverse, fgDsaCtrlMotor,
					fgNoGlobalDefense, fgUseDsa, fgUartRecvEn,
					fgUserSettingAr0130Type, fgCmosResetDirNormal,
					fgSupportZibeeMode, fgConnWifiUseNl80211,
					fgSupport2keyUart, revInt6, revInt7, revInt8,
					revInt9, revInt10, bVer );
		}
	}


	/**
	 * Returned from onBind so that a bound client can reach the service instance directly through
	 * getService or the service field.
	 */
	public class ControllerBinder extends Binder {

		/**
		 * Captures the enclosing service when the binder is created, so a binder from onBind
		 * always refers to the instance that created it.
		 */
		public final BridgeService service;

		public ControllerBinder() {
			service = BridgeService.this;
		}

		public BridgeService getService() {
			return service;
		}

	}
}
