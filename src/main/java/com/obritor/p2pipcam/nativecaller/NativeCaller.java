/*
 * Declares the Java entry points of a native library as static methods with no Java bodies, so
 * every call runs straight in native code and this class keeps no state of its own. Almost every
 * method names its target with a strDID string first and gets back an int chosen by the native
 * side. The rest work on raw frame buffers, recording files or the search. Nothing in Java
 * enforces an order between calls; any such rule lives in the native code.
 */
package com.obritor.p2pipcam.nativecaller;

import android.content.Context;

/**
 * No static initializer loads a library here, so System.loadLibrary has to have run before the
 * first call; until then each method throws UnsatisfiedLinkError. JNI finds each function by
 * package, class, method name and parameter types, so moving or renaming this class or changing
 * any signature breaks that link.
 */
public class NativeCaller {
    public final static String TAG = "NativeCaller";


    /**
     * StartSearch, StopSearch, Init and Free return void, so unlike the int methods below they
     * give the caller no result to check.
     */
    public static native void StartSearch();

    public static native void StopSearch();

    public static native void Init();

    public static native void Free();


    /**
     * Each String crosses into native code as a jstring, and a Java null arrives as a NULL
     * reference; whether that is accepted depends entirely on the native side.
     */
    public static native int StartPPPP(String strDID, String strInitString, String strID, String strPwd);

    public static native int StopPPPP(String strDID);

    public static native int StartPPPPLivestream(String strDID, int handle);

    public static native int PPPPDevCTL(String strDID, int videoQuality);

    public static native int PPPPGetDevInfoCTL(String strDID);

    public static native int PPPPGetDevAdvanceInfoCTL(String strDID);

    public static native int StopPPPPLivestream(String strDID);

    public static native int PPPPPTZControl(String strDID, int cmd);

    public static native int PPPPCameraControl(String strDID, int value, int flag);

    public static native int PPPPGetCGI(String strDID, int type);

    public static native int PPPPStartAudio(String strDID);

    public static native int PPPPStopAudio(String strDID);

    public static native int PPPPStartTalk(String strDID);

    public static native int PPPPStopTalk(String strDID);

    /**
     * audioData travels as a reference to the Java array and speakPacketSize as a separate int.
     * JNI does not link the two, so keep the count within audioData.length.
     */
    public static native int PPPPTalkAudioData(String strDID, byte[] audioData, int speakPacketSize);

    public static native int PPPPNetworkDetect();

    public static native void PPPPInitial(String paramString);

    /**
     * The Context is handed over as a plain jobject; it stays usable in native code after this
     * call returns only if the native side makes a global reference to it.
     */
    public static native int PPPPSetCallbackContext(Context context);

    public static native int PPPPRebootDevice(String strDID);

    public static native int PPPPRestorFactory(String strDID);


    /**
     * The playback methods take Java long values, which reach native code as 64-bit jlong, so a
     * time value is not cut to 32 bits on the way.
     */
    public static native int StartPlayBack(String strDID, long timeStamp);

    public static native int StopPlayBack(String strDID, long param);

    public static native int PausePlayPlayBack(String strDID, long state);

    public static native int SeekPlayBack(String strDID, long timeLong);

    public static native int PPPPGetSDCardRecordFileList(String strDID, int year, int mon);

    /**
     * Many adjacent parameters share a type, so swapping two int or two String arguments still
     * compiles and still links. The native code still reads them in the declared order and would
     * apply the wrong values.
     */
    public static native int PPPPWifiSetting(String strDID, int enable, String ssid, int channel, int AuthMode,
                                             int EncrypType, int DefaultKey, int KeyFormat, int key1Len, String key1,
                                             String key2, String key3, String key4, int key1Bits, int key2Bits, int key3Bits,
                                             int key4Bits, String wpa_psk);

    public static native int PPPPNetworkSetting(String strDID, String mode, String dns1, String dns2,
                                                String ip, String mask, int net_type, int port, int rate);

    public static native int PPPPUserSetting(String strDID, String oldUser, String olsPwd, String adminUser,
                                             String adminPwd, String guestUser, String guestPwd);

    public static native int PPPPDatetimeSetting(String strDID, int dateFMT, int enable_time, int timeZone, String ntpSvr);

    public static native int PPPPDDNSSetting(String strDID, int enable, String domain, String svr, String user, String pwd, int port,
                                             int type);

    public static native int PPPPMailSetting(String strDID, String svr, int port, String addrSend, String addrRcvs, int ssl,
                                             String user, String pwd, String title, String body, String attachment);

    public static native int PPPPFtpSetting(String strDID, String svr, String user, String pwd, String dir, int mode,
                                             int port, int upload_interval);

    public static native int PPPPPTZSetting(String strDID, int state, int off_position, int cruise_map, int cruise_time,
                                             int x_speed, int y_speed, int gpio_inum, int disable_preset, int preset_num);

