package com.tutk.IOTC;

import android.content.Context;
import com.calvanix.callback.BridgeService;
import com.calvanix.pushManager.LoginDeviceCallBack;
import com.calvanix.pushManager.ShouldClearBuffer;
import com.dordenex.utils.LogHelper;

/** The app's camera: its listeners, its playback state, and the routing of device replies. */
public class MyCamera extends Camera {
    /** Reply types: a reply to request type T has type T + 1. */
    static final int IOTYPE_LOGIN_RESP = 8508 + 1;
    static final int IOTYPE_LOGIN_NVR_RESP = 16402 + 1;

    public int connectState = -1;
    public boolean isLowPowerDevice;
    public getCountBack mgetCountBack;
    public boolean Stop;
    /** The gateway's protocol version from its login reply; 1 or more is multi-channel. */
    public int versionData;

    private final String mName;
    private Context mContext;
    private BridgeService.PlayInterface mainListener;
    private BridgeService.PlayInterface playListener;
    private BridgeService.CallBack_GSetSystemParmCallbackResult gsListener;
    private ShouldClearBuffer mShouldClearBuffer;
    private boolean timeTickInit;
    private int bOptionIdex;

    public MyCamera(String name, String uid, String acc, String pwd) {
        mName = name;
        mUID = uid;
        mAccount = acc;
        mPassword = pwd;
        mViewAcc = acc;
        mViewPwd = pwd;
    }

    public void setmViewAcc(String acc) {
        mViewAcc = acc;
    }

    public void setmViewPwd(String pwd) {
        mViewPwd = pwd;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void registerMainListeners(BridgeService.PlayInterface listener) {
        mainListener = listener;
    }

    public void registerIOTCListener(BridgeService.PlayInterface listener) {
        playListener = listener;
    }

    public void registerGSListener(BridgeService.CallBack_GSetSystemParmCallbackResult listener) {
        gsListener = listener;
    }

    public void setmShouldClearBuffer(ShouldClearBuffer shouldClearBuffer) {
        mShouldClearBuffer = shouldClearBuffer;
    }

    public void setTimeTickinit(boolean init) {
        timeTickInit = init;
    }

    public void setbOptionIdex(int option) {
        bOptionIdex = option;
    }

    public int getbOptionIdex() {
        return bOptionIdex;
    }

    /** Login reply: result code (int), then the gateway's protocol version (int). */
    @Override
    protected void receiveIOCtrl(int type, byte[] data) {
        LogHelper.d("MyCamera", mUID + " reply " + type + " len " + data.length);
        switch (type) {
            case IOTYPE_LOGIN_RESP:
            case IOTYPE_LOGIN_NVR_RESP:
                if (data.length >= 8) versionData = Packet.byteArrayToInt_Little(data, 4);
                LoginDeviceCallBack.getInstance().LoginDeviceCallBack(data);
                break;
            default:
                if (!GatewayReplies.route(this, type, data) && !GatewayDataReplies.route(this, type, data)) {
                    CameraReplies.route(this, type, data);
                }
                break;
        }
    }
}
