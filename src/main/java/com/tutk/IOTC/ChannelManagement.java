/*
 * Keeps a process-wide list of MyCamera connections keyed by DID and turns app requests (live
 * view, playback, audio, talk, settings, users, rooms, scenes, infrared remotes, push and NVR
 * channels) into sendIOCtrl calls on channel 0 of the matching camera. Almost every method finds
 * its camera with getexistCamera and does nothing when the DID is not listed; otherwise it packs a
 * byte body, often through AVIOCTRLDEFs or Packet helpers, and sends it under a numeric command. A
 * DID must first be added by AddCameraItem or one of the StartPPPP variants before any per-DID
 * call reaches a device. isNewP2P returns false for every DID, so each guarded branch runs.
 * getInstance builds the single instance and calls Init, which sets up Camera and the P2P SDK.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.cs2.p2p.Model.DIDModel;
import com.calvanix.bean.LinkSceneData;
import com.calvanix.bean.SceneTabInfo;
import com.calvanix.bean.SmartHomeUserInfo;
import com.calvanix.callback.BridgeService;
import com.calvanix.pushManager.ShouldClearBuffer;
import com.mp4.RecordHelperMp4v2;
import com.p2p.P2PSDK;
import com.sylato.calvanix.bean.DevIpInfo;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;
import com.sylato.calvanix.util.StringUtils;
import com.util.ThreadUtil;
import com.dordenex.management.ConnectionManager;
import com.dordenex.utils.LogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All per-device state lives in the static CameraList and in each MyCamera, so every instance
 * method reads and changes the same shared list whichever reference the caller holds.
 */
public class ChannelManagement
{

  /**
   * Shared by every caller and never pruned in this class: StopPPPP, StopPPPPAll and Free
   * disconnect cameras but leave them listed, so a later StartPPPP for the same DID reuses the
   * existing MyCamera. It is a plain ArrayList with no locking here.
   */
  public static List<MyCamera> CameraList = new ArrayList<MyCamera>();

  public static boolean isUdp = false;
  public static boolean isP2P = false;
  /**
   * Obtained once when the class loads; Init configures and initializes it on a background job,
   * and nothing else in this class touches it.
   */
  public static final P2PSDK mP2PSDK = P2PSDK.getInstance();

  public static final String LogindefaultName = "zskj-user";
  public static final String Logindefaultkey = "zskj-key";

  /**
   * Private, so getInstance is the only place an instance is created.
   */
  private ChannelManagement()
  {

  }

  /**
   * Null until the first getInstance call, then holds the single instance for the life of the
   * process.
   */
  private static ChannelManagement manager = null;
  private int moveleftBit = 8;

  /**
   * Static synchronized, so two first calls cannot both see null; construction and Init happen
   * once, on whichever thread made the first call, and every later call returns the cached
   * instance without running Init again.
   */
  public static synchronized ChannelManagement getInstance()
  {
    if (manager == null)
    {
      synchronized (ChannelManagement.class)
      {
        manager = new ChannelManagement();
        Init();
      }
    }
    return manager;
  }


  public static final boolean ISNEW = false;

  /**
   * Compares the main Looper with the calling thread's Looper; a worker thread that never prepared
   * a Looper gets null from myLooper, so it counts as not main.
   */
  public static boolean isMainThread()
  {
    return Looper.getMainLooper() == Looper.myLooper();
  }

  /**
   * Camera.init must run on the main thread, so it runs inline when the caller is already there
   * and is posted to the main thread otherwise. The P2P SDK setup is always handed to ThreadUtil's
   * background runner, in the same order in both branches: configure, initialize, then network
   * detection.
   */
  public static void Init()
  {
    if (isMainThread())
    {
      // Runs before the background job is queued, so in this branch Camera.init has finished by
      // the time the SDK setup is scheduled.
      Camera.init();
      ThreadUtil.instance.runInBackground(new Runnable()
      {
        @Override
        public void run()
        {
          // The context comes from LoadLibConfig.mcontext as it is when this job runs, not when
          // Init was called.
          mP2PSDK.configP2PSDK(LoadLibConfig.mcontext);
          int gRet = mP2PSDK.initializeP2P(DIDModel.initString);
          LogHelper.d("CPPPPIPCChannelManagement mP2PSDK.initializeP2P >>>>>>>>>gRet:" + gRet);
          // Return codes 0 and -2 are both let through; any other code clears
          // mIsConnectionTesterRun on the SDK.
          if ((gRet != -2) && (gRet != 0))
          {
            mP2PSDK.mIsConnectionTesterRun = false;
          }
          // Network detection runs whatever initializeP2P returned.
          mP2PSDK.networkDetect(DIDModel.initString);
        }
      });
    }
    else
    {
      try
      {
        // Exceptions thrown while handing Camera.init over are dropped. The background P2P setup
        // below does not wait for Camera.init to finish.
        ThreadUtil.instance.runOnMainThread(new Runnable()
        {
          @Override
          public void run()
          {
            Camera.init();
          }
        });
      }
      catch (Exception e)
      {

      }
      // Same three SDK steps as the main-thread branch, queued right after Camera.init has been
      // posted.
      ThreadUtil.instance.runInBackground(new Runnable()
      {
        @Override
        public void run()
        {
          mP2PSDK.configP2PSDK(LoadLibConfig.mcontext);
          int gRet = mP2PSDK.initializeP2P(DIDModel.initString);
          LogHelper.d("CPPPPIPCChannelManagement mP2PSDK.initializeP2P >>>>>>>>>gRet:" + gRet);
          if ((gRet != -2) && (gRet != 0))
          {
            mP2PSDK.mIsConnectionTesterRun = false;
          }
          mP2PSDK.networkDetect(DIDModel.initString);
        }
      });
    }

  }

  /**
   * Builds the 8-byte body that setConversionNvrChannel sends as command 16424. Bytes 0–3 stay
   * zero and each argument is narrowed to one byte: nvrChannel 3, videoType 2, audio 0, talk 0
   * gives {0,0,0,0,3,2,0,0}. Values above 255 wrap, so 260 goes out as 4.
   */
  public static byte[] conversionCn(int nvrChannel, int videoType, int audioType, int talkType)
  {
    byte[] data = new byte[8];
    data[4] = (byte) nvrChannel;
    data[5] = (byte) videoType;
    data[6] = (byte) audioType;
    data[7] = (byte) talkType;
    LogHelper.tipOutPut("NvrInfo",
        "NVR request conversionCn nvrChannel = " + nvrChannel + " , videoType = " + videoType + " , audioType = " + audioType
            + " , talkType = " + talkType);
    return data;
  }

  public void StartSearch()
  {

  }

  public void StopSearch()
  {

  }

  /**
   * Disconnects each listed camera and then uninitializes Camera, but leaves every MyCamera in
   * CameraList, so the list still holds them after Free.
   */
  public void Free()
  {
    for (MyCamera item : CameraList)
      item.disconnect();
    Camera.uninit();
  }

  /**
   * Returns false for every DID; as a result every isNewP2P guard in this class takes the branch
   * that talks to MyCamera, deviceIsLowPower reads the camera flag and getP2Pmode adds one.
   */
  public boolean isNewP2P(String did)
  {
    return false;
  }

  /**
   * Registers a camera without connecting it. A MyCamera is constructed before the lookup even
   * when the DID is already listed; in that case the new object is dropped and only the existing
   * entry's view account and password change. Always returns 0.
   */
  public int AddCameraItem(String name, String did, String user, String pwd)
  {


    if (!isNewP2P(did))
    {
      MyCamera mCamera = new MyCamera(name, did, user, pwd);
      // Only an unlisted DID is added, so as long as all additions go through these methods the
      // list holds at most one entry per DID.
      if (getexistCamera(did) == null)
      {
        CameraList.add(mCamera);
        // The internal delayed-send command is queued right after the add, with stream content 0,
        // before any connection has been started.
        mCamera.sendIOCtrl(0,
            IOTYPE_INNER_SNDDATA_DELAY,
            AVIOCTRLDEFs
                .SMsgAVIoctrlAVStream
                .parseContent(0));
      }
      else
      {
        // Existing entry: the lookup runs twice, once per setter, and nothing is sent.
        getexistCamera(did).setmViewAcc(user);
        getexistCamera(did).setmViewPwd(pwd);
      }
    }
    return 0;
  }