    /**
     * The schedule arrives as three ints per day, Sunday first through Saturday, between
     * schedule_enable and motion_armed. A call must supply all 34 ints after strDID in exactly
     * this order.
     */
    public static native int PPPPAlarmSetting(String strDID, int total_size, int channel, int schedule_enable, int schedule_sun_0,
                                             int schedule_sun_1, int schedule_sun_2, int schedule_mon_0, int schedule_mon_1, int schedule_mon_2,
                                             int schedule_tue_0, int schedule_tue_1, int schedule_tue_2, int schedule_wed_0, int schedule_wed_1,
                                             int schedule_wed_2, int schedule_thu_0, int schedule_thu_1, int schedule_thu_2, int schedule_fri_0,
                                             int schedule_fri_1, int schedule_fri_2, int schedule_sat_0, int schedule_sat_1, int schedule_sat_2,
                                             int motion_armed, int motion_sensitivity, int input_armed, int ioin_level, int alarmpresetsit,
                                             int iolinkage, int ioout_level, int mail, int snapshot, int record);

    /**
     * Uses the same three-ints-per-day layout, Sunday first, placed between recordsize and enable.
     */
    public static native int PPPPSDRecordSetting(String strDID, int overwrite, int recordtime, int recordsize,
                                             int sun0, int sun1, int sun2, int mon0, int mon1, int mon2,
                                             int tue0, int tue1, int tue2, int wed0, int wed1, int wed2,
                                             int thu0, int thu1, int thu2, int fri0, int fri1, int fri2,
                                             int sat0, int sat1, int sat2, int enable, int iNDVRFlag);

    public static native int PPPPGetSystemParams(String strDID, int paramType);

    /**
     * Both arrays are owned by the Java caller and passed by reference, so native code can fill
     * rgb in place. Width and height are passed apart from the array lengths and are not checked
     * against them in Java.
     */
    public static native int YUV4202RGB565(byte[] yuv, byte[] rgb, int width, int height);

    /**
     * flagSpsPps is an array rather than an int because Java passes an int by value. Only through
     * an array element can native code hand back a value besides the return value.
     */
    public static native int DecodeH264Frame(byte[] frameData, int h264Size, byte[] bufDecoder, int bufLen, int[] flagSpsPps);

    public static native int OpenAviFileName(String strFileName, String strDID, String strFormat, int Width, int Height, int FrameRate);

    public static native int CloseAvi(String strDID);

    /**
     * WriteData and CloseAvi identify their target only by strDID, the same kind of string given
     * to OpenAviFileName.
     */
    public static native int WriteData(String strDID, byte[] FrameInfo, int VideoDataSize, int isIFrame);

    public static native int WriteAudioData(String AudioData, byte[] AVChannel, int AudioDataSize);

    public static native int SetAPParam(String strDID, String ssid, String Pwd);

    public static native int SetMICParam(String strDID, int MICValue);

    public static native int FormatSD(String strDID);

    public static native int DeletFile(String strDID, String FileName);

    public static native int SetSpeakParam(String strDID, int value);

    public static native int SetTimeZoneParam(String strDID, int timezone, int switchhread, int timeZone_index);

    public static native int SetIRParam(String strDID, int ir_state);

    public static native int SetIRLedParam(String strDID, int irled_state);

    public static native int SetPIRParam(String strDID, int pir_state);

    public static native int SetMotiondetectParam(String strDID, int md_sw, int md_level);

    public static native int SetAlarmModeParam(String strDID, int auto_switch_mode);

    public static native int SetRecordTypeParam(String strDID, int type);

    public static native int SetVideoModeParam(String strDID, int video_mode);

    public static native int SetEnvironmentModeParam(String strDID, int mode);

    public static native int SetOSDItemParam(String strDID, int value);

    public static native int GetSpeakParam(String strDID);

    public static native int GetTimeZoneParam(String strDID);

    public static native int GetIRParam(String strDID);

    public static native int GetPIRParam(String strDID);

    public static native int GetMotiondetectParam(String strDID);

    public static native int GetAlarmModeParam(String strDID);

    public static native int GetRecordTypeParam(String strDID);

    public static native int GetVideoModeParam(String strDID);

    public static native int GetEnvironmentModeParam(String strDID);

    public static native int GetOSDItemParam(String strDID);

    public static native int SetNewPasswordParam(String strDID, String newsVicePassword, String newsformerpassword);

    public static native int GetEventList(String strDID, long TimeSample, long timeZone, int size, int year);

    public static native int GetListWifiAp(String strDID);

    public static native int SetWifiConnection(String strDID, String strSSID, String ConnectKey, int len, int type);

    public static native int Write433Data(String strDID, int FLAG_VIDEO_I_FRAME, byte[] frameData, int len);

    public static native int GetRecordTimeParam(String strDID,int timeZone);

    public static native int SetRecordTimeParam(String strDID, byte[] value, int timeZone);
}