  /**
   * Connects a camera and logs in to it, creating and listing it first when the DID is new. Both
   * branches use the same order: reset connectState to -1, connect, store view credentials, start
   * channel 0, send the delayed-send command, then ask ConnectionManager to log in to the gateway.
   * Always returns 0.
   */
  public int StartPPPP(String name, String did, String user, String pwd, String host)
  {
    if (!isNewP2P(did))
    {
      MyCamera mCamera_player = getexistCamera(did);
      if (mCamera_player != null)
      {
        // Reset to -1 before connect so the state reflects this new attempt rather than an earlier
        // connection.
        mCamera_player.connectState = -1;
        LogHelper.v("main", " CameraList Start wanghongbo P2p did =" + did);
        // start P2P
        mCamera_player.connect(did);
        mCamera_player.setmViewAcc(user);
        mCamera_player.setmViewPwd(pwd);
        mCamera_player.start(0, user, pwd);
        mCamera_player.sendIOCtrl(0,
            IOTYPE_INNER_SNDDATA_DELAY,
            AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        // The login goes through ConnectionManager, not the loginDevice methods of this class, so
        // isNvrHost plays no part in this path.
        ConnectionManager.getInstance().loginGateWay(did, user, pwd);
      }
      else
      {
        MyCamera mCamera = new MyCamera(name, did, user, pwd);
        mCamera.connectState = -1;
        // start P2P
        mCamera.connect(did);
        mCamera.setmViewAcc(user);
        mCamera.setmViewPwd(pwd);
        mCamera.start(0, user, pwd);

        // Listed only after connect and start, unlike StartPPPPPlus, which lists before its login
        // step because its login looks the DID up.
        CameraList.add(mCamera);
        mCamera.sendIOCtrl(0,
            IOTYPE_INNER_SNDDATA_DELAY,
            AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        ConnectionManager.getInstance().loginGateWay(did, user, pwd);
        LogHelper.v("main", "CameraList.add(addcamera); did =" + did);
      }
    }
    return 0;
  }

  /**
   * Same sequence as StartPPPP except that the camera is flagged isLowPowerDevice, which
   * deviceIsLowPower reads back, and the view credentials are stored before connect rather than
   * after it.
   */
  public int StartPPPPLowPower(String name, String did, String user, String pwd, String host)
  {
    if (!isNewP2P(did))
    {
      MyCamera mCamera_player = getexistCamera(did);
      if (mCamera_player != null)
      {
        LogHelper.v("main", " CameraList Start wanghongbo P2p did =" + did);
        // start P2P
        mCamera_player.connectState = -1;
        // Set on the existing entry too, so an entry first added as a regular camera becomes
        // low-power from here on.
        mCamera_player.isLowPowerDevice = true; // 此时为低功耗设备
        mCamera_player.setmViewAcc(user);
        mCamera_player.setmViewPwd(pwd);
        mCamera_player.connect(did);
        mCamera_player.start(0, user, pwd);
        mCamera_player.sendIOCtrl(0,
            IOTYPE_INNER_SNDDATA_DELAY,
            AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        ConnectionManager.getInstance().loginGateWay(did, user, pwd);
      }
      else
      {
        MyCamera mCamera = new MyCamera(name, did, user, pwd);
        mCamera.isLowPowerDevice = true;

        // start P2P
        mCamera.connectState = -1;
        mCamera.setmViewAcc(user);
        mCamera.setmViewPwd(pwd);
        mCamera.connect(did);
        mCamera.start(0, user, pwd);

        CameraList.add(mCamera);
        mCamera.sendIOCtrl(0,
            IOTYPE_INNER_SNDDATA_DELAY,
            AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        ConnectionManager.getInstance().loginGateWay(did, user, pwd);
        LogHelper.v("main", "CameraList.add(addcamera); did =" + did);
      }
    }
    return 0;
  }

  /**
   * With isNewP2P false, the result is the isLowPowerDevice flag of the listed camera, or false
   * for a DID not in the list.
   */
  public boolean deviceIsLowPower(String did)
  {
    if (isNewP2P(did))
    {
      return false; // 当新p2p的时候 电池供电的设备不支持
    }
    MyCamera mycamera = getexistCamera(did);
    if(mycamera != null)
    {
     return mycamera.isLowPowerDevice;
    }
    return false;
  }

  /**
   * Variant that also stores a Context on the camera and logs in through this class instead of
   * ConnectionManager, choosing NVR or camera login from isnvr. Always returns 0.
   */
  public int StartPPPPPlus(String name, String did, String user, String pwd, String host, boolean isnvr, Context context)
  {
    if (!isNewP2P(did))
    {
      MyCamera mCamera_player = getexistCamera(did);
      if (mCamera_player != null)
      {
        LogHelper.v("main", " CameraList Start wanghongbo P2p did =" + did);
        // start P2P
        mCamera_player.setContext(context);
        mCamera_player.connectState = -1;
        mCamera_player.connect(did);
        mCamera_player.setmViewAcc(user);
        mCamera_player.setmViewPwd(pwd);
        mCamera_player.start(0, user, pwd);
        // For an existing entry isNvrHost is not changed here; if it was set earlier, loginDevice
        // still routes to loginDeviceNVR with the stored view credentials instead of user and pwd.
        if (isnvr)
        {
          loginDeviceNVR(did, user, pwd);
        }
        else
        {
          loginDevice(did, user, pwd);
        }
        // The delayed-send command follows the login request here, whereas StartPPPP sends it
        // before logging in.
        mCamera_player.sendIOCtrl(0,
            IOTYPE_INNER_SNDDATA_DELAY,
            AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
      }
      else
      {
        MyCamera mCamera = new MyCamera(name, did, user, pwd);

        // start P2P
        mCamera.connectState = -1;
        // In this branch the view credentials are not stored with setmViewAcc or setmViewPwd; only
        // the constructor receives user and pwd.
        mCamera.setContext(context);
        mCamera.connect(did);
        mCamera.start(0, user, pwd);
        // Must come before the login calls: loginDevice and loginDeviceNVR find the camera through
        // getexistCamera and send nothing when the DID is missing.
        CameraList.add(mCamera);
        if (isnvr)
        {
          // isNvrHost drives later routing: loginDevice, audio start and stop, password change,
          // push info, playback bitmaps and bitmap pause and resume all check it.
          mCamera.isNvrHost = true;
          loginDeviceNVR(did, user, pwd);
        }
        else
        {
          mCamera.isNvrHost = false;
          loginDevice(did, user, pwd);
        }

        mCamera.sendIOCtrl(0,
            IOTYPE_INNER_SNDDATA_DELAY,
            AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        LogHelper.v("main", "CameraList.add(addcamera); did =" + did);
      }
    }
    return 0;
  }

  /**
   * For an existing entry this only reconnects and starts channel 0, with no login and no
   * credential update; a new camera is listed and always logged in through loginDeviceNVR,
   * whatever device it is. connectState is reset only in the existing-entry branch.
   */
  public int StartPPPPTempUser(String name, String did, String user, String pwd, String host)
  {
    if (!isNewP2P(did))
    {
      MyCamera mCamera_player = getexistCamera(did);
      if (mCamera_player != null)
      {
        mCamera_player.connectState = -1;
        LogHelper.v("main", " Start wanghongbo P2p did =" + did);
        mCamera_player.connect(did);
        // start P2P
        mCamera_player.start(0, user, pwd);
      }
      else
      {
        MyCamera mCamera = new MyCamera(name, did, user, pwd);
        mCamera.connect(did);
        mCamera.start(0, user, pwd);
        CameraList.add(mCamera);
        // Runs after the add, since loginDeviceNVR needs the DID in CameraList.
        loginDeviceNVR(did, user, pwd);
        LogHelper.v("main", "CameraList.add(addcamera); did =" + did);
      }
    }
    return 0;
  }

  /**
   * A null or empty DID returns at once, and an unlisted DID only logs. The camera is disconnected
   * before command 767 is sent and stays in CameraList afterwards.
   */
  public int StopPPPP(String did)
  {
    if (StringUtils.isEmpty(did))
    {
      return 0;
    }
    if (!isNewP2P(did))
    {
      MyCamera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        LogHelper.d("main", "CameraList.  StopPPPP  did =" + did);
        mCamera.connectState = -1;
        mCamera.disconnect();
        mCamera.sendIOCtrl(0, 767, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
      }
    }
    LogHelper.d("main", "CameraList.  StopPPPP finish  did =" + did);
    return 0;
  }

  /**
   * Walks the list by index with the size read at the start; the Camera-typed variable compiles
   * because MyCamera is assigned to it, so MyCamera is a Camera subtype. Each listed camera gets
   * disconnect followed by 767, and nothing is removed. Always returns 0.
   */
  public int StopPPPPAll()
  {
    int icount = CameraList.size();
    Camera mCamera;
    for (int i = 0; i < icount; i++)
    {
      mCamera = CameraList.get(i);
      if (mCamera != null)
      {
        LogHelper.v("main", "CameraList.  StopPPPP  did =" + i);
        mCamera.disconnect();
        mCamera.sendIOCtrl(0, 767, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
      }
    }
    return 0;
  }

  /**
   * Sends command 8458 through Write433Data with sub-operation 7 in the sensor edit structure and
   * a 4-byte zero body.
   */
  public int GetAlarmState(String did)
  {
    if (!isNewP2P(did))
    {


      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        Write433Data(did, 8458,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0, 0, 0, Packet.intToByteArray_Little(0)), 16);
      }
    }
    return 0;
  }

  /**
   * 0x01ff is 511. The stream and playback starters in this class send it with an AVStream body
   * ahead of their real request.
   */
  private static final int IOTYPE_INNER_SNDDATA_DELAY = 0x01ff;/* 内部定义， 延迟发送 */

  /**
   * Starts live video on channel 0. If the camera is not yet showing, it is started with its
   * account and password, the delayed-send command and command 512 both carry nStreamType, and
   * startShow begins display; if it is already showing, only 512 is sent again with the new
   * nStreamType. The live-stream flag is set in both cases.
   */
  public int StartPPPPLivestream(String did, int nStreamType)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        if (!mCamera.isShowing())
        {
          LogHelper.d("main", "发送链接命令！！！！200 " );
          Log.d("main","发送链接命令！！！！开启直播视频");
          // Uses getAccount and getPassword, whereas the NVR live path uses the view account and
          // password.
          mCamera.start(0, mCamera.getAccount(), mCamera.getPassword());
          mCamera.sendIOCtrl(0,
              IOTYPE_INNER_SNDDATA_DELAY,
              AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(nStreamType));

          mCamera.sendIOCtrl(0,
              512,
              AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(nStreamType));
          mCamera.startShow(0, true);
        }
        else
        {
          mCamera.sendIOCtrl(0,
              512,
              AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(nStreamType));
          LogHelper.d("main", "只发送直播 200 命令 发送链接命令！！！！200 did:" + did+mCamera);
        }
        mCamera.setStartLiveStream(true);
      }
    }
    return 0;
  }
  /**
   * Clears every buffer before asking for another NVR channel, so nothing buffered before the
   * switch remains, then sets the timer tick to -1. The body from conversionCn is sent on
   * avChannel rather than channel 0.
   */
  public void setConversionNvrChannel(String did, int avChannel, int nvrChannel, int videoType, int audioType, int talktype)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.ClearAllBuf();
        mCamera.sendIOCtrl(avChannel,
            16424,
            conversionCn(nvrChannel, videoType, audioType, talktype));
        mCamera.setTimeTick(-1);
      }
    }
  }

  /**
   * streamType is raised by one before use, so caller value 0 goes out as 1 and 1 as 2. The raised
   * value is sent up to three ways: in the delayed-send body when not yet showing, as videoType in
   * the channel switch, and at byte 4 of the 8-byte 16404 body.
   */
  public int StartPPPPLivestreamFromNvr(String did, int streamType, int nvrChannel)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        streamType += 1;
        if (!mCamera.isShowing())
        {
          LogHelper.tipOutPut(this.getClass().getSimpleName(), "发送NVR链接命令！！！！   nvrChannel = " + nvrChannel);
          // Starts with the view account and password, unlike StartPPPPLivestream.
          mCamera.start(0, mCamera.getViewAcc(), mCamera.getViewPwd());

          mCamera.sendIOCtrl(0,
              IOTYPE_INNER_SNDDATA_DELAY,
              AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(streamType));
          mCamera.startShow(0, true);
        }
        // The switch always goes on avChannel 0 with audio and talk types 0.
        setConversionNvrChannel(did,0,nvrChannel,streamType,0,0);
        byte[] buf = new byte[8];
        buf[4] = (byte)streamType;
        mCamera.sendIOCtrl(0,
            16404,
            buf);
        mCamera.setTimeTick(-1);

        // Channel 0's buffer is cleared only after both the switch and 16404 have been sent,
        // followed by the live-stream flag.
        mCamera.ClearBuf(0);

        mCamera.setStartLiveStream(true);
      }
    }
    return 0;
  }

  public int PPPPDevCTL(String did, int nCMD)
  {
    return 0;
  }

  public int PPPPGetDevInfoCTL(String did)
  {
    return 0;
  }

  /**
   * Command 8494 with a 4-byte body packed from 0.
   */
  public int PPPPGetDevAdvanceInfoCTL(String did)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0, 8494, Packet.intToByteArray_Little(0));
      }
    }
    return 0;
  }

  /**
   * The body is the command number 16754 itself, packed by Packet.intToByteArray_Little.
   */
  public void getSettingInfomation(String did)
  {
    if (!isNewP2P(did))
    {
      Camera camera = getexistCamera(did);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 16754, Packet.intToByteArray_Little(16754));
      }
    }
  }

  /**
   * Sends stop 513 first, then stops display on channel 0 and waits 100 ms before checking the
   * recorder, so a recording still running is ended only after the stream stop and display stop.
   * Always returns 0.
   */
  public int StopPPPPLivestream(String did)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            513,
            AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        Log.d("main","发送链接命令！！！！关闭直播视频");
        mCamera.stopShow(0);
        try
        {
          // An interrupt during the pause is printed and the method carries on to the recording
          // check.
          Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        // stopRecode runs only when the helper reports it is still saving video.
        if (mCamera.getRecodeHelper().isSavingVideo())
        {
          mCamera.stopRecode(0, true);
        }
      }
    }
    return 0;
  }

  public int PPPPPTZControl(String did, int nCommand)
  {
    return 0;
  }

  public int PPPPCameraControl(String did, int nParam1, int nParam2)
  {
    return 0;
  }

  public int PPPPGetCGI(String did, int nCGITYPE)
  {
    return 0;
  }

  /**
   * Starts audio reception on channel 0; any exception from startListening is printed and the
   * method still returns 0.
   */
  public int PPPPStartAudio_Thread(String did)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {

        try
        {
          mCamera.startListening(0);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }

  /**
   * Sends only the audio start request: 16408 with channel, stream and substream all 0 for an NVR
   * host, 770 with an AVStream body otherwise. It calls neither start nor startListening.
   */
  public int PPPPStartAudio_CMD_Live(String did)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        try
        {
          if (mCamera.isNvrHost){
            mCamera.sendIOCtrl(0,
                16408,
                AVIOCTRLDEFs.NvrInfo.startAudioFromNvr(0, 0, 0));
          }else {
            mCamera.sendIOCtrl(0,
                770,
                AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }

  /**
   * For an NVR host this goes through startAudioFromNvr, which starts channel 0 with the view
   * credentials first; subChannelIndex becomes its mainSubStream and the stream type is fixed at
   * 0.
   */
  public int PPPPStartAudio_CMD_Live(String did,int nvrChannel,int subChannelIndex)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        try
        {
          if (mCamera.isNvrHost){
            startAudioFromNvr(did,nvrChannel,0,subChannelIndex);
          }else {
            mCamera.sendIOCtrl(0,
                770,
                AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }

  /**
   * Calls start on channel 0 with the stored view credentials before sending 16408, so the request
   * goes out after a start even when this is called directly.
   */
  public void startAudioFromNvr(String did,int nvrChannel,int streamType,int mainSubStream)
  {
    LogHelper.d("startAudioFromNvr  nvrChannel:"+nvrChannel+"streamType:"+streamType+" mainsubStream:"+mainSubStream);
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.start(0, mCamera.getViewAcc(), mCamera.getViewPwd());
        mCamera.sendIOCtrl(0,
            16408,
            AVIOCTRLDEFs.NvrInfo.startAudioFromNvr(nvrChannel, streamType, mainSubStream));
      }
    }
  }
  /**
   * NVR hosts go through stopAudioFromNvr with channel 0; other devices get 771 with an AVStream
   * body and no local stop of listening.
   */
  public int PPPPStopAudio_CMD_Live(String did)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        try
        {
          if (mCamera.isNvrHost){
            stopAudioFromNvr(did,0);
          }else {
            mCamera.sendIOCtrl(0,
                771,
                AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }
  /**
   * Same routing as the one-argument form, with nvrChannel passed on to stopAudioFromNvr.
   */
  public int PPPPStopAudio_CMD_Live(String did,int nvrChannel)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        try
        {
          if (mCamera.isNvrHost){
            stopAudioFromNvr(did,nvrChannel);
          }else {
            mCamera.sendIOCtrl(0,
                771,
                AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }

  /**
   * Stops local listening first, printing any exception, and then sends 16410 with the body built
   * by NvrInfo.stopAudioFromNvr from 0.
   */
  public void stopAudioFromNvr(String did,int nvrChannel)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        try
        {
          mCamera.stopListening(0);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        mCamera.sendIOCtrl(0,
                16410,
                AVIOCTRLDEFs.NvrInfo.stopAudioFromNvr(0));
      }
    }
  }

  /**
   * Stops listening on channel 0 without sending any stop command to the device.
   */
  public int PPPPStopAudioThread_Audio(String did)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        try
        {
          mCamera.stopListening(0);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }

    return 0;
  }

  /**
   * Starts microphone sending on channel 0; exceptions are printed, never rethrown, and 0 is
   * returned either way.
   */
  public int PPPPStartTalk(String did)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        try
        {
          mCamera.startSpeaking(0);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }

  /**
   * Mirror of PPPPStartTalk: stopSpeaking on channel 0, exceptions printed.
   */
  public int PPPPStopTalk(String did)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        try
        {
          mCamera.stopSpeaking(0);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }

  /**
   * Passes the caller's buffer and length to avSendAudioData with 0 as the last argument; the
   * four-argument overload passes gid there instead.
   */
  public int PPPPTalkAudioData(String did, byte[] data, int length)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.avSendAudioData(data, length, 0);
      }
    }
    return 0;
  }

  public int PPPPTalkAudioData(String did, byte[] data, int length, int gid)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.avSendAudioData(data, length, gid);
      }
    }
    return 0;
  }

  public int PPPPNetworkDetect()
  {
    return 0;
  }

  public int PPPPInitial(String did)
  {
    return 0;
  }

  public int PPPPSetCallbackContext(Context context)
  {
    return 0;
  }

  public int PPPPRebootDevice(String did)
  {
    return 0;
  }

  public int PPPPRestorFactory(String did)
  {
    return 0;
  }

  /**
   * Starts channel 0 with the account and password, begins display, and sends record-control
   * command 796 with control value 16 and the start time; then resets the timer tick to 0, marks
   * it uninitialized and clears the live-stream flag.
   */
  public int StartPlayBack(String did, long iStartTime)
  {
    if (!isNewP2P(did))
    {
      MyCamera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.start(0, mCamera.getAccount(), mCamera.getPassword());
        mCamera.startShow(0,
            true);
        // (int) iStartTime keeps the low 32 bits, so times outside the int range wrap.
        mCamera.sendIOCtrl(0,
            796,
            AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(
                (int) iStartTime,
                0,
                16,
                Packet.intToByteArray_Little(0)));
        mCamera.setTimeTick(0);
        mCamera.setTimeTickinit(false);
        mCamera.setStartLiveStream(false);
      }
    }
    return 0;
  }

  /**
   * Sends 796 with control value 1, then 767, and only then stops display and clears the
   * live-stream flag.
   */
  public int StopPlayBack(String did, long iStartTime)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            796,
            AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(
                (int) iStartTime,
                0,
                1,
                Packet.intToByteArray_Little(0)));

        mCamera.sendIOCtrl(0, 767,
            AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));

        mCamera.stopShow(0);
        mCamera.setStartLiveStream(false);
      }
    }
    return 0;
  }

  /**
   * Pause and resume differ only in the control value in the 796 body: 0 here, 8 in
   * PauseResumePlayBack.
   */
  public int PausePlayPlayBack(String did, long iStartTime)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            796,
            AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(
                (int) iStartTime,
                0,
                0,
                Packet.intToByteArray_Little(0)));
      }
    }
    return 0;
  }

  public int PauseResumePlayBack(String did, long iStartTime)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            796,
            AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(
                (int) iStartTime,
                0,
                8,
                Packet.intToByteArray_Little(0)));
      }
    }
    return 0;
  }

  /**
   * Sends 796 with control value 6 and the start time, then clears channel 0's buffer before
   * setting the timer tick to iSeekTime, which is used only locally.
   */
  public int SeekPlayBack(String did, long iStartTime, long iSeekTime)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            796,
            AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(
                (int) iStartTime,
                0,
                6,
                Packet.intToByteArray_Little(0)));
        mCamera.ClearBuf(0);

        mCamera.setTimeTick(iSeekTime);
      }
    }
    return 0;
  }

  public int PPPPGetSDCardRecordFileList(String did, int iYear, int iMonth)
  {
    if (!isNewP2P(did))
    {
      getexistCamera(did);
    }
    return 0;
  }

  public int PPPPWifiSetting(String did, int iWifiEnable, String strCurSSID, int iChannel,
      int iMode,
      int iAuthType, int iEncrypType, int iKeyFormat,
      int iDefKey, String strKey1, String strKey2, String strKey3, String strKey4,
      int iKey1Bits, int iKey2Bits, int iKey3Bits, int iKey4Bits, String strWPAKey)
  {
    return 0;
  }

  public int PPPPNetworkSetting(String did, String strCurIP, String strCurMask,
      String strCurGateway,
      String strCurDNS1, String strCurDNS2, int iDHCP, int iNTPEnable, int iWifiMode)
  {
    return 0;
  }

  public int PPPPUserSetting(String did, String user1, String pwd1, String user2, String pwd2,
      String user3, String pwd3)
  {
    return 0;
  }

  public int PPPPDatetimeSetting(String did, int iTimeZone, int iDLSaving, int iProtocol,
      String strServer)
  {
    return 0;
  }

  public int PPPPDDNSSetting(String did, int iDDNSEnable, String strServer, String strSvrUser,
      String strSvrPwd,
      String strHostName, int iSvrType, int iStatus)
  {
    return 0;
  }

  public int PPPPMailSetting(String did, String strSvr, int iPort, String strSender, String strPwd,
      int iSSLTLS, String strRev1, String strRev2, String strRev3, String strRev4,
      String strReceiver)
  {
    return 0;
  }

  public int PPPPFtpSetting(String did, String strSvr, String strUser, String strPwd, String strDir,
      int iPort, int iMode, int iUpInterval)
  {
    return 0;
  }

  public int PPPPPTZSetting(String did, int iHMoveSpeed, int iVMoveSpeed, int iHScanSpeed,
      int iDirection, int iVMirror, int iHMirror, int iLDR, int iPresetPoint,
      int iCruisePoint)
  {
    return 0;
  }

  public int PPPPAlarmSetting(String did, int iMotionArmed, int iMotionSensitivity, int iInputArmed,
      int iIoLinkage, int iIoOutLevel, int iAlarmPresetSit,
      int iEMailAlarm, int iFtpAlarm, int iBuzzerAlarm,
      int iRecordEnable,
      int iAlarmSchedule1, int iAlarmSchedule2, int iAlarmSchedule3, int iAlarmSchedule4,
      int iAlarmSchedule5, int iAlarmSchedule6, int iAlarmSchedule7, int iAlarmSchedule8,
      int iChannelID1, int iChannelSensi1, int iChannelID2, int iChannelSensi2, int iChannelID3,
      int iChannelSensi3, int iChannelID4, int iChannelSensi4, int iChannelID5, int iChannelSensi5,
      int iChannelID6, int iChannelSensi6, int iChannelID7, int iChannelSensi7, int iChannelID8,
      int iChannelSensi8)
  {
    return 0;
  }

  public int PPPPSDRecordSetting(String did, int iRecordEnable, int iRecordAudio, int iRecordSchedule1,
      int iRecordSchedule2,
      int iRecordSchedule3, int iRecordSchedule4, int iRecordSchedule5, int iRecordSchedule6,
      int iRecordSchedule7, int iRecordSchedule8, int iChannelID1, int iChannelEnable1,
      int iChannelID2, int iChannelEnable2, int iChannelID3, int iChannelEnable3, int iChannelID4,
      int iChannelEnable4, int iChannelID5, int iChannelEnable5, int iChannelID6,
      int iChannelEnable6,
      int iChannelID7, int iChannelEnable7, int iChannelID8, int iChannelEnable8)
  {
    return 0;
  }

  public int PPPPGetSystemParams(String did, int nMsgtype)
  {
    return 0;
  }

  public int YUV4202RGB565(byte[] bufYUV, byte[] bufRGB, int width, int height)
  {
    return 0;
  }

  public int DecodeH264Frame(byte[] h264, int h264Size, byte[] yuv, int yuvSize, int[] outInfo)
  {
    return 0;
  }

  public int OpenAviFileName(String did, String strFile, String strInfo,
      int iVideoCodec, int iAudioCodec, int iChannels)
  {
    return 0;
  }

  public int CloseAvi(String did)
  {
    return 0;
  }

  public int WriteData(String did, byte[] frame, int iFrameSize, int iCodec)
  {
    return 0;
  }

  public int WriteAudioData(String did, byte[] data, int datasize)
  {
    return 0;
  }

  public int SetAPParam(String did, String strSSID, String strPwd)
  {
    if (!isNewP2P(did))
    {
      getexistCamera(did);
    }
    return 0;
  }

  /**
   * Volume is narrowed to one byte, so 300 goes out as 44; the body is sent as command 906.
   */
  public int SetMICParam(String did, int iVolume)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            906,
            AVIOCTRLDEFs.SMsgAVIoctrlSetVolumeReq.parseContent(0, (byte) iVolume));
      }
    }
    return 0;
  }

  public int FormatSD(String did)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            896,
            AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0));
      }
    }
    return 0;
  }

  public int DeletFile(String did, String strFileList)
  {
    if (!isNewP2P(did))
    {
      getexistCamera(did);
    }
    return 0;
  }

  /**
   * Same body as SetMICParam but under command 902.
   */
  public int SetSpeakParam(String did, int iVolume)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            902,
            AVIOCTRLDEFs.SMsgAVIoctrlSetVolumeReq.parseContent(0, (byte) iVolume));

      }
    }
    return 0;
  }

  /**
   * All three values are narrowed to single bytes before packing; a time zone of -8 goes out as
   * the byte 0xF8. Sent as 8484.
   */
  public int SetTimeZoneParam(String did, int iTimeZone, int iSummerTime, int iDiff)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            8484,
            AVIOCTRLDEFs.SMsgAVIoctrlTimeZone1.parseContent((byte) iTimeZone, (byte) iSummerTime,
                (byte) iDiff));

      }
    }
    return 0;
  }

  /**
   * IR mode goes out as one byte under 4689; SetIRLedParam uses 8490 and SetPIRParam 4673 with the
   * same layout.
   */
  public int SetIRParam(String did, int iValue)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            4689,
            AVIOCTRLDEFs.SMsgIoctrlGSetIRModeCtrlReq.parseContent(0, (byte) iValue));
      }
    }
    return 0;
  }

  public int SetIRLedParam(String did, int iValue)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            8490,
            AVIOCTRLDEFs.SMsgIoctrlGSetIRLEDModeCtrlReq.parseContent(0, (byte) iValue));
      }
    }
    return 0;
  }

  public int SetPIRParam(String did, int iValue)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            4673,
            AVIOCTRLDEFs.SMsgIoctrlGSetPIRCtrlReq.parseContent(0, (byte) iValue));
      }
    }
    return 0;
  }

  /**
   * Builds a 16-byte body: command number 10566 packed into bytes 0–3, sensitivity into bytes 4–7,
   * the rest zero. The buffer is built even for an unlisted DID; only the send is skipped.
   */
  public void setPirSensitive(String did, int sensitivity)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      byte[] sendData = new byte[16];
      byte[] type = Packet.intToByteArray_Little(10566);
      byte[] data = Packet.intToByteArray_Little(sensitivity);
      System.arraycopy(type, 0, sendData, 0, 4);
      System.arraycopy(data, 0, sendData, 4, 4);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            10566,
            sendData);
      }
    }
  }

  /**
   * 8-byte body: command 10493 in bytes 0–3, i at byte 4, channel at byte 5 and the short i1 in
   * bytes 6–7. Example: i 1, channel 2 makes bytes 4 and 5 equal 1 and 2.
   */
  public void setPIRSensitiveLever(String did, int i, int channel, short i1)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      byte[] sendData = new byte[8];
      byte[] type = Packet.intToByteArray_Little(10493);
      byte[] data = Packet.shortToByteArray_Little(i1);

      System.arraycopy(type, 0, sendData, 0, 4);
      sendData[4] = (byte) i;
      sendData[5] = (byte) channel;
      System.arraycopy(data, 0, sendData, 6, 2);

      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            10493,
            sendData);
      }
    }
  }

  /**
   * Builds a JSON object with at most two keys: cmd only when command is 0 or more, and proName
   * only when it is not empty. command -1 with an empty name still sends a request wrapping an
   * empty object.
   */
  public void setPirInformation(String did, String proName, int proValue, int command)
  {

    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera == null)
      {
        return;
      }

      JSONObject jStatus = new JSONObject();
      try
      {
        if (command >= 0)
        {
          jStatus.put("cmd", command);
        }

        if (!StringUtils.isEmpty(proName))
        {
          jStatus.put(proName, proValue);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // Wrapped in JSONCMDIO with type 1022 and sent by sendJsonCmd as command 10570.
      sendJsonCmd(mCamera, new JSONCMDIO(1022,
          0, jStatus).getJsonString());
    }
  }

  /**
   * Reads PIR settings with JSONCMDIO type 1024 and no object, through the same 10570 framing.
   */
  public void getPirInfomation(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        sendJsonCmd(mCamera, new JSONCMDIO(1024, 0).getJsonString());
      }
    }
  }

  /**
   * Prepends the header from NewRuleHeadData, built from the JSON byte length, to the JSON bytes,
   * which start at offset 12: a 30-byte string gives a 42-byte body. getBytes uses the default
   * charset.
   */
  private void sendJsonCmd(Camera mCamera, String jsonCmd)
  {
    byte[] rData = jsonCmd.getBytes();
    byte[] sendData = new byte[rData.length + 12];
    byte[] head = AVIOCTRLDEFs.NewRuleHeadData
        .NewRuleHeadData(rData.length, 0, rData.length);
    System.arraycopy(head, 0, sendData, 0, head.length);
    System.arraycopy(rData, 0, sendData, 12, rData.length);
    mCamera.sendIOCtrl(0, 10570, sendData);
  }

  /**
   * Enable flag and sensitivity go in as ints under 804.
   */
  public int SetMotiondetectParam(String did, int iEnable, int iSensitivity)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            804,
            AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(0, iEnable,
                iSensitivity));
      }
    }
    return 0;
  }

  /**
   * Value is narrowed to a byte and sent as 1030 with the environment-request layout.
   */
  public int SetAlarmModeParam(String did, int iValue)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            1030,
            AVIOCTRLDEFs.SMsgAVIoctrlSetEnvironmentReq.parseContent(0, (byte) iValue));
      }
    }
    return 0;
  }

  /**
   * Protection off sends sub-operation 4 and on sends 3, both through Write433Data as command 8458
   * with a 4-byte zero body.
   */
  public int SetIsProtectAlarm(String did, boolean isProtectAlarm)
  {

    if (!isNewP2P(did))
    {
      MyCamera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        if (!isProtectAlarm)
        {
          Write433Data(did, 8458,
              AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(4, 0, 0, 0, Packet.intToByteArray_Little(0)), 16);
        }
        else
        {
          Write433Data(did, 8458,
              AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 0, 0, 0, Packet.intToByteArray_Little(0)), 16);
        }

      }
    }
    return 0;
  }

  public int SetRecordTypeParam(String did, int iValue)
  {
    if (!isNewP2P(did))
    {
      getexistCamera(did);
    }
    return 0;
  }

  /**
   * Video mode goes out as one byte under 880; SetEnvironmentModeParam uses 864 with the
   * environment layout.
   */
  public int SetVideoModeParam(String did, int iValue)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            880,
            AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(0, (byte) iValue));
      }
    }
    return 0;
  }

  public int SetEnvironmentModeParam(String did, int iValue)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            864,
            AVIOCTRLDEFs.SMsgAVIoctrlSetEnvironmentReq.parseContent(0, (byte) iValue));
      }
    }
    return 0;

  }

  /**
   * iValue is cast to char for OSDItem.setData, so values from 0 to 65535 pass unchanged and
   * larger ones wrap. Sent as 948.
   */
  public int SetOSDItemParam(String did, int iValue)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            948,
            AVIOCTRLDEFs.OSDItem.setData(0, (char) iValue));
      }
    }
    return 0;
  }

  public int GetSpeakParam(String did)
  {
    if (!isNewP2P(did))
    {
      getexistCamera(did);
    }
    return 0;
  }

  public int GetTimeZoneParam(String did)
  {
    if (!isNewP2P(did))
    {
      getexistCamera(did);
    }
    return 0;
  }

  public int GetIRParam(String did)
  {
    if (!isNewP2P(did))
    {
      getexistCamera(did);
    }
    return 0;
  }

  public int GetPIRParam(String did)
  {
    if (!isNewP2P(did))
    {
      getexistCamera(did);
    }
    return 0;
  }

  public int GetMotiondetectParam(String did)
  {
    if (!isNewP2P(did))
    {
      getexistCamera(did);
    }
    return 0;
  }

  public int GetAlarmModeParam(String did)
  {
    if (!isNewP2P(did))
    {
      getexistCamera(did);
    }
    return 0;
  }

  /**
   * The one Get...Param method in this group that sends a request: command 786 with a record
   * request for channel 0.
   */
  public int GetRecordTypeParam(String did)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0, 786,
            AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0));
      }
    }
    return 0;
  }

  public int GetVideoModeParam(String did)
  {
    if (!isNewP2P(did))
    {
      getexistCamera(did);
    }
    return 0;
  }

  public int GetEnvironmentModeParam(String did)
  {
    if (!isNewP2P(did))
    {
      getexistCamera(did);
    }
    return 0;
  }

  public int GetOSDItemParam(String did)
  {
    if (!isNewP2P(did))
    {
      getexistCamera(did);
    }
    return 0;
  }

  /**
   * setNewPwdForNvr takes the new password first and the old one second, the reverse of
   * SMsgAVIoctrlSetPasswdReq.parseContent. Sent as 16640.
   */
  public int SetNewPasswordForNvr(String did, String strOldPassword, String strNewPassword)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            16640,
            AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.setNewPwdForNvr(strNewPassword, strOldPassword));

      }
    }
    return 0;
  }

  /**
   * NVR hosts are routed to SetNewPasswordForNvr; other devices get 818 with old then new
   * password.
   */
  public int SetNewPasswordParam(String did, String strOldPassword, String strNewPassword)
  {
    LogHelper.i(this.getClass().getSimpleName(), "start change pwd");
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        if (mCamera.isNvrHost){
          SetNewPasswordForNvr(did,strOldPassword,strNewPassword);
        }else {
          mCamera.sendIOCtrl(0,
              818,
              AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(strOldPassword, strNewPassword));
        }
      }
    }
    return 0;
  }

  /**
   * newName and enable are packed by P2P_MISC_SET_ALARM_DETECTE_STATE_REQ and sent as 8546.
   */
  public void SetHomeRemoval(String did, String newName, int enable)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8546,
            AVIOCTRLDEFs.P2P_MISC_SET_ALARM_DETECTE_STATE_REQ.parseContent(newName, enable));
      }
    }


  }

  /**
   * deviceInfo is dereferenced in the log line before any other step, so it must not be null; its
   * uid, username and password, and newName, are converted to bytes. The record goes out as
   * command 8450, sub-operation 9, with the SMsgIoctrlSetCamera size and devNo as index.
   */
  public void setNewCameraNikeName(String did, DeviceInfo deviceInfo, String newName)
  {
    LogHelper.tipOutPut(this.getClass().getSimpleName(), " change DeviceIndex = " + deviceInfo.devNo + "  ," + "newName = " + newName);
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8450,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, AVIOCTRLDEFs.SMsgIoctrlSetCamera.Size,
                (byte) deviceInfo.devNo, 1,
                AVIOCTRLDEFs.SMsgIoctrlSetCamera.parseContent(deviceInfo.uid.getBytes(),
                    newName.getBytes(), deviceInfo.username.getBytes(), deviceInfo.password.getBytes(),
                    deviceInfo.devNo, deviceInfo.deviceType, 0)));
      }
    }

  }


  /**
   * Event type and channel are narrowed to bytes while start and end times go in as longs; sent as
   * 8480.
   */
  public int GetEventList(String did, long iStartTime, long iEndTime, int iEventType,
      int iChannel)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            8480,
            AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(0,
                iStartTime, iEndTime, (byte) iEventType, (byte) iChannel));
        LogHelper.v("main", "start = " + iStartTime + "   ,endtime = " + iEndTime);
      }
    }
    return 0;

  }

  /**
   * Sends the same request body under two commands, 832 and then 10240.
   */
  public int GetListWifiAp(String did)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            832,
            AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
        mCamera.sendIOCtrl(0,
            10240,
            AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
      }
    }
    return 0;
  }

  /**
   * SSID and password are converted to bytes, so neither may be null; auth and encryption types
   * are narrowed to bytes. Sent as 834.
   */
  public int SetWifiConnection(String did, String strSSID, String strPwd, int iAuthType,
      int iEncryptType)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            834,
            AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq
                .parseContent(strSSID.getBytes(), strPwd.getBytes(), (byte) iAuthType,
                    (byte) iEncryptType));

      }
    }
    return 0;
  }

  /**
   * Sends strData unchanged as command iCMD on channel 0; several sensor-structure requests in
   * this class route through it.
   */
  public int Write433Data(String did, int iCMD, byte[] strData, int iDataSize)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0, iCMD, strData);
      }
    }
    return 0;
  }

  /**
   * command is packed into the record request and sent as 8488; SetRecordTimeParam sends its
   * caller-built bytes unchanged as 8486.
   */
  public int GetRecordTimeParam(String did, int command)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {

        mCamera.sendIOCtrl(0,
            8488,
            AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(command));
      }
    }
    return 0;
  }

  public int SetRecordTimeParam(String did, byte[] strRecord, int iRecordSize)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            8486, strRecord);
      }
    }
    return 0;
  }

  /**
   * Linear scan that returns the first camera whose UID equals did, or null. Every per-DID method
   * depends on it, so the DID must already be listed. A null did matches nothing, since
   * equals(null) is false.
   */
  public MyCamera getexistCamera(String did)
  {
    for (MyCamera item : CameraList)
      if (item.getUID().equals(did))
        return item;
    return null;
  }

  /**
   * 对于直播界面的管理。
   *
   * @param mPlayInterface
   */
  public void setMainCameraFragmentListener(BridgeService.PlayInterface mPlayInterface)
  {

    // Only cameras already in CameraList get the listener; a camera added afterwards is not
    // registered by this call.
    for (MyCamera item : CameraList)
      item.registerMainListeners(mPlayInterface);

  }

  /**
   * 通过此回调，发送处理过的数据 到绘图模块。
   *
   * @param playInterface
   */
  public void setPlayInterface(BridgeService.PlayInterface playInterface)
  {
    // Any exception while registering is swallowed, and cameras after the one that threw are not
    // registered.
    try
    {
      for (MyCamera item : CameraList)
        item.registerIOTCListener(playInterface);
    }
    catch (Exception ex)
    {
    }
  }


  public void setgetCountBack(getCountBack countback)
  {
    // Sets the field directly on each listed camera; cameras added later keep their own value.
    for (MyCamera item : CameraList)
      item.mgetCountBack = countback;
  }

  public void setCallBack_GSetSystemParmCallbackResult(BridgeService.CallBack_GSetSystemParmCallbackResult mGSlistener)
  {
    // Also stored statically on BridgeService, so it takes effect there even when CameraList is
    // empty.
    BridgeService.setCallBack_GSetSystemParmCallbackResult(mGSlistener);

    for (MyCamera item : CameraList)
      item.registerGSListener(mGSlistener);

  }

  /**
   * PTZ command 4097: nCommand is the first byte and the second is fixed at 8, the rest 0.
   * goPreset uses the same command with first byte 12 and the position in the third byte.
   */
  public void setPPPPPTZControl(String uid, int nCommand)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 4097,
            AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) nCommand, (byte) 8, (byte) 0,
                (byte) 0, (byte) 0, (byte) 0));

      }
    }
  }

  /**
   * Preset operations share command 8496; the first structure argument picks the action: 6 here, 2
   * list, 0 delete, 5 rePreset, 7 replacePreset, 8 to 10 the guard presets. Add and rename carry a
   * 36-byte record built from the name bytes and pointID.
   */
  public void addPreset(String did, String pointName, int pointID)
  {
    LogHelper.i("preset", " addPreset -- name = " + pointName + " , position = " + pointID);
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8496,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 36,
                0,
                1,
                AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.parseContent(pointName.getBytes(), pointID)));
      }
    }
  }

  /**
   * position is narrowed to a byte, so 256 goes out as 0.
   */
  public void goPreset(String did, int position)
  {
    LogHelper.i("preset", "goPreset -- index = " + position);
    if (!isNewP2P(did))
    {
      Camera camera = getexistCamera(did);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 4097,
            AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 12, (byte) 0, (byte) position,
                (byte) 0, (byte) 0, (byte) 0));

      }
    }
  }

  public void getPresetList(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8496,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0,
                0,
                0,
                "".getBytes()));

      }
    }

  }

  /**
   * The index goes in the structure's index field as a byte; the body is a 4-byte zero.
   */
  public void delPresetOne(String did, int Index)
  {
    LogHelper.tipOutPut(this.getClass().getSimpleName(), "del Preset = " + Index);
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8496,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 0,
                (byte) Index,
                0,
                Packet.intToByteArray_Little(0)));
      }
    }
  }

  /**
   * Sensor-to-preset links use command 8498: sub-operation 6 adds, 0 deletes and 2 lists; add and
   * delete carry the same 4-byte tSENSOR_ADD_PRESET_STRUCT.
   */
  public void sensorAddPreset(String did, int presetindex, int index, int sensorChannel)
  {
    LogHelper.tipOutPut(this.getClass().getSimpleName(), "presetIndex = " + presetindex + " , SensorIndex = "
        + index + ", sensorChannel = " + sensorChannel);
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8498,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 4,
                0,
                0,
                AVIOCTRLDEFs.tSENSOR_ADD_PRESET_STRUCT.parseContent(index, presetindex, sensorChannel)));


      }
    }
  }


  public void sensorDelPreset(String did, int presetindex, int index, int sensorChannel)
  {
    LogHelper.tipOutPut(this.getClass().getSimpleName(), "presetIndex = " + presetindex + " , SensorIndex = "
        + index + ", sensorChannel = " + sensorChannel);
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8498,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 4,
                0,
                0,
                AVIOCTRLDEFs.tSENSOR_ADD_PRESET_STRUCT.parseContent(index, presetindex, sensorChannel)));


      }
    }
  }

  /**
   * List request for one preset: presetindex goes in the index field with an empty body.
   */
  public void getSensorsForPreset(String did, int presetindex)
  {
    LogHelper.i("sensorDelPreset", "presetIndex = " + presetindex);
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8498,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0,
                presetindex,
                0,
                "".getBytes()));


      }
    }
  }

  public void rePreset(String did, String pointName, int pointID)
  {
    LogHelper.i("preset", " rePreset -- name = " + pointName + " , position = " + pointID);
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8496,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 36,
                0,
                1,
                AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.parseContent(pointName.getBytes(), pointID)));
      }
    }
  }

  /**
   * Unlike rePreset, the point ID goes in the structure's index field and the body is empty;
   * pointName is only logged.
   */
  public void replacePreset(String did, String pointName, int pointID)
  {
    LogHelper.i("preset", " replacePreset -- name = " + pointName + " , position = " + pointID);

    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8496,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0,
                pointID,
                1,
                "".getBytes()));
      }
    }

  }

  /**
   * With isNewP2P false this returns Mode plus one: 0 becomes 1, 2 becomes 3.
   */
  public int getP2Pmode(String did, int Mode)
  {
    LogHelper.i("CPPPP", " mode   = " + Mode);
    if (isNewP2P(did))
    {
      return Mode;
    }
    else
    {
      return ++Mode;
    }
  }

  /**
   * Same request as GetUpdatefileinfo: 8500 with a 4-byte zero.
   */
  public void getUpdateFileInfo(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8500, Packet.intToByteArray_Little(0));
      }
    }
  }

  /**
   * Caller bytes go out unchanged as 8502, the same as setUpdatefileinfo.
   */
  public void sendUpdatefileinfo(String did, byte[] data)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8502, data);
      }
    }
  }

  /**
   * For an NVR host the passed userName and pwd are not used: loginDeviceNVR gets the stored view
   * credentials. Other devices get 8508 with userName and pwd. The log line runs for both routes.
   */
  public void loginDevice(String did, String userName, String pwd)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        if (mycamera.isNvrHost){
          loginDeviceNVR(did,mycamera.getViewAcc(),mycamera.getViewPwd());
        }else {
          mycamera.sendIOCtrl(0,
              8508,
              AVIOCTRLDEFs.SMsguser.getData(userName, pwd));
        }
        LogHelper.d("登陆", ">>>>>>>>>登陆设备:" + did + "  acc:" + mycamera.getViewAcc());
      }
    }
  }


  /**
   * Same routing as the three-argument form, but the non-NVR request also takes the stored view
   * account and password.
   */
  public void loginDevice(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        if (mycamera.isNvrHost){
          loginDeviceNVR(did,mycamera.getViewAcc(),mycamera.getViewPwd());
        }else {
          mycamera.sendIOCtrl(0,
              8508,
              AVIOCTRLDEFs.SMsguser.getData(mycamera.getViewAcc(), mycamera.getViewPwd()));
        }

        LogHelper.d("登陆", ">>>>>>>>>登陆设备:" + did + "  acc:" + mycamera.getViewAcc());
      }
    }
  }

  /**
   * 16402 is 0x4012, the value named in the log line; the body is the same SMsguser data as
   * command 8508.
   */
  public void  loginDeviceNVR(String did, String userName, String pwd)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        LogHelper.d("登陆设备  登陆 login IOTYPE_USER_IPCAM_LOGIN_NVR_REQ  0x4012 ");
        mycamera.sendIOCtrl(0,
                16402,
                AVIOCTRLDEFs.SMsguser.getData(userName, pwd));
      }
    }
  }

  /**
   * 登陆时同时注册push 服务
   *
   * @param did
   * @param pushInfo
   * @param pushID
   * @param enable
   */
  public void loginDeviceRegeditPush(String did, String pushInfo, String pushID, boolean enable)
  {
    // No isNewP2P guard here; a listed camera gets 8984 with the push info, ID and enable flag.
    MyCamera mycamera = getexistCamera(did);
    if (mycamera != null)
    {
      mycamera.sendIOCtrl(0,
          8984,
          AVIOCTRLDEFs.SMsgPushInfo.getData(pushInfo, pushID, enable));
    }
  }

  /**
   * User edits use command 8504 with a 68-byte user record at the user's list index. approveUser
   * and disapproveUser both use sub-operation 1 and differ only in the second of the four flag
   * bytes: 1 here, 0 in disapproveUser.
   */
  public void approveUser(String did, SmartHomeUserInfo smartHomeUserInfo)
  {

    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8504,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 68,
                (byte) (smartHomeUserInfo.getSaveInListIndex()),
                1,
                AVIOCTRLDEFs.SMsguserInfo.getData(smartHomeUserInfo.getcUserName(), smartHomeUserInfo.getcUserKey(), (byte) 0,
                    (byte) 1, (byte) 0, (byte) 0)));
      }
    }
  }

  /**
   * 拥有管理员权限注销关联用户
   *
   * @param did
   * @param smartHomeUserInfo
   */
  public void disapproveUser(String did, SmartHomeUserInfo smartHomeUserInfo)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8504,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 68,
                (byte) (smartHomeUserInfo.getSaveInListIndex()),
                1,
                AVIOCTRLDEFs.SMsguserInfo.getData(smartHomeUserInfo.getcUserName(), smartHomeUserInfo.getcUserKey(), (byte) 0,
                    (byte) 0, (byte) 0, (byte) 0)));
      }
    }
  }

  /**
   * 删除用户
   *
   * @param did
   * @param smartHomeUserInfo
   */
  public void delUser(String did, SmartHomeUserInfo smartHomeUserInfo)
  {
    // Sub-operation 2 with the list index and a 4-byte zero body.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8504,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0,
                smartHomeUserInfo.getSaveInListIndex(),
                1,
                Packet.intToByteArray_Little(0)));
      }
    }
  }

  /**
   * Sub-operation 6; the list index is passed without a byte cast to the structure and again as
   * the last flag byte of the record.
   */
  public void createUser(String did, SmartHomeUserInfo smartHomeUserInfo)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8504,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 68,
                smartHomeUserInfo.getSaveInListIndex(),
                1,
                AVIOCTRLDEFs.SMsguserInfo.getData(smartHomeUserInfo.getcUserName(), smartHomeUserInfo.getcUserKey(), (byte) 0,
                    (byte) 1, (byte) 0, (byte) smartHomeUserInfo.getSaveInListIndex())));
      }
    }
  }

  /**
   * 临时用户
   *
   * @param did
   * @param smartHomeUserInfo
   */
  public void createTempUser(String did, SmartHomeUserInfo smartHomeUserInfo)
  {
    // Temporary users use command 8506 with the record alone, not wrapped in the sensor edit
    // structure.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8506,
            AVIOCTRLDEFs.SMsguserInfo.getData(smartHomeUserInfo.getcUserName(), smartHomeUserInfo.getcUserKey(), (byte) 0,
                (byte) 1, (byte) 0, (byte) smartHomeUserInfo.getSaveInListIndex()));
      }
    }
  }

  /** 临时用户 */
  public void createTempUserNew(String did, SmartHomeUserInfo smartHomeUserInfo)
  {
    // getDataNew takes only the name and two flags, so no user key is sent.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8506,
            AVIOCTRLDEFs.SMsguserInfo.getDataNew(smartHomeUserInfo.getcUserName(), (byte) 1, (byte) 0));
      }
    }
  }

  public void loginTempUser(String did, String cUserKey)
  {
    // Returns early when either argument is null, before getDataNew packs the key; the request is
    // 8512.
    if (did == null || cUserKey == null)
    {
      return;
    }
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8512,
            AVIOCTRLDEFs.SMsguserInfo.getDataNew(cUserKey));
      }
    }
  }


  /**
   * Sub-operation 5 with the third flag byte 1; degradeUser sends the same with 0 there.
   */
  public void upgradeUserToAdmin(String did, SmartHomeUserInfo smartHomeUserInfo)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8504,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 68,
                (byte) smartHomeUserInfo.getSaveInListIndex(),
                1,
                AVIOCTRLDEFs.SMsguserInfo.getData(smartHomeUserInfo.getcUserName(), smartHomeUserInfo.getcUserKey(), (byte) 0,
                    (byte) 1, (byte) 1, (byte) smartHomeUserInfo.getSaveInListIndex())));
      }
    }
  }

  public void degradeUser(String did, SmartHomeUserInfo smartHomeUserInfo)
  {

    // The log line reads smartHomeUserInfo before any check, so it must not be null.
    LogHelper.d(this.getClass().getSimpleName(), "设置 降级用户信息cUserInfo:  "
        + "saveInListIndex =" + smartHomeUserInfo.getSaveInListIndex()
        + "  cUserName=" + smartHomeUserInfo.getcUserName()
        + "   bValid:" + 1 + "  bEnable:" + smartHomeUserInfo
        .getbEnable() + "  bManager:" + smartHomeUserInfo.getbManager());

    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8504,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 68,
                (byte) smartHomeUserInfo.getSaveInListIndex(),
                1,
                AVIOCTRLDEFs.SMsguserInfo.getData(smartHomeUserInfo.getcUserName(), smartHomeUserInfo.getcUserKey(), (byte) 0,
                    (byte) 1, (byte) 0, (byte) smartHomeUserInfo.getSaveInListIndex())));
      }
    }
  }

  /**
   * Same command and body as the non-NVR loginDevice, but with caller credentials and no NVR
   * routing.
   */
  public void setSecurePassword(String did, String userName, String pwd)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8508,
            AVIOCTRLDEFs.SMsguser.getData(userName, pwd));
      }
    }
  }

  /**
   * 获取所有用户列表
   *
   * @param did
   */
  public void getUserList(String did)
  {
    // Sub-operation 4 of 8504 with an empty body lists every user.
    LogHelper.d("用户管理，获取用户列表 开始填充数据 ");

    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8504,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(4, 0,
                0,
                0,
                "".getBytes()));

      }
    }
  }

  /**
   * remarks is copied into a fixed 32-byte buffer: shorter text is zero-padded and 32 bytes or
   * more are cut to the first 32 with no closing zero. Sent as 8510.
   */
  public void applyforUserLogin(String did, String remarks)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte[] data = new byte[32];
        if (remarks.getBytes().length < 32)
        {
          System.arraycopy(remarks.getBytes(), 0, data, 0, remarks.getBytes().length);
        }
        else
        {
          System.arraycopy(remarks.getBytes(), 0, data, 0, 32);
        }
        LogHelper.d(this.getClass().getSimpleName(), "局域网临时用户申请cUserInfo:  "
            + "remarks =" + remarks);
        mycamera.sendIOCtrl(0,
            8510,
            data);
      }
    }
  }

  /**
   * Sub-operation 5 with length 0 and a 4-byte zero body, keyed by the list index.
   */
  public void exitUserLogin(String did, SmartHomeUserInfo smartHomeUserInfo)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {

        mycamera.sendIOCtrl(0,
            8504,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0,
                smartHomeUserInfo.getSaveInListIndex(),
                1,
                Packet.intToByteArray_Little(0)));
        LogHelper.tipOutPut(this.getClass().getSimpleName(), "exitName = " + smartHomeUserInfo.getcUserName() + " , bIndex = " + smartHomeUserInfo.getSaveInListIndex());

      }
    }
  }

  /**
   * 设置房间状态
   *
   * @param did           操作的网关的did
   * @param roomDeviceInfo
   * @param status        是否打开
   * @param statusSwitch  第几路灯开关
   * @param sub
   */
  public void setDeviceStatus(String did, RoomDeviceInfo roomDeviceInfo, int status, int statusSwitch, int sub)
  {

    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        LogHelper.d(this.getClass().getSimpleName(),
            "设备控制:sersonBeanthis.bSensorIndex =" + roomDeviceInfo.deviceIndex +
                "  bSensorType =" + roomDeviceInfo.sensorType +
                "  ioselect =" + statusSwitch
                + "  statue =" + status
                + "  canSeek=" + sub);
        mycamera.sendIOCtrl(0,
            8518,
            AVIOCTRLDEFs.DeviceControl.getData(roomDeviceInfo.sensorType, 4,
                AVIOCTRLDEFs.DeviceControl_SwitchValue.
                    getData((byte) roomDeviceInfo.deviceIndex, (byte) status,
                        (byte) statusSwitch,
                        (byte) sub)));
      }
    }
  }

  /**
   * Writes a 40-byte sensor record through Write433Data as 8450 sub-operation 2, indexed by the
   * record's sensor index.
   */
  public void setsSensorInfoTypeDevice(String did, AVIOCTRLDEFs.sSensorInfoType sSensorInfoType)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        getInstance().Write433Data(did, 8450,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 40,
                sSensorInfoType.getbSensorIndex(),
                1,
                sSensorInfoType.getsSensorInfoType()), 16);

      }
    }
  }

  /**
   * Runs only when the camera reports versionData 1 or more. Builds 132 bytes: sensor index at
   * byte 0, bytes 1–3 zero, then four 32-byte name slots at offsets 4, 36, 68 and 100. Each name
   * is zero-padded when shorter than 32 bytes and cut otherwise, so a 40-byte name keeps its first
   * 32 bytes with no closing zero.
   */
  public void setMultiChannelsSensorInfoTypeDevice(String did, AVIOCTRLDEFs.sSensorInfoType sensorInfoType, byte[] deviceNameChannel1, byte[] deviceNameChannel2, byte[] deviceNameChannel3, byte[] deviceNameChannel4)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {

        if (mycamera.versionData >= 1)
        {

          byte[] sendData = new byte[4 + 32 * 4];
          sendData[0] = sensorInfoType.getbSensorIndex();

          // The staging buffers start zeroed, which is what pads short names.
          byte[] bDeviceName1 = new byte[32];
          byte[] bDeviceName2 = new byte[32];
          byte[] bDeviceName3 = new byte[32];
          byte[] bDeviceName4 = new byte[32];
          if (deviceNameChannel1.length < 32)
          {
            System.arraycopy(deviceNameChannel1, 0, bDeviceName1, 0, deviceNameChannel1.length);
          }
          else
          {
            System.arraycopy(deviceNameChannel1, 0, bDeviceName1, 0, 32);

          }

          System.arraycopy(bDeviceName1, 0, sendData, 4, 32);

          if (deviceNameChannel2.length < 32)
          {
            System.arraycopy(deviceNameChannel2, 0, bDeviceName2, 0, deviceNameChannel2.length);
          }
          else
          {
            System.arraycopy(deviceNameChannel2, 0, bDeviceName2, 0, 32);
          }

          System.arraycopy(bDeviceName2, 0, sendData, 4 + 32, 32);

          if (deviceNameChannel3.length < 32)
          {
            System.arraycopy(deviceNameChannel3, 0, bDeviceName3, 0, deviceNameChannel3.length);
          }
          else
          {
            System.arraycopy(deviceNameChannel3, 0, bDeviceName3, 0, 32);
          }

          System.arraycopy(bDeviceName3, 0, sendData, 4 + 32 * 2, 32);

          if (deviceNameChannel4.length < 32)
          {
            System.arraycopy(deviceNameChannel4, 0, bDeviceName4, 0, deviceNameChannel4.length);
          }
          else
          {
            System.arraycopy(deviceNameChannel4, 0, bDeviceName4, 0, 32);
          }

          System.arraycopy(bDeviceName4, 0, sendData, 4 + 32 * 3, 32);

          // Sent as 8450 sub-operation 18 with the full 132-byte length.
          getInstance().Write433Data(did, 8450,
              AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(18, 4 + 32 * 4,
                  sensorInfoType.getbSensorIndex(),
                  1,
                  sendData), 16);
        }
      }
    }
  }

  /**
   * 设置IP设备
   *
   * @param did
   * @param sSensorInfoType
   */
  public void setIPCDevice(String did, AVIOCTRLDEFs.sSensorInfoType sSensorInfoType)
  {
    // Camera records use 8450 sub-operation 9 with a fixed user name and the key from the record.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8450,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9,
                AVIOCTRLDEFs.SMsgIoctrlSetCamera.Size,
                sSensorInfoType.getbSensorIndex(),
                0,
                AVIOCTRLDEFs.SMsgIoctrlSetCamera.parseContent(sSensorInfoType.getbSensorIndex(),
                    sSensorInfoType.bDefenceIndex,
                    sSensorInfoType.getName(),
                    sSensorInfoType.getUId(),
                    "admin".getBytes(),
                    sSensorInfoType.getKey())));

      }
    }
  }


  /**
   * 添加生活类场景表里
   *
   * @param did
   * @param name      设备名称
   * @param pictrueId
   */
  public void createLifeSceneTable(String did, String name, int pictrueId)
  {
    // New scene tables go out as 8962; the first CreateTbale byte picks the kind: 0 here, 3 timed,
    // 1 defence, and 2 for chain tables through CreateChainTbale.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        LogHelper.d(this.getClass().getSimpleName(), "设备控制添加场景:" + name);
        mycamera.sendIOCtrl(0,
            8962,
            AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ
                .parseContent(0,
                    AVIOCTRLDEFs.SceneTableInfo.CreateTbale(((byte) 0),
                        ((byte) 1),
                        ((byte) 0),
                        0,
                        name,
                        pictrueId)));
      }
    }
  }

  /**
   * 定时场景表
   *
   * @param did
   * @param name
   * @param week
   * @param mesc
   */
  public void createTimeTaskTable(String did, String name, byte week, int mesc)
  {
    // week and mesc fill the schedule fields; the picture ID is fixed at 0.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        LogHelper.d(this.getClass().getSimpleName(), "设备控制添加定时场景:" + name);
        mycamera.sendIOCtrl(0,
            8962,
            AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ
                .parseContent(0,
                    AVIOCTRLDEFs.SceneTableInfo.CreateTbale(((byte) 3),
                        ((byte) 1),
                        week,
                        mesc,
                        name,
                        0)));
      }
    }

  }

  /** 安防场景表 */
  public void createDefenceSceneTable(String did, String name, int pictrueId, byte defenceState)
  {
    // defenceState takes the second byte, which the other creators fix at 1.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        LogHelper.d(this.getClass().getSimpleName(), "设备控制添加安防场景:" + name);
        mycamera.sendIOCtrl(0,
            8962,
            AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ
                .parseContent(0,
                    AVIOCTRLDEFs.SceneTableInfo.CreateTbale(((byte) 1),
                        defenceState,
                        ((byte) 0),
                        0,
                        name,
                        pictrueId)));
      }
    }
  }

  /**
   * roomDeviceInfo.triggerStates needs at least one element, because only index 0 is sent; state
   * is narrowed to a byte.
   */
  public void createChainSceneTable(String did, String taskName, int delay, int bActivateSensorIndex,
      int bActivateSensorIndexChannel,
      RoomDeviceInfo roomDeviceInfo,
      int state, int activecondition, int activeChannel, byte week)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        LogHelper.d(this.getClass().getSimpleName(), "设备控制添加联动场景:" + taskName);
        mycamera.sendIOCtrl(0,
            8962,
            AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ
                .parseContent(0,
                    AVIOCTRLDEFs.SceneTableInfo.CreateChainTbale(((byte) 2),
                        ((byte) 1),
                        week,
                        delay,
                        taskName,
                        bActivateSensorIndex,
                        bActivateSensorIndexChannel,
                        roomDeviceInfo.triggerStates[0],
                        ((byte) state),
                        activecondition,
                        activeChannel)));
      }
    }

  }

  /**
   * 删除场景表（在场中和场景列表删除联动场景）
   *
   * @param did
   * @param LIndex
   */
  public void delSceneTableByIndex(String did, int LIndex)
  {
    // Deletes with 8966, whose body is built from 1 and the table index.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8966,
            AVIOCTRLDEFs.tP2P_DEL_SCENE_LIST_REQ
                .parseContent(1, LIndex));
      }
    }
  }

  /**
   * 生活场景表里选中要执行的场景任务
   *
   * @param did
   * @param index
   */
  public void callSceneTable(String did, int index)
  {
    // Scene calls share command 8520; the sub-operation picks the action: 11 runs one table, 13
    // and 14 switch all life scenes on and off, 16 and 17 the security scenes.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(11, 0,
                index,
                1,
                Packet.intToByteArray_Little(0)));
      }
    }
    LogHelper.tipOutPut(this.getClass().getSimpleName(), " call scene table index = " + index);

  }

  /**
   * 生活场景表全开表
   *
   * @param did
   */
  public void callLifeSceneTable_AllOn(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(13, 0,
                0,
                1,
                Packet.intToByteArray_Little(0)));
      }
    }
    LogHelper.tipOutPut(this.getClass().getSimpleName(), "Switch life Scene All ON");

  }

  public void callLifeSceneTable_AllOff(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(14, 0,
                0,
                1,
                Packet.intToByteArray_Little(0)));
      }
    }
    LogHelper.tipOutPut(this.getClass().getSimpleName(), "Switch life Scene All OFF");
  }

  public void callSecuritySceneTable_AllOn(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(16, 0,
                0,
                1,
                Packet.intToByteArray_Little(0)));
      }
    }
  }

  public void callSecuritySceneTable_AllOff(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(17, 0,
                0,
                1,
                Packet.intToByteArray_Little(0)));
      }
    }
  }

  /**
   * 将对应的场景表里的设备删除
   */
  public void delSceneTableItem(String did, int index, int table_item_index, int sceneitem)
  {
    // 8-byte body: index in bytes 0–3 and table_item_index in bytes 4–7, sent as 8976.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte[] senddata = new byte[8];
        System.arraycopy(Packet.intToByteArray_Little(index), 0, senddata, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(table_item_index), 0, senddata, 4, 4);
        mycamera.sendIOCtrl(0,
            8976,
            senddata);
      }
    }
  }

  /**
   * 获取生活表数据
   *
   * @param did
   */
  public void getLifeSceneTable(String did)
  {
    // List requests use sub-operation 3 with the table kind both as index and in getTbale: 0 life,
    // 1 security, 2 chain, 3 timed.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4,
                0,
                1,
                AVIOCTRLDEFs.getList_CMD.getTbale((byte) 0)));

      }
    }
  }

  /**
   * 获取联动场景
   *
   * @param did
   */
  public void getChainTaskSceneTable(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4,
                2,
                1,
                AVIOCTRLDEFs.getList_CMD.getTbale((byte) 2)));

      }
    }
  }

  /**
   * 获取安防场景表
   *
   * @param did
   */
  public void getSecuritySceneTable(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4,
                1,
                1,
                AVIOCTRLDEFs.getList_CMD.getTbale((byte) 1)));

      }
    }
  }

  /**
   * 获取定时场景表
   *
   * @param did
   */
  public void getTimeTaskSceneTable(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4,
                3,
                1,
                AVIOCTRLDEFs.getList_CMD.getTbale((byte) 3)));

      }
    }
  }

  /**
   * The camera is looked up first, but the body is built only when arraySceneCount and the index
   * array are both non-zero. Layout: page in bytes 0–3, count in 4–7, then two bytes per index.
   * With count 3 the index area is 8 bytes and the body 16, the last two index bytes zero. The
   * array may not hold more entries than the padded count, since entry i goes at offset i*2.
   */
  public void getAllSceneTableWithRespone(String did, int arraySceneCount, short[] arraySceneIndex, int page)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      for (int i = 0; i < arraySceneIndex.length; i++)
      {
        LogHelper.tipOutPut(this.getClass().getSimpleName(), "getAllSceneTableWithRespone  i =" + arraySceneIndex[i] + "    scenecount=" + arraySceneCount);
      }
      LogHelper.tipOutPut(this.getClass().getSimpleName(), "getAllSceneTableWithRespone  scenedata.length =" + arraySceneIndex.length + "    scenecount=" + arraySceneCount);

      if (arraySceneCount == 0 || arraySceneIndex.length == 0)
      {
        return;
      }
      // the scene index area is padded to an even number of entries
      byte[] senddata = new byte[arraySceneCount % 2 != 0 ? ((arraySceneCount + 1) * 2) : arraySceneCount * 2];
      byte[] sendValue = new byte[4 + 4 + senddata.length];


      for (int i = 0; i < arraySceneIndex.length; i++)
      {
        System.arraycopy(Packet.shortToByteArray_Little(arraySceneIndex[i]), 0, senddata, i * 2, 2);
      }
      System.arraycopy(senddata, 0, sendValue, 4 + 4, senddata.length);
      System.arraycopy(Packet.intToByteArray_Little(page), 0, sendValue, 0, 4);
      System.arraycopy(Packet.intToByteArray_Little(arraySceneCount), 0, sendValue, 4, 4);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8960,
            sendValue);
      }
    }
  }

  /**
   * Sub-operation 10 of 8520 reads the targets of one table.
   */
  public void getSceneTableTarget(String did, int index)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 0,
                index,
                1,
                Packet.intToByteArray_Little(0)));
      }
    }
  }

  /**
   * 编辑生活场景
   */
  public void editLifeSceneTable(String did, SceneTabInfo sceneTabInfo)
  {
    // Scene edits use 8964. The life edit passes getbIndex both to the request and to
    // editSceneTbale, while editSecuritySceneTable passes getIntIndex to editSceneTbale.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ
                .parseContent(sceneTabInfo.getbIndex(),
                    AVIOCTRLDEFs.SceneTableInfo.editSceneTbale(sceneTabInfo.getbIndex(),
                        ((byte) 0),
                        ((byte) 1),
                        sceneTabInfo.getbWeek(),
                        sceneTabInfo.getDwSec(),
                        sceneTabInfo.getName(),
                        sceneTabInfo.getPictureIndex())));
      }
    }
  }

  /**
   * 编辑定时场景表
   *
   * @param did
   * @param sceneTabInfo
   */
  public void editTimeSceneTable(String did, SceneTabInfo sceneTabInfo)
  {
    // Timed tables are edited through editChainTable with kind 3, 255 for both trigger sensor
    // index and channel and 0 for the action flag, plus the activation window fields.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ
                .parseContent(sceneTabInfo.getbIndex(),
                    AVIOCTRLDEFs.SceneTableInfo.editChainTable(sceneTabInfo.getIntIndex(),
                        ((byte) 3),
                        sceneTabInfo.getFgDefenseState(),
                        sceneTabInfo.getbWeek(),
                        sceneTabInfo.getDwSec(),
                        sceneTabInfo.getName(),
                        255,
                        255,
                        0,
                        sceneTabInfo.fgActSensorEnableTime,
                        sceneTabInfo.dwActiveStartTime,
                        sceneTabInfo.dwActiveEndTime)));
      }
    }
  }

  /**
   * 编辑联动场景
   *
   * @param did
   * @param sceneTabInfo
   */
  public void editChainSceneTable(String did, SceneTabInfo sceneTabInfo)
  {
    // Only element 0 of the activate-sensor, channel and action-flag arrays is sent, so each must
    // hold at least one entry.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ
                .parseContent(sceneTabInfo.getbIndex(),
                    AVIOCTRLDEFs.SceneTableInfo.editChainTable(sceneTabInfo.getIntIndex(),
                        ((byte) 2),
                        sceneTabInfo.getFgDefenseState(),
                        sceneTabInfo.getbWeek(),
                        sceneTabInfo.getDwSec(),
                        sceneTabInfo.getName(),
                        sceneTabInfo.getbActivateSensorIndex()[0],
                        sceneTabInfo.getbActivateSensorIndexChannel()[0],
                        sceneTabInfo.uSceneActFlagInfoType[0],
                        sceneTabInfo.fgActSensorEnableTime,
                        sceneTabInfo.dwActiveStartTime,
                        sceneTabInfo.dwActiveEndTime)));
      }
    }
  }

  /**
   * 编辑安防场景表
   */
  public void editSecuritySceneTable(String did, SceneTabInfo sceneTabInfo)
  {
    // Security tables: kind 1, second byte 1, week 0 and seconds 0, with the picture index from
    // the entry.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ
                .parseContent(sceneTabInfo.getbIndex(),
                    AVIOCTRLDEFs.SceneTableInfo.editSceneTbale(sceneTabInfo.getIntIndex(),
                        ((byte) 1),
                        ((byte) 1),
                        ((byte) 0),
                        0,
                        sceneTabInfo.getName(),
                        sceneTabInfo.getPictureIndex())));
      }
    }
  }

  /**
   * 添加设备。生活场景表添加生活设备
   *
   * @param did             主网关did
   * @param sceneTableIndex 某桌场景的索引
   * @param list            桌上设备列表
   */
  public void addLifeSceneTableTarget(String did, int sceneTableIndex, List<RoomDeviceInfo> list)
  {
    // Packs one 16-byte target per device into 16 × list.size() bytes, sent as 8974. responseType
    // is written back into the caller's objects: 4 for an IR key, 3 in sensor mode, 1 otherwise.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte[] data = new byte[16 * list.size()];
        int index = 0;
        for (RoomDeviceInfo roomDeviceInfo : list)
        {
          // Delay in seconds: 1 h 2 min 3 s gives 3723. It is cast to short when packed, so delays
          // above 32767 s wrap to negative values.
          int delay = roomDeviceInfo.delayHours * 3600 + roomDeviceInfo.delayMinutes * 60 + roomDeviceInfo.delaySeconds;
          short validstatecontrol = 0;
          // IR keys and sensor-mode devices send status as it is; sensor type 27 sends rawStatus,
          // and every other device sends 1 or 0 from isOpen.
          if (roomDeviceInfo.isIrKey)
          {
            validstatecontrol = (short) roomDeviceInfo.status;
            roomDeviceInfo.responseType = 4;
          }
          else if (roomDeviceInfo.isSensorMode)
          {
            validstatecontrol = (short) roomDeviceInfo.status;
            roomDeviceInfo.responseType = 3;

          }
          else
          {
            if (roomDeviceInfo.sensorType == 27){
              Log.i("fff","shenghuo================");
              validstatecontrol = (short) roomDeviceInfo.rawStatus;
              roomDeviceInfo.responseType = 1;
            }else {
              validstatecontrol = ((short) (roomDeviceInfo.isOpen ? 1 : 0));
              roomDeviceInfo.responseType = 1;

            }
          }
          // The control word keeps the state in the low byte and sets bit (8 + channel) as the
          // channel mask. Example: channel 2, on, gives 1 | 1 << 2 << 8 = 0x0401. An IR key's high
          // byte is its remote's tab, so its status goes out as it is.
          System.arraycopy(AVIOCTRLDEFs.sceneAddTarget
                  .getTableTargetData(sceneTableIndex,
                      roomDeviceInfo.responseType,
                      ((byte) roomDeviceInfo.deviceIndex),
                      (short) (roomDeviceInfo.isIrKey ? validstatecontrol : validstatecontrol | 1 << roomDeviceInfo.channel << 8), ((short) delay),
                      ((byte) roomDeviceInfo.channel),
                      roomDeviceInfo.extraValue,
                      roomDeviceInfo.targetExtraFlag), 0, data, 16 * index, 16);
          index++;
        }

        mycamera.sendIOCtrl(0,
            8974,
            AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(sceneTableIndex, data));

      }
    }
  }

  /**
   * 组装设备原表，被启动表(一下表合成一个表)
   *
   * @param did
   * @param sceneTableIndex       场景表的索引
   * @param actitySceneTableIndex 被启动场景表的索引
   */

  public void addTableScene(String did, int sceneTableIndex, int actitySceneTableIndex, int random)
  {
    // 8-byte link record: source table at byte 0, activated table at byte 1, bytes 2–3 zero and
    // random in bytes 4–7, sent as 8520 sub-operation 18.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {

        byte[] data = new byte[8];

        data[0] = (byte) sceneTableIndex;
        data[1] = (byte) actitySceneTableIndex;
        data[2] = 0;
        data[3] = 0;
        System.arraycopy(Packet.intToByteArray_Little(random), 0, data, 4, 4);
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(18, 8,
                (byte) sceneTableIndex,
                1,
                data));


      }
    }
  }


  /**
   * 组装设备原表，被启动表(一下表合成一个表)
   *
   * @param did
   * @param sceneTableIndex 场景表的索引
   */

  public void addTableSceneList(String did, int sceneTableIndex, List<SceneTabInfo> list)
  {
    // One 8-byte LinkSceneData record per entry, each with delay 0, all in one sub-operation 18
    // request; two entries give 16 bytes.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {

        int dataLen = 8 * list.size();
        byte[] data = new byte[dataLen];
        int index = 0;

        for (SceneTabInfo sceneTabInfo : list)
        {
          System.arraycopy(new LinkSceneData(sceneTableIndex, sceneTabInfo.getIntIndex(), 0,
              sceneTabInfo.random).getSenddata(), 0, data, 8 * index + 0, 8);
          index++;
          LogHelper.d(
              this.getClass().getSimpleName()
              , " 添加场景联动: 联动主场景： "
              + sceneTableIndex
              + "     联动目标场景"
              + sceneTabInfo.getIntIndex()
              + "  延时" + 0
              + "    随机数： "
              + sceneTabInfo.random);
        }

        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(18, dataLen,
                (byte) sceneTableIndex,
                1,
                data));


      }
    }
  }


  /**
   * Same layout as addTableScene, but byte 2 holds state and bytes 4–7 the delay, under
   * sub-operation 20.
   */
  public void editTableLinkScene(String did, int sceneTableIndex, int actitySceneTableIndex, int state, int delay)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte[] data = new byte[8];

        data[0] = (byte) sceneTableIndex;
        data[1] = (byte) actitySceneTableIndex;
        data[2] = (byte) state;
        data[3] = 0;
        System.arraycopy(Packet.intToByteArray_Little(delay), 0, data, 4, 4);
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(20, 8,
                (byte) sceneTableIndex,
                1,
                data));

      }
    }
  }

  /**
   * 获取联动表的目标设备列表
   *
   * @param did
   * @param sceneTableIndex
   */
  public void getTableLinkScene(String did, int sceneTableIndex)
  {
    // Sub-operation 21 with an empty body reads the link targets of one table.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(21, 0,
                (byte) sceneTableIndex,
                1,
                "".getBytes()));

      }
    }
  }

  /**
   * 删除联动表的目标实例
   *
   * @param did             主网关did
   * @param ActiveSceneorig 发送端场景索引
   * @param byTabsSequence  联动表的排序值
   */
  public void delTableLinkScene(String did, int ActiveSceneorig, int byTabsSequence)
  {
    // 4-byte body with the source scene at byte 0 and the sort value at byte 1, under
    // sub-operation 19.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        LogHelper.tipOutPut(this.getClass().getSimpleName(), "del SceneIndex in tab = " + byTabsSequence);

        byte[] data = new byte[4];//目标场景表   源场景id  排序值

        data[0] = ((byte) ActiveSceneorig); ///原场景的id

        data[1] = ((byte) byTabsSequence); //排序值
        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(19, 4,
                (byte) ActiveSceneorig,
                1,
                data));

      }
    }
  }

  /**
   * 场景目标表内 编辑设备目标场景
   *
   * @param did
   * @param sceneTableIndex
   * @param roomDeviceInfo
   */
  public void editLifeSceneTableTarget(String did, int sceneTableIndex, RoomDeviceInfo roomDeviceInfo)
  {
    // Edits one target in place through its tabItemIndex, sent as 8520. For a plain switch on
    // channel 1 and open, (1 << 1) | (1 << 1 << 8) gives 0x0202. The pack step ORs the mask again
    // unless the device is an IR key, so a sensor-mode status also gets the channel mask.
    // responseType is used as stored.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte[] data = new byte[16];
        int delay = roomDeviceInfo.delayHours * 3600 + roomDeviceInfo.delayMinutes * 60 + roomDeviceInfo.delaySeconds;
        short validstatecontrol = 0;
        if (roomDeviceInfo.isIrKey || roomDeviceInfo.isSensorMode)
        {
          validstatecontrol = ((short) roomDeviceInfo.status);
        }
        else
        {
          validstatecontrol = ((short) ((roomDeviceInfo.isOpen ? 1 : 0) << (byte) roomDeviceInfo.channel
              | 1 << roomDeviceInfo.channel << 8));
        }


        System.arraycopy(AVIOCTRLDEFs.sceneAddTarget
                .setTableTargetData(roomDeviceInfo.tabItemIndex,
                    sceneTableIndex,
                    roomDeviceInfo.responseType,
                    ((byte) roomDeviceInfo.deviceIndex),
                    (short) (roomDeviceInfo.isIrKey ? validstatecontrol : validstatecontrol | 1 << roomDeviceInfo.channel << 8), ((short) delay),
                    ((byte) roomDeviceInfo.channel),
                    roomDeviceInfo.extraValue,
                    roomDeviceInfo.targetExtraFlag
                ),
            0,
            data,
            0,
            16);


        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(sceneTableIndex, data));


      }
    }
  }

  /**
   * 生活场景表中添加目标设备
   *
   * @param did
   * @param sceneSequence
   * @param roomDeviceInfo
   * @param targetSequence
   */
  public void addLifeSceneTableTargetOne(String did, int sceneSequence, RoomDeviceInfo roomDeviceInfo, int targetSequence)
  {
    // Single-target add sent as 8520, where the bulk add uses 8974. Unlike
    // addLifeSceneTableTarget, the on bit is shifted to the channel position and responseType is
    // not recomputed.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte[] data = new byte[16];
        int delay = roomDeviceInfo.delayHours * 3600 + roomDeviceInfo.delayMinutes * 60 + roomDeviceInfo.delaySeconds;
        short validstatecontrol = 0;
        if (roomDeviceInfo.isIrKey || roomDeviceInfo.isSensorMode)
        {
          validstatecontrol = ((short) roomDeviceInfo.status);
        }
        else
        {

          // Channel 2 and open: 1 << 2 is 4, and ORing 1 << 2 << 8 gives 0x0404.
          validstatecontrol = ((short) ((roomDeviceInfo.isOpen ? 1 : 0) << ((byte) roomDeviceInfo.channel)));
          validstatecontrol = ((short) (validstatecontrol | (1 << roomDeviceInfo.channel << 8)));


        }

        System.arraycopy(AVIOCTRLDEFs.sceneAddTarget
                .getTableTargetData(sceneSequence,
                    roomDeviceInfo.responseType,
                    ((byte) roomDeviceInfo.deviceIndex),
                    (short) (roomDeviceInfo.isIrKey ? validstatecontrol : validstatecontrol | 1 << roomDeviceInfo.channel << 8), ((short) delay),
                    ((byte) roomDeviceInfo.channel),
                    roomDeviceInfo.extraValue,
                    roomDeviceInfo.targetExtraFlag), 0, data, 0,
            16);

        mycamera.sendIOCtrl(0,
            8520,
            AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(sceneSequence, data));
      }
    }
  }

  /**
   * Room requests share 8528 with a 36-byte room record; sub-operations: 0 add, 1 delete, 2
   * rename, 3 list, 4 delete all, 5 and 6 add and remove a device, 7 clear a room, 8 list its
   * devices, 9 add a camera, 10 remove one, 12 list its cameras.
   */
  public void setRoomName(String did, RoomInfo roomInfo)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8528,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 36,
                roomInfo.getRoomIndex(),
                1,
                AVIOCTRLDEFs.Room.getRoomData(roomInfo.getRoomName(), roomInfo.getRoomIndex())));

      }
    }
  }

  public void delRoom(String did, RoomInfo roomInfo)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8528,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 36,
                roomInfo.getRoomIndex(),
                1,
                AVIOCTRLDEFs.Room.getRoomData(roomInfo.getRoomName(), roomInfo.getRoomIndex())));

      }
    }
  }

  public void addRoom(String did, RoomInfo roomInfo)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8528,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 36,
                roomInfo.getRoomIndex(),
                1,
                AVIOCTRLDEFs.Room.getRoomData(roomInfo.getRoomName(), roomInfo.getRoomIndex())));

      }
    }
  }

  /**
   * 删除所有房间
   *
   * @param did
   */
  public void delAllRoom(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8528,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(4, 0,
                0,
                1,
                "".getBytes()));

      }
    }
  }


  public void getAllRoom(String did)
  {
    if (!isNewP2P(did))
    {
      Log.i("vb", "getAllRoom");
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8528,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 0,
                0,
                1,
                "".getBytes()));

      }
    }
  }

  /**
   * The device index fills the structure's index field; RoomAddDevices packs room and device into
   * 8 bytes.
   */
  public void addDeviceToRoom(String did, int roomIndex, int deviceIndex)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8528,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 8,
                deviceIndex,
                1,
                AVIOCTRLDEFs.RoomAddDevices.getRoomData(roomIndex, deviceIndex)));

      }
    }
  }


  /**
   * 从房间删除设备
   *
   * @param did         mac
   * @param roomSquence 房间在房间列表的排序
   * @param deviceid    设备ID(在设备原表属于第几位)
   */
  public void delDeviceFromRoom(String did, int roomSquence, int deviceid)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8528,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 8,
                deviceid,
                1,
                AVIOCTRLDEFs.RoomAddDevices.getRoomData(roomSquence, deviceid)));

      }
    }
  }


  /**
   * Goes to 8450 sub-operation 1 through Write433Data, with DeviceIndex both in the structure and
   * as the 4-byte body.
   */
  public void delOneDeviceByDeviceIndex(String did, int DeviceIndex)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        getInstance().Write433Data(did, 8450,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 0,
                DeviceIndex,
                0,
                Packet.intToByteArray_Little(DeviceIndex)), 16);

      }
    }
  }

  /**
   * 清空某个房间所有设备
   */
  public void delAllDeviceFromRoom(String did, int RoomIndex)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8528,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0,
                RoomIndex,
                1,
                "".getBytes()));

      }
    }
  }


  public void getAllDeviceFromRoom(String did, int index)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8528,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 0,
                index, // 获取房间的索引
                1,
                "".getBytes()));

      }
    }
  }


  /**
   * Device reads share 8450: sub-operation 6 here, 3 without state, 19 for the newer variant, 5
   * for one device, 11 by type, 16 for statuses by index.
   */
  public void getAllDeviceFromAllRoom(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8450,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 0,
                0,
                1,
                "".getBytes()));

      }
    }
  }

  /**
   * DType is narrowed into byte 0 of a 4-byte body.
   */
  public void getDevicesByDType(String did, int DType)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte[] data = new byte[4];
        data[0] = (byte) DType;
        mycamera.sendIOCtrl(0,
            8450,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(11, 4,
                (byte) 0,
                1,
                data));

      }
    }
  }

  public void getOneDeviceFromAllRoom(String did, int deviceIndex)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8450,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0,
                deviceIndex,
                1,
                "".getBytes()));

      }
    }
  }

  public void getAllDeviceFromAllRoom_NoState(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8450,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 0,
                0,
                0,
                "".getBytes()));

      }
    }
  }

  public void getAllDeviceFromAllRoom_NoStateNew(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        // Devices reporting versionData below 1 get no request.
        if (mycamera.versionData >= 1)
        {
          mycamera.sendIOCtrl(0,
              8450,
              AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(19, 0,
                  0,
                  0,
                  "".getBytes()));
        }
      }
    }
  }

  /**
   * Sub-operation 13 of 8450 with an empty body.
   */
  public void delAlldata(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8450,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(13, 0,
                0,
                0,
                "".getBytes()));

      }
    }
  }

  /**
   * Alarm records use 8534: sub-operation 0 reads them and 1 clears them.
   */
  public void getAllDeviceAlarmInfo(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8534,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 0,
                0,
                0,
                "".getBytes()));

      }
    }
  }

  public void clearAllDeviceAlarmInfo(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8534,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 0,
                0,
                0,
                "".getBytes()));

      }
    }
  }

  /**
   * ipAddress, name, username and key are all converted to bytes, so none may be null; Index goes
   * both in the structure and in the camera record.
   */
  public void addCameraToRoom(String did, String name, int Index, String ipAddress, String username, String key)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8528,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, AVIOCTRLDEFs.SMsgIoctrlAddCameraToGateway.Size,
                Index,
                0,
                AVIOCTRLDEFs.SMsgIoctrlAddCameraToGateway.parseContent(Index, ipAddress.getBytes(), name.getBytes(), username.getBytes(), key.getBytes())
            ));
      }
    }
  }

  /**
   * Uses 8450 with length 4 and an empty body; delOneCameraFromRoom uses 8528 with the camera at
   * byte 0 and the room at byte 1.
   */
  public void delOneCamerabyIndex(String did, int Index)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 4,
                Index,
                0,
                "".getBytes()));
      }
    }
  }

  public void delOneCameraFromRoom(String did, int roomIndex, int CameraIndex)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte[] data = new byte[4];
        data[0] = ((byte) CameraIndex);
        data[1] = ((byte) roomIndex);

        mycamera.sendIOCtrl(0,
            8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 4,
                CameraIndex,
                0,
                data));
      }
    }
  }

  /**
   * Sub-operation 8 of 8450; getAllCameraInGateway uses 7 and getCameraInRoom 8528 sub-operation
   * 12.
   */
  public void clearCameraInGateway(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 0,
                0,
                0,
                "".getBytes()));
      }
    }
  }

  public void getCameraInRoom(String did, int RoomIndex)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(12, 0,
                RoomIndex,
                0,
                "".getBytes()));
      }
    }
  }

  public void getAllCameraInGateway(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0,
                0,
                0,
                "".getBytes()));
      }
    }
  }

  /**
   * Environment states use 8536: sub-operation 1 here, 2 in the Force variant; getEnvDevState
   * sends type alone as a 4-byte body.
   */
  public void getAllEnvDevState(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8536, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 0,
                0,
                0,
                "".getBytes()));
      }
    }
  }

  public void getAllEnvDevStateForce(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8536, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0,
                0,
                0,
                "".getBytes()));
      }
    }
  }

  public void getEnvDevState(String did, int type)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8536, Packet.intToByteArray_Little(type));
      }
    }
  }

  /**
   * Same body layout as the device password change (818) but under 8544.
   */
  public int setNewSecurityPasswordParam(String did, String strOldPassword, String strNewPassword)
  {
    LogHelper.i(this.getClass().getSimpleName(), "start change security pwd");
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8544, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq
            .parseContent(strOldPassword, strNewPassword));
      }
    }
    return 0;
  }

  /**
   * Infrared remote requests share 8548; sub-operations: 0 create, 3 rename, 1 delete, 2 clear, 5
   * list, 6 keys, 7 learn, 9 stop learning, 8 send, 11 rename a key.
   */
  public void createRemoteControler(String did, int tabIndex, int channel, String Name)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8548,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 36, 0, 1,
                AVIOCTRLDEFs.AddInfraredTab.getData(tabIndex, channel, Name)));
      }
    }
  }

  public void reNameRemoteControler(String did, int tabIndex, byte[] name)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8548,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3,
                36,
                0,
                1,
                AVIOCTRLDEFs.CreateRemoteControler.CreateRemoteControlerData(
                    tabIndex,
                    0, name)));
      }
    }
  }

  public void deloneRemoteControlerByListIndex(String did, int tabIndex)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8548,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 0, tabIndex, 0, "".getBytes()));
      }
    }
  }

  public void clearRemoteControler(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8548,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0, 0, 0, "".getBytes()));
      }
    }
  }

  public void getAllRemoteControler(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8548,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0, 0, 0, "".getBytes()));

      }
    }
  }

  public void getRemoteControlerKeyInfo(String did, int tabIndex)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8548,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(
                6,
                0, tabIndex, 0, "".getBytes()));
      }
    }
  }

  public void learnRemoteControlerKeyInfo(String did, int tabIndex, int keyIndex)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 4, tabIndex, 0,
                AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(tabIndex, keyIndex)));
      }
    }
  }

  public void stopLearnRemoteControlerKeyInfo(String did, int tabIndex, int keyIndex)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8548,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, 4, tabIndex, 0,
                AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(tabIndex, keyIndex)));

      }
    }
  }

  public void sendRemoteControlerKeyInfo(String did, int tabIndex, int keyIndex)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8548,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 4, tabIndex, 0,
                AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(tabIndex, keyIndex)));
      }
    }
  }

  /**
   * Voice switch goes as 8552; colour control 8550 carries delay and four colour values.
   */
  public void setControlerSwitchVoice(String did, int tabIndex, int bEnable)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8552, AVIOCTRLDEFs.CreateRemoteVoiceSwitch.LearnKeyData2(tabIndex, bEnable));
      }
    }
  }

  public void setControlerSwitchColor(String did, int bDeleyTime, int bRed, int bGreen, int bBlue, int bWhite)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8550, AVIOCTRLDEFs.CreateActionSwitchColor.controlSwitchColor(bDeleyTime, bRed, bGreen, bBlue, bWhite));
      }
    }
  }

  /**
   * 4-byte body: sensor index at byte 0, 1 or 0 at byte 1, under 8450 sub-operation 14.
   * getAllAlarmSensorState uses 12 and getOneAlarmSensorState 15.
   */
  public void setAlarmSensorState(String did, int bSensorIndex, boolean bEnable)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte[] data = new byte[4];
        data[0] = (byte) bSensorIndex;
        data[1] = (byte) (bEnable ? 1 : 0);
        mycamera.sendIOCtrl(0, 8450,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(14, 4, bSensorIndex, 0, data));
      }
    }
  }

  public void getAllAlarmSensorState(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8450,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(12, 0, 0, 0, new byte[4]));

      }
    }
  }

  public void getOneAlarmSensorState(String did, int bSensorIndex)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8450,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(15, 0, bSensorIndex, 0, "".getBytes()));

      }
    }
  }

  /**
   * 8980 with a 4-byte zero; the by-type variant puts fg at byte 0 and flag at byte 1 under 8592.
   */
  public void getGateWayDataChangeInfo(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8980,
            new byte[4]);

        LogHelper.tipOutPut(this.getClass().getSimpleName(), "checkUpdateData");

      }
    }
  }

  public void getGateWayDataChangeInfoByType(String did, int fg, int flag)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte[] buf = new byte[4];
        buf[0] = (byte) fg;
        buf[1] = (byte) flag;
        mycamera.sendIOCtrl(0, 8592,
            buf);

        LogHelper.tipOutPut(this.getClass().getSimpleName(), "checkUpdateData");

      }
    }
  }

  public void getAllSensorStatusReturnByIndex(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8450,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(16, 0,
                0,
                0,
                "".getBytes()));

      }
    }
  }


  /**
   * Sets the Stop field on the camera directly; no request is sent.
   */
  public void setStopPlaybacking(String did, boolean isStopPlaybacking)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.Stop = isStopPlaybacking;
      }
    }
  }

  /**
   * The body is one space; getAlarmDefenceState (8656), getCurrentWifiLinkState (8672) and
   * getLastUpdateState (8688) do the same with their own commands.
   */
  public void getDevIpAddress(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8576,
            " ".getBytes());

        LogHelper.tipOutPut(this.getClass().getSimpleName(), "getDevIpAddress");
      }
    }
  }

  /**
   * The password is zero-padded or cut to a fixed 32 bytes, as in applyforUserLogin, and sent as
   * 8640.
   */
  public void checkSecurityPassword(String did, String s)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte[] passwd = new byte[32];
        byte[] pwd = s.getBytes();
        if (pwd.length < 32)
        {
          System.arraycopy(pwd, 0, passwd, 0, pwd.length);
        }
        else
        {
          System.arraycopy(pwd, 0, passwd, 0, 32);
        }
        mycamera.sendIOCtrl(0, 8640, passwd);
      }
    }
  }

  public int getAlarmDefenceState(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8656,
            " ".getBytes());

      }
    }
    return 0;
  }

  public void getCurrentWifiLinkState(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {

        mycamera.sendIOCtrl(0, 8672,
            " ".getBytes());
      }
    }
  }


  public void changeRemoteControlerKeyInfoName(String did, int tab, int index, String keyName)
  {
    LogHelper.tipOutPut(this.getClass().getSimpleName(), "learn tabIndex = " + tab + " , KeyIndex = " + index + " , keyName = " + keyName);

    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8548,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(11, 20, tab, 0,
                AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(tab, index, keyName)));
      }
    }
  }

  public void getLastUpdateState(String did)
  {
    LogHelper.tipOutPut(this.getClass().getSimpleName(), "getLastUpdateState");
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8688,
            " ".getBytes());
      }
    }
  }

  /**
   * Attaches the recorder that StopPPPPLivestream later checks through getRecodeHelper.
   */
  public void setRecodeHelper(String uid, RecordHelperMp4v2 recordHelperMp4v2)
  {
    LogHelper.i(this.getClass().getSimpleName(), "setRecodeHelper");
    if (!isNewP2P(uid))
    {
      Camera mCamera = getexistCamera(uid);
      if (mCamera != null)
      {
        mCamera.setRecodeHelper(recordHelperMp4v2);
      }
    }
  }

  /**
   * Body of 16 bytes per scene followed by 8 bytes per device, sent as 10298. Scene entries use
   * response type 2; device entries come from getAddSourceData. responseType is still written back
   * to each device even though the 8-byte entry does not carry it.
   */
  public void addTableSourceTriggerSceneListAndDevList(String did, int SceneActiveId, List<SceneTabInfo> sceneList, List<RoomDeviceInfo> deviceList)
  {
    if (!isNewP2P(did))
    {
      MyCamera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        // Two scenes and three devices give 32 + 24 = 56 bytes.
        byte[] data = new byte[16 * sceneList.size() + 8 * deviceList.size()];

        for (int i = 0; i < sceneList.size(); i++)
        {
          System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.
                  getTableTargetData(SceneActiveId, 2,
                      sceneList.get(i).bIndex,
                      (short) 0, (short) 0,
                      (byte) 0, 0, 0), 0, data, 16 * i,
              16);
        }

        int index = 0;
        for (RoomDeviceInfo roomDeviceInfo : deviceList)
        {
          if (roomDeviceInfo.isIrKey)
          {
            roomDeviceInfo.responseType = 4;
          }
          else if (roomDeviceInfo.isSensorMode)
          {
            roomDeviceInfo.responseType = 3;
          }
          else
          {
            roomDeviceInfo.responseType = 1;

          }

          // Device entries start after all scene entries: device 0 at 16 × 2 = 32 and device 2 at
          // 48 in the example above.
          System.arraycopy(AVIOCTRLDEFs.sceneAddTriggerSource
                  .getAddSourceData(SceneActiveId, (byte) roomDeviceInfo.deviceIndex,
                      (byte) roomDeviceInfo.channel, 0),
              0, data,
              16 * sceneList.size() + 8 * index,
              8);
          index++;

        }

        mCamera.sendIOCtrl(0,
            10298,
            AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(SceneActiveId, data));

      }
    }
  }

  /**
   * No isNewP2P check here.
   */
  public void getTableSourceTriggerList(String did, int SceneActiveId)
  {
    Camera mCamera = getexistCamera(did);
    if (mCamera != null)
    {
      // The scene ID is the whole 4-byte body of 10296.
      mCamera.sendIOCtrl(0, 10296, Packet.intToByteArray_Little(SceneActiveId));
    }
  }

  /**
   * No isNewP2P check here. triggerStates[0] is set to 1 or 0 from isOpen and is the state the
   * device receives, so the array needs at least one element.
   */
  public void delTableSourceTriggerList(String did, RoomDeviceInfo deviceInfo)
  {
    Camera mCamera = getexistCamera(did);
    if (deviceInfo.isOpen)
    {
      deviceInfo.triggerStates[0] = 1;
      deviceInfo.isOpen = true;
    }
    else
    {
      deviceInfo.triggerStates[0] = 0;
      deviceInfo.isOpen = false;
    }

    int SceneactiveId = deviceInfo.sceneActiveId;

    if (mCamera != null)
    {
      // 10300 carries the device's trigger-source entry; selTableSourceTriggerList sends the
      // identical body under 10302.
      mCamera.sendIOCtrl(0, 10300,
          AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(SceneactiveId,
              AVIOCTRLDEFs.sceneAddTriggerSource.getAddSourceData(SceneactiveId, (byte) deviceInfo.deviceIndex, (byte) deviceInfo.channel, deviceInfo.triggerStates[0])));
    }
  }

  /**
   * Normalizes triggerStates[0] from isOpen as delTableSourceTriggerList does, so the array needs
   * at least one element; there is no isNewP2P guard.
   */
  public void selTableSourceTriggerList(String did, RoomDeviceInfo deviceInfo)
  {
    Camera mCamera = getexistCamera(did);
    if (deviceInfo.isOpen)
    {
      deviceInfo.triggerStates[0] = 1;
      deviceInfo.isOpen = true;
    }
    else
    {
      deviceInfo.triggerStates[0] = 0;
      deviceInfo.isOpen = false;
    }

    int SceneactiveId = deviceInfo.sceneActiveId;

    if (mCamera != null)
    {
      mCamera.sendIOCtrl(0, 10302,
          AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(SceneactiveId,
              AVIOCTRLDEFs.sceneAddTriggerSource.getAddSourceData(SceneactiveId, (byte) deviceInfo.deviceIndex, (byte) deviceInfo.channel, deviceInfo.triggerStates[0])));
    }
  }


  /**
   * 组装场景原表，
   *
   * @param did
   * @param SceneActiveId 手动场景表索引
   */
  public void addTableSceneListAndDevList(String did, int SceneActiveId, List<SceneTabInfo> sceneList, List<RoomDeviceInfo> deviceList)
  {
    // One 16-byte entry per scene, then per device, in a single buffer sent as 8974. Two scenes
    // and three devices give 80 bytes, device 1 at 16 × (1 + 2) = 48. responseType is written back
    // to each device.
    if (!isNewP2P(did))
    {
      MyCamera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        byte[] data = new byte[16 * (deviceList.size() + sceneList.size())];

        for (int i = 0; i < sceneList.size(); i++)
        {

          System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.
                  getTableTargetData(SceneActiveId, 2,
                      sceneList.get(i).bIndex,
                      (short) 0, (short) 0,
                      (byte) 0, 0, 0), 0, data, 16 * i + 0,
              16);
        }

        int index = 0;
        for (RoomDeviceInfo roomDeviceInfo : deviceList)
        {
          short validstatecontrol = 0;
          int delay = roomDeviceInfo.delayHours * 3600 + roomDeviceInfo.delayMinutes * 60 + roomDeviceInfo.delaySeconds;
          if (roomDeviceInfo.isIrKey)
          {
            validstatecontrol = (short) roomDeviceInfo.status;
            roomDeviceInfo.responseType = 4;
          }
          else if (roomDeviceInfo.isSensorMode)
          {
            validstatecontrol = (short) roomDeviceInfo.status;
            roomDeviceInfo.responseType = 3;
          }
          else
          {
            // Sensor type 27 sends rawStatus with no channel mask; other plain devices get the
            // shifted on bit ORed with 1 << channel << 8.
            if (roomDeviceInfo.sensorType == 27)
            {
              validstatecontrol = (short) roomDeviceInfo.rawStatus;
              roomDeviceInfo.responseType = 1;
              Log.i("dddd", "==========state" + validstatecontrol);

            }
            else
              {
              validstatecontrol = ((short) ((roomDeviceInfo.isOpen ? 1 : 0) << (byte) roomDeviceInfo.channel));
              roomDeviceInfo.responseType = 1;

              validstatecontrol = (short) (validstatecontrol | (1 << roomDeviceInfo.channel << 8));
            }
          }

          int  channel = roomDeviceInfo.channel;
          // Sensor type 27 is packed with channel 0 whatever its stored channel.
          if (roomDeviceInfo.sensorType == 27)
          {
            channel = 0;
          }
          // (byte) deviceIndex & 0xFF brings the index back into 0–255. Example: 200 becomes
          // (byte) −56, then 200 again.
          System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(
              SceneActiveId,
              roomDeviceInfo.responseType,
              ((byte) roomDeviceInfo.deviceIndex & 0xFF),
              validstatecontrol, ((short) delay),
              ((byte) channel),
              roomDeviceInfo.extraValue,
              roomDeviceInfo.targetExtraFlag
          ), 0, data, 16 * (index + sceneList.size()) + 0, 16);
          index++;

        }

        mCamera.sendIOCtrl(0,
            8974,
            AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(SceneActiveId, data));

      }
    }
  }

  /**
   * 编辑场景表里的目标设备
   */
  public void editSceneRspDev(String did, int SceneType, RoomDeviceInfo roomDeviceInfo)
  {
    // Edits one target with a 20-byte entry keyed by tabItemIndex and SceneType, sent as 8978; the
    // add paths use 16. For sensor type 27 the shifted on bit is replaced by rawStatus.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte[] data = new byte[20];
        short validstatecontrol = 0;
        int delay = roomDeviceInfo.delayHours * 3600 + roomDeviceInfo.delayMinutes * 60 + roomDeviceInfo.delaySeconds;
        if (roomDeviceInfo.isIrKey)
        {
          validstatecontrol = (short) roomDeviceInfo.status;
          roomDeviceInfo.responseType = 4;
        }
        else if (roomDeviceInfo.isSensorMode)
        {
          validstatecontrol = (short) roomDeviceInfo.status;
          roomDeviceInfo.responseType = 3;
        }
        else
        {


          validstatecontrol = (short) ((roomDeviceInfo.isOpen ? 1 : 0) << (byte) roomDeviceInfo.channel);
          roomDeviceInfo.responseType = 1;

          if (roomDeviceInfo.sensorType == 27){
            validstatecontrol = (short) roomDeviceInfo.rawStatus;
          }else {
            validstatecontrol = (short) (validstatecontrol | (1 << roomDeviceInfo.channel << 8));
          }
        }

        int  channel = roomDeviceInfo.channel;
        if (roomDeviceInfo.sensorType == 27)
        {
          channel = 0;
        }
        // deviceIndex & 0xfffffff keeps the low 28 bits, so any index from 0 to 268435455 passes
        // unchanged.
        System.arraycopy(AVIOCTRLDEFs.sceneAddTarget
            .getTableTargetData(roomDeviceInfo.tabItemIndex, SceneType, roomDeviceInfo.responseType,
                (roomDeviceInfo.deviceIndex & 0xfffffff),
                validstatecontrol, ((short) delay),
                ((byte) channel),
                roomDeviceInfo.extraValue,
                roomDeviceInfo.targetExtraFlag), 0, data, 0, 20);

        mycamera.sendIOCtrl(0,
            8978,
            AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(SceneType, data));


      }
    }
  }

  /**
   * 8690 with a 4-byte zero body.
   */
  public void getSDCardInfo(String did)
  {
    if (!isNewP2P(did))
    {
      byte[] data = new byte[4];
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {

        mycamera.sendIOCtrl(0, 8690, data);
      }
    }
  }

  /**
   * Reads one plug's all-on/off setting under 10246 with an empty name body.
   */
  public void getSwitchStateInAllOnOff(String did, int index)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {

        mycamera.sendIOCtrl(0, 10246,
            AVIOCTRLDEFs.tP2P_GET_POWER_PLUG_FOR_ALL_ONOFF_REQ.parseContent(0, index, "".getBytes()));
      }
    }
  }

  /**
   * 8-byte body with value at byte 4 and index at byte 5, bytes 0–3 zero, sent as 10244.
   */
  public void setSwitchStateInAllOnOff(String did, int index, int value)
  {
    if (!isNewP2P(did))
    {
      byte[] data = new byte[8];

      data[4] = (byte) value;
      data[5] = (byte) index;

      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 10244,
            data);
      }
    }
  }

  /**
   * The name is packed by SMsgPushInfoDeviceName and sent as 10250.
   */
  public void LogindeviceSetPushName(String did, String name)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            10250,
            AVIOCTRLDEFs.SMsgPushInfoDeviceName.getData(name));
      }
    }
  }

  /**
   * v is a float narrowed to a byte by truncation, so 3.7 gives 3; param2 goes at byte 0 of the
   * 10274 body.
   */
  public void sendBlueToothMusicKey(String did, int param2, float v)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte[] data = new byte[4];
        data[0] = (byte) param2;
        data[1] = (byte) v;
        mycamera.sendIOCtrl(0,
            10274,
            data);
      }
    }
  }

  /**
   * value goes out as one byte under 10282.
   */
  public int SetDSTItemParam(String did, int value)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {

        mycamera.sendIOCtrl(0,
            10282,
            AVIOCTRLDEFs.SMsgAVIoctrlSetSummerTimeReq.getData((byte) value));
      }
    }
    return 0;
  }

  /**
   * Guard presets use 8496 sub-operation 8 to add, 9 to edit and 10 to list; the first string
   * argument to editGuardsPreset is a fixed label per action.
   */
  public void addPresetGuards(String did, String pointName, int pointId, int pic_index, int Music)
  {


    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8496,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 36,
                0,
                1,
                AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd
                    .editGuardsPreset("IPC - addGuardsPreset",
                        pointId,
                        pic_index,
                        Music,
                        pointName)));
      }
    }
  }

  public void rePresetGuards(String did, String pointName, int pointId, int pic_index, int Music)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8496,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, 36,
                0,
                1,
                AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd
                    .editGuardsPreset("IPC - editGuardsPreset",
                        pointId,
                        pic_index,
                        Music,
                        pointName)));
      }
    }
  }


  public void getPresetGuards(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            8496,
            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 0,
                0,
                1,
                "".getBytes()));
      }
    }
  }

  /**
   * The request is sent from a newly started thread, so the method returns before sendIOCtrl runs;
   * camera is final so the Runnable can capture it.
   */
  public void getDevIpAndType(final String did)
  {
    if (!isNewP2P(did))
    {

      final MyCamera camera = getexistCamera(did);
      if (camera != null)
      {
        new Thread(new Runnable()
        {
          @Override
          public void run()
          {
            camera.sendIOCtrl(0, 10267, " ".getBytes());
          }
        }).start();
      }
    }

  }

  /**
   * Reaches only the cameras listed at the time of the call.
   */
  public void setShouldClearBufferBack(ShouldClearBuffer mShouldClearBuffer)
  {
    for (MyCamera item : CameraList)
    {
      item.setmShouldClearBuffer(mShouldClearBuffer);
    }
  }

  /**
   * 10263 with an AVStream body, then channel 0's buffer is cleared.
   */
  public int StopAllPPPPLivestream(String did)
  {
    if (!isNewP2P(did))
    {
      Camera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            10263,
            AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        mCamera.ClearBuf(0);
      }
    }
    return 0;
  }

  /**
   * Moves the caller's Date to the first day of its month at 00:00:00 local time, changing the
   * caller's object. Milliseconds are not reset, but the division by 1000 drops them. The window
   * sent under 10259 runs from that second to 2764800 seconds later, past the end of any month.
   */
  public int getTimelineMonthBitmap(String did, Date date)
  {
    if (!isNewP2P(did))
    {
      MyCamera mcamera = getexistCamera(did);
      if (mcamera != null)
      {
        date.setDate(1);
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);

        //处理好月份为具体月份时间戳
        int startTime = (int) (date.getTime() / 1000);
        LogHelper.d("", "month.getTime():" + date.getTime());
        mcamera.sendIOCtrl(0,
            10259,
            AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp
                .parseMonthContent(startTime, startTime + 2764800));
        // 2764800 为3600*24*32
      }
    }
    return 0;
  }

  /**
   * NVR hosts get 16656: recordType -1 and 0 use parseContent, 13 parseAlarmContent, 2
   * parseAllDayContent; any other value sends nothing. Other devices go to userIPCRecordBitmap
   * with recordType narrowed to a byte, which keeps -1 as -1.
   */
  public void getUserNVR_NVRRecordBitmap(String did,int chn,int avChannel, int startTime, int endTime, int recordType)
  {
    MyCamera mcamera = getexistCamera(did);
    if (mcamera != null)
    {
      if (mcamera.isNvrHost){
        LogHelper.d(String.format(" NVRcmd. subMainchn[%d] , starttime[%d]  NVRcmd.endtime[%d] channel[%d]", chn, startTime, endTime, avChannel));
        if (recordType == -1) {
          mcamera.sendIOCtrl(0,
                  16656,
                  AVIOCTRLDEFs.UBIA_NVR_IO_RecordBitmapReqRsp
                          .parseContent(chn, avChannel,
                                  startTime, endTime));
        } else if (recordType == 13) {
          mcamera.sendIOCtrl(0,
                  16656,
                  AVIOCTRLDEFs.UBIA_NVR_IO_RecordBitmapReqRsp
                          .parseAlarmContent(chn, avChannel,
                                  startTime, endTime));
        } else if (recordType ==2 ){
          mcamera.sendIOCtrl(0,
                  16656,
                  AVIOCTRLDEFs.UBIA_NVR_IO_RecordBitmapReqRsp
                          .parseAllDayContent(chn, avChannel,
                                  startTime, endTime));
        } else if (recordType == 0) {
          mcamera.sendIOCtrl(0,
                  16656,
                  AVIOCTRLDEFs.UBIA_NVR_IO_RecordBitmapReqRsp
                          .parseContent(chn,avChannel,
                                  startTime, endTime));
        }
      }else {
        userIPCRecordBitmap(did, startTime, endTime, (byte) recordType);
      }
    }
  }
  /**
   * For non-NVR devices, -1 sends two 10259 requests (parseContent then parseAlarmContent), 13 the
   * alarm one, 2 parseContent and 0 parseAllContent0xff; other values send nothing. NVR hosts only
   * log here. Values 0 and 2 map differently from the NVR path above.
   */
  public void userIPCRecordBitmap(String did, int startTime, int endTime, byte recordType)
  {
    MyCamera mcamera = getexistCamera(did);
    if (mcamera != null)
    {
      if (mcamera.isNvrHost){
        LogHelper.d(String.format("!!!!!!    user IPC  RecordBitmap  cmd.starttime[%d]    cmd.endtime[%d] btype:%d ", startTime, endTime, recordType));
      }else{
        if (recordType == -1) {
          mcamera.sendIOCtrl(0,
                  10259,
                  AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp
                          .parseContent(startTime, endTime));
          mcamera.sendIOCtrl(0,
                  10259,
                  AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp
                          .parseAlarmContent(startTime, endTime));
        } else if (recordType == 13) {
          mcamera.sendIOCtrl(0,
                  10259,
                  AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp
                          .parseAlarmContent(startTime, endTime));
        } else if (recordType == 2) {
          mcamera.sendIOCtrl(0,
                  10259,
                  AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp
                          .parseContent(startTime, endTime));
        } else if (recordType == 0) {
          mcamera.sendIOCtrl(0,
                  10259,
                  AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp
                          .parseAllContent0xff(startTime, endTime));
        }
      }

    }
  }
  /**
   * Starts display, sends NVR playback control 16658 with control value 6 at iSeekTime, clears
   * channel 0's buffer and stores optionIdex so the bitmap pause and resume can reuse it. The low
   * byte is sent: 257 goes out as 1.
   */
  public int SeekNVRBitMapPlayBack(String did, int chn, int avChannel, long iSeekTime, long iStartTime, int optionIdex, byte btype)
  {
    if (!isNewP2P(did))
    {
      MyCamera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            IOTYPE_INNER_SNDDATA_DELAY,
            AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        mCamera.startShow(0, true);
        mCamera.sendIOCtrl(0,
                16658,
                AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord
                        .parseNvrContent(chn, (int) iSeekTime, avChannel, 6, (byte) (optionIdex & 0xff)));
        mCamera.ClearBuf(0);
        mCamera.setbOptionIdex(optionIdex);
        mCamera.setTimeTick(iSeekTime);
        mCamera.setTimeTickinit(false);
        mCamera.setStartLiveStream(false);
      }
    }
    return 0;
  }


  /**
   * Non-NVR counterpart: 10261 with control value 6 and the low bytes of optionIdex and subOption.
   */
  public int SeekBitMapPlayBack(String did, long iSeekTime, long iStartTime, int optionIdex, int subOption )
  {
    if (!isNewP2P(did))
    {
      MyCamera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        mCamera.sendIOCtrl(0,
            IOTYPE_INNER_SNDDATA_DELAY,
            AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        mCamera.startShow(0, true);
        mCamera.sendIOCtrl(0,
                10261,
                AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord
                        .parsebitmapContent((int) iSeekTime, 0,
                                6, (byte) (optionIdex & 0xff), (byte)(subOption &0xff)));
        mCamera.ClearBuf(0);
        mCamera.setbOptionIdex(optionIdex);

        mCamera.setTimeTick(iSeekTime);
        mCamera.setTimeTickinit(false);
        mCamera.setStartLiveStream(false);
      }
    }
    return 0;
  }
  /**
   * Pause sends control value 0 and resume 8, both with the option index stored by the last bitmap
   * seek; NVR hosts use 16658 with chn and avChannel, others 10261 with subOption.
   */
  public int PauseBitMapPlayPlayBack(String did,int chn,int avChannel,  byte subOption)
  {
    if (!isNewP2P(did))
    {
      MyCamera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        if (mCamera.isNvrHost){
          mCamera.sendIOCtrl(0,
                  16658,
                  AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord
                          .parseNvrContent(chn, 0, avChannel, 0, (byte) mCamera.getbOptionIdex()));
        }else {
          mCamera.sendIOCtrl(0,
              10261,
              AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord
                  .parsebitmapContent(0,
                      0,
                      0, (byte) mCamera.getbOptionIdex(), subOption));
        }
      }
    }
    return 0;

  }
  public int PauseBitMapResumePlayBack(String did,int chn,int avChannel, byte subOption )
  {
    if (!isNewP2P(did))
    {
      MyCamera mCamera = getexistCamera(did);
      if (mCamera != null)
      {
        if (mCamera.isNvrHost){
          mCamera.sendIOCtrl(0,
                  16658,
                  AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord
                          .parseNvrContent(chn, 0, avChannel, 8, (byte) mCamera.getbOptionIdex()));
        }else {
          mCamera.sendIOCtrl(0,
              10261,
              AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord
                  .parsebitmapContent(0, 0,
                      8, (byte) mCamera.getbOptionIdex(), subOption));
        }
      }
    }
    return 0;
  }
  /**
   * 设置网关的Ip
   *
   * @param did
   * @param info
   */
  public void setNetWorkInfo(String did, DevIpInfo info)
  {
    // IpcInfo packs the DevIpInfo and the result goes out as 10269.
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            10269,
            AVIOCTRLDEFs.IpcInfo.setNetWorkInfo(info));
      }
    }
  }

  /**
   * 10248 with a 4-byte zero body.
   */
  public void getLoginDevicePushName(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            10248,
            new byte[4]);
      }
    }
  }

  /**
   * NVR hosts go to getNVRPushInfo (20485); others get 10560 with a 4-byte zero body.
   */
  public void getPushInfo(String did)
  {
    if (!isNewP2P(did)){
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null) {
        if (mycamera.isNvrHost){
          getNVRPushInfo(did);
        }else {
          mycamera.sendIOCtrl(0,
                  10560,
                  new byte[4]);
        }
      }
    }
  }

  public void getNVRPushInfo(String did)
  {
    if (!isNewP2P(did)){
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null) {
        // Also sets isNvrHost, so every later routing check treats this camera as an NVR.
        mycamera.isNvrHost = true;
        mycamera.sendIOCtrl(0,
                20485,
                new byte[4]);
      }
    }
  }

  /**
   * Same request as getUpdateFileInfo.
   */
  public void GetUpdatefileinfo(String did)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8500, Packet.intToByteArray_Little(0));
      }
    }
  }

  public void setUpdatefileinfo(String did, byte[] data)
  {
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0, 8502, data);
      }
    }
  }

  /**
   * 292-byte body: 4 zero bytes, a 128-byte slot for pushInfo at offset 4, a 128-byte slot for
   * pushID at 132 and 32 trailing zero bytes. A value of 128 bytes or more is cut to 127, so the
   * slot's last byte stays zero; a 200-byte pushInfo leaves byte 131 at 0. Sent as 10558.
   */
  public void setPushInfo(String did, String pushInfo, String pushID)
  {
    if (!isNewP2P(did)){
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null) {
        if(mycamera.isNvrHost){
          setNVRPushInfo(did,pushInfo,pushID);
        }else {
          byte[] sendData = new byte[4 + 64 * 2 + 64 * 2 + 32];

          if (pushInfo.getBytes().length < 64 * 2)
          {
            System.arraycopy(pushInfo.getBytes(), 0, sendData, 4, pushInfo.getBytes().length);
          }
          else
          {
            System.arraycopy(pushInfo.getBytes(), 0, sendData, 4, 64 * 2 - 1);

          }

          if (pushID.getBytes().length < 64 * 2)
          {
            System.arraycopy(pushID.getBytes(), 0, sendData, 4 + 64 * 2, pushID.getBytes().length);
          }
          else
          {
            System.arraycopy(pushID.getBytes(), 0, sendData, 4 + 64 * 2, 64 * 2 - 1);

          }
          mycamera.sendIOCtrl(0, 10558, sendData);
        }
      }
    }
  }

  /**
   * Same 292-byte layout as setPushInfo, sent as 20483.
   */
  public void setNVRPushInfo(String did, String pushInfo, String pushID)
  {
    if (!isNewP2P(did)){
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null) {
        // Also sets isNvrHost, so later routing checks treat this camera as an NVR.
        mycamera.isNvrHost = true;
        byte[] sendData = new byte[4 + 64 * 2 + 64 * 2 + 32];

        if (pushInfo.getBytes().length < 64 * 2)
        {
          System.arraycopy(pushInfo.getBytes(), 0, sendData, 4, pushInfo.getBytes().length);
        }
        else
        {
          System.arraycopy(pushInfo.getBytes(), 0, sendData, 4, 64 * 2 - 1);

        }

        if (pushID.getBytes().length < 64 * 2)
        {
          System.arraycopy(pushID.getBytes(), 0, sendData, 4 + 64 * 2, pushID.getBytes().length);
        }
        else
        {
          System.arraycopy(pushID.getBytes(), 0, sendData, 4 + 64 * 2, 64 * 2 - 1);

        }
        mycamera.sendIOCtrl(0, 20483, sendData);
      }
    }
  }

  public void makeDoorBellSleep(String did){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        // The body is the command number 10516 itself in 4 bytes.
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(10516),0,data,0,4);
        mycamera.sendIOCtrl(0,
            10516,
            data);
      }
    }

  }

  /**
   * 16-byte body: command 10508, startIndex, count and a 0xFF flag, one int each.
   */
  public void getDoorBellLogs(String did,int startIndex,int count){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[16];
        byte[] cmd = Packet.intToByteArray_Little(10508);
        byte[] start = Packet.intToByteArray_Little(startIndex);
        byte[] _count = Packet.intToByteArray_Little(count);
        byte[] flag = Packet.intToByteArray_Little(0xFF);
        System.arraycopy(cmd,0,data,0,4);
        System.arraycopy(start,0,data,4,4);
        System.arraycopy(_count,0,data,8,4);
        System.arraycopy(flag,0,data,12,4);
        mycamera.sendIOCtrl(0,
            10508,
            data);
      }
    }

  }

  /**
   * 16825 with a one-space body.
   */
  public void ptzCheckSelf(String did){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            16825,
            " ".getBytes());
      }
    }

  }

  /**
   * value is the whole 4-byte body of 16833; the temperature, language, sensitivity and mode
   * setters below follow the same one-int pattern with their own commands.
   */
  public void setTemperatureCompensate(String did,int value){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(value),0,data,0,data.length);
        mycamera.sendIOCtrl(0,
            16833,
            data);
      }
    }

  }

  public void setTemperatureThreshold(String did,int value){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(value),0,data,0,data.length);
        mycamera.sendIOCtrl(0,
            16831,
            data);
      }
    }

  }

  /**
   * 16829 with a one-space body.
   */
  public void getTemperatureInfo(String did){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            16829,
            " ".getBytes());
      }
    }

  }


  /**
   * Packs five on/off flags into byte 0 and five type flags into byte 4 of an 8-byte body, bit n-1
   * for argument n, sent as 16835.
   */
  public void setTemperatureInfo(
      String did,
      int onOffState_1,
      int onOffState_2,
      int onOffState_3,
      int onOffState_4,
      int onOffState_5,
      int typeState_1,
      int typeState_2,
      int typeState_3,
      int typeState_4,
      int typeState_5
      ){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[8];
        // Only the value 1 sets a bit: states 1 and 3 on gives 1 | 4 = 5, and a state of 2 leaves
        // its bit clear.
        if(onOffState_1 == 1){
          data[0] = (byte) (data[0] | 1);
        }
        if(onOffState_2 == 1){
          data[0] = (byte) (data[0] | 2);
        }
        if(onOffState_3 == 1){
          data[0] = (byte) (data[0] | 4);
        }
        if(onOffState_4 == 1){
          data[0] = (byte) (data[0] | 8);
        }
        if(onOffState_5 == 1){
          data[0] = (byte) (data[0] | 16);
        }

        if(typeState_1 == 1){
          data[4] = (byte) (data[4] | 1);
        }
        if(typeState_2 == 1){
          data[4] = (byte) (data[4] | 2);
        }
        if(typeState_3 == 1){
          data[4] = (byte) (data[4] | 4);
        }
        if(typeState_4 == 1){
          data[4] = (byte) (data[4] | 8);
        }
        if(typeState_5 == 1){
          data[4] = (byte) (data[4] | 16);
        }

        mycamera.sendIOCtrl(0,
            16835,
            data);
      }
    }

  }

  public void SwitchLanguage(String did,int type){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(type),0,data,0,data.length);
        mycamera.sendIOCtrl(0,
            16837,
            data);
      }
    }

  }

  public void setStartCheckMinTemperture(String did,int type){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(type),0,data,0,data.length);
        mycamera.sendIOCtrl(0,
            16855,
            data);
      }
    }

  }
  public void setTempertureSensitivity(String did,int type){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(type),0,data,0,data.length);
        mycamera.sendIOCtrl(0,
            16853,
            data);
      }
    }

  }

  public void setcameraMode(String did,int type){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(type),0,data,0,data.length);
        mycamera.sendIOCtrl(0,
            16839,
            data);
      }
    }

  }

  public void setCaptureResolution(String did,int sContent){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(sContent),0,data,0,data.length);
        mycamera.sendIOCtrl(0,
            16841,
            data);
      }
    }

  }
  /**
   * Two ints in an 8-byte body; the resolution, date format and shooting-gap setters use the same
   * layout with their own commands.
   */
  public void setCaptureNs(String did,int sContent1,int sContent2){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[8];
        System.arraycopy(Packet.intToByteArray_Little(sContent1),0,data,0,4);
        System.arraycopy(Packet.intToByteArray_Little(sContent2),0,data,4,4);
        mycamera.sendIOCtrl(0,
            16843,
            data);
      }
    }

  }

  public void setRecordResolution(String did,int sContent1,int sContent2){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[8];
        System.arraycopy(Packet.intToByteArray_Little(sContent1),0,data,0,4);
        System.arraycopy(Packet.intToByteArray_Little(sContent2),0,data,4,4);
        mycamera.sendIOCtrl(0,
            16845,
            data);
      }
    }

  }

  public void setDateFormateMode(String did,int sContent1,int sContent2){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[8];
        System.arraycopy(Packet.intToByteArray_Little(sContent1),0,data,0,4);
        System.arraycopy(Packet.intToByteArray_Little(sContent2),0,data,4,4);
        mycamera.sendIOCtrl(0,
            16847,
            data);
      }
    }

  }


  /**
   * 4-byte int body under 20959.
   */
  public void setWIFIAutoOff(String did,int sContent1){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(sContent1),0,data,0,4);
        mycamera.sendIOCtrl(0,
            20959,
            data);
      }
    }

  }
  public void setShootingGap(String did,int sContent1,int sContent2){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[8];
        System.arraycopy(Packet.intToByteArray_Little(sContent1),0,data,0,4);
        System.arraycopy(Packet.intToByteArray_Little(sContent2),0,data,4,4);
        mycamera.sendIOCtrl(0,
            20957,
            data);
      }
    }

  }

  /**
   * 20-byte body of five ints in argument order: tag, week, start, stop, state; sent as 20953.
   */
  public void setRecordOnOff(String did,int tag,int week,int startMerecords,int stopMerecords,int state){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[20];
        System.arraycopy(Packet.intToByteArray_Little(tag),0,data,0,4);
        System.arraycopy(Packet.intToByteArray_Little(week),0,data,4,4);
        System.arraycopy(Packet.intToByteArray_Little(startMerecords),0,data,8,4);
        System.arraycopy(Packet.intToByteArray_Little(stopMerecords),0,data,12,4);
        System.arraycopy(Packet.intToByteArray_Little(state),0,data,16,4);
        mycamera.sendIOCtrl(0,
            20953,
            data);
      }
    }

  }

  public void setTPVol(String did,int sContent1){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(sContent1),0,data,0,4);
        mycamera.sendIOCtrl(0,
            16863,
            data);
      }
    }

  }

  /**
   * Body of two spaces under 16865.
   */
  public void getTPVol(String did){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        mycamera.sendIOCtrl(0,
            16865,
            "  ".getBytes());
      }
    }

  }

  public void setBodyWidthLevel(String did,int sContent1){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(sContent1),0,data,0,4);
        mycamera.sendIOCtrl(0,
            16867,
            data);
      }
    }

  }

  /**
   * 16869 with a 4-byte zero body.
   */
  public void getBodyParmInfo(String did){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        mycamera.sendIOCtrl(0,
            16869,
            data);
      }
    }

  }


  /**
   * Three ints in a 12-byte body under 16871.
   */
  public void setBodyTempMeasureTime(String did,int sContent1,int sContent2,int sContent3){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[12];
        System.arraycopy(Packet.intToByteArray_Little(sContent1),0,data,0,4);
        System.arraycopy(Packet.intToByteArray_Little(sContent2),0,data,4,4);
        System.arraycopy(Packet.intToByteArray_Little(sContent3),0,data,8,4);

        mycamera.sendIOCtrl(0,
            16871,
            data);
      }
    }

  }

  /**
   * 4-byte int body under 20961.
   */
  public void setSDCoverSwitch(String did,int sContent1){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(sContent1),0,data,0,4);

        mycamera.sendIOCtrl(0,
            20961,
            data);
      }
    }

  }

  /**
   * 20965 with a 4-byte zero body.
   */
  public void settakePhotoSnap(String did){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];

        mycamera.sendIOCtrl(0,
            20965,
            data);
      }
    }

  }

  /**
   * 4-byte int body under 20967.
   */
  public void settakeRecord(String did,int sContent1){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(sContent1),0,data,0,4);

        mycamera.sendIOCtrl(0,
            20967,
            data);
      }
    }

  }

  /**
   * A single zero byte as the 20969 body.
   */
  public void gettakeRecord(String did){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[1];

        mycamera.sendIOCtrl(0,
            20969,
            data);
      }
    }

  }

  /**
   * Four ints in a 16-byte body under 20971.
   */
  public void delFileinSDCard(String did,int sContent1,int sContent2,int sContent3,int sContent4){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[16];
        System.arraycopy(Packet.intToByteArray_Little(sContent1),0,data,0,4);
        System.arraycopy(Packet.intToByteArray_Little(sContent2),0,data,4,4);
        System.arraycopy(Packet.intToByteArray_Little(sContent3),0,data,8,4);
        System.arraycopy(Packet.intToByteArray_Little(sContent4),0,data,12,4);

        mycamera.sendIOCtrl(0,
            20971,
            data);
      }
    }

  }


  /**
   * 4-byte int body under 20973.
   */
  public void setDLJPIRdistance(String did,int sContent1){
    if (!isNewP2P(did))
    {
      MyCamera mycamera = getexistCamera(did);
      if (mycamera != null)
      {
        byte [] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(sContent1),0,data,0,4);
        mycamera.sendIOCtrl(0,
            20973,
            data);
      }
    }

  }

  /**
   * Starts showing as startShow does, then sends 10512 with a 28-byte body.
   */
  public void getDoorBellBitmap(String did,int type){
    if (!isNewP2P(did))
    {
      MyCamera mcamera = getexistCamera(did);
      if (mcamera != null) {
        if (!mcamera.isShowing()) {
          mcamera.sendIOCtrl(0,
              IOTYPE_INNER_SNDDATA_DELAY,
              AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(1));
          mcamera.setShowing(true);
        }

        mcamera.startShow(0, true);
        int size = 4;
        byte[] data = new byte[4+8+size*4];//请求类型 + 结束时间 + 4个时间戳
        byte [] cmd = Packet.intToByteArray_Little(10512);
        byte [] type_b = Packet.intToByteArray_Little(type);
        // Bytes 0–3 stay zero and the command number goes in bytes 4–7.
        System.arraycopy(cmd,0,data,4,4);
        System.arraycopy(type_b,0,data,8,4);
        // Writes type at 8, 12, 16 and 20, repeating the copy just above at i 0; bytes 24–27 stay
        // zero.
        for(int i = 0; i<size; i++){
          System.arraycopy(type_b,0,data,8+4*i,4);
        }
        mcamera.sendIOCtrl(0,
            10512,
            data);
      }
    }
  }

  /**
   * Sends the delayed-send command with content 1 and marks the camera showing only when it is not
   * already showing, then always calls startShow on channel 0.
   */
  public void startShow(String did){
    if (!isNewP2P(did))
    {
      MyCamera mcamera = getexistCamera(did);
      if (mcamera != null) {
        if (!mcamera.isShowing()) {
          mcamera.sendIOCtrl(0,
              IOTYPE_INNER_SNDDATA_DELAY,
              AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(1));
          mcamera.setShowing(true);
        }
        mcamera.startShow(0, true);

      }
    }
  }

  /**
   * NVR reads with a 4-byte zero body: 16428 here, 16434 in getNvrDiskInfo and 16386 in
   * getNvrDeviceList.
   */
  public void getNvrDeviceInfo(String did){
    if (!isNewP2P(did))
    {
      MyCamera mcamera = getexistCamera(did);
      if (mcamera != null) {
        byte[] data = new byte[4];
        mcamera.sendIOCtrl(0,
            16428,
            data);
      }
    }
  }

  public void getNvrDiskInfo(String did){
    if (!isNewP2P(did))
    {
      MyCamera mcamera = getexistCamera(did);
      if (mcamera != null) {
        byte[] data = new byte[4];
        mcamera.sendIOCtrl(0,
            16434,
            data);
      }
    }
  }

  public void getNvrDeviceList(String did){
    if (!isNewP2P(did)){
    MyCamera mcamera = getexistCamera(did);
    if (mcamera != null) {
      byte[] data = new byte[4];
      mcamera.sendIOCtrl(0,
          16386,
          data);
    }
  }
}



  /**
   * Flag 1 at byte 0 of a 4-byte body under 65615; the overload below sends 0x888888 and a level
   * under the same command.
   */
  public void sendLogControl(String did){
  if (!isNewP2P(did)){
  MyCamera mcamera = getexistCamera(did);
  if (mcamera != null) {
    byte[] data = new byte[4];
    data[0] = 1;
    mcamera.sendIOCtrl(0,
        65615,
        data);
  }
  }
}

  /**
   * A 4-byte zero body under 16768.
   */
  public void testPush(String did){
    if (!isNewP2P(did)){
    MyCamera mcamera = getexistCamera(did);
    if (mcamera != null) {
      byte[] data = Packet.intToByteArray_Little(0);
      mcamera.sendIOCtrl(0,
          16768,
          data);
    }
    }
  }

  /**
   * 8-byte body: 0x888888 packed in bytes 0–3 and logLevel in bytes 4–7.
   */
  public void sendLogControl(String did,int logLevel){
    if (!isNewP2P(did)){
    MyCamera mcamera = getexistCamera(did);
    if (mcamera != null) {
      byte[] data = new byte[8];
      byte[] flag = Packet.intToByteArray_Little(0x888888);
      byte[] level = Packet.intToByteArray_Little(logLevel);
      System.arraycopy(flag,0,data,0,4);
      System.arraycopy(level,0,data,4,4);
      mcamera.sendIOCtrl(0,
          65615,
          data);
    }
    }
  }

  /**
   * Only push IDs longer than 10 characters are sent; shorter ones send nothing. The body is 260
   * bytes: command 10506 in bytes 0–3 and up to 256 bytes of the ID after it, zero-padded. The
   * length check counts characters while the copy counts bytes.
   */
  public void configGooglePush(String did, String pushID){
    if (!isNewP2P(did)){
    MyCamera mcamera = getexistCamera(did);
    if (mcamera != null) {
      if (pushID.length()>10) {
        byte[] data = new byte[4+256];
        byte[] cmd = Packet.intToByteArray_Little(10506);
        byte[] pushData = pushID.getBytes();
        System.arraycopy(cmd,0,data,0,4);
        if(pushData.length<256) {
          System.arraycopy(pushData, 0, data, 4, pushData.length);
        }else {
          System.arraycopy(pushData, 0, data, 4, 256);
        }
        mcamera.sendIOCtrl(0,
            10506,
            data);
      }
    }
    }
  }
}
