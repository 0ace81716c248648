/*
 * Subclass of Camera that turns the base class's frame, buffer and control-reply hooks into calls
 * on listeners the app registers. Each video or audio frame goes to the registered play listener
 * and also to the LiveAboutImplement or PlaybackImplement singleton. Buffered counts go to
 * mgetCountBack, and a cleared buffer is reported to ShouldClearBuffer. receiveIOCtrl handles
 * login, event-list and playback replies itself and offers every other type to GatewayReplies,
 * then GatewayDataReplies, then CameraReplies. Each callback reads its listener field once into a
 * local, so the null check and the call use the same object even if the field is swapped
 * meanwhile.
 */
package com.tutk.IOTC;

import android.content.Context;
import com.calvanix.callback.BridgeService;
import com.calvanix.pushManager.LoginDeviceCallBack;
import com.calvanix.pushManager.ShouldClearBuffer;
import com.dordenex.callback.LiveAboutImplement;
import com.dordenex.callback.PlaybackImplement;
import com.dordenex.utils.LogHelper;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/** The app's camera: its listeners, its playback state, and the routing of device replies. */
public class MyCamera extends Camera {
    /** Reply types: a reply to request type T has type T + 1. */
    static final int IOTYPE_LOGIN_RESP = 8508 + 1;
    /**
     * NVR login replies take the same path as plain login replies, including the version read.
     */
    static final int IOTYPE_LOGIN_NVR_RESP = 16402 + 1;
    static final int IOTYPE_EVENT_LIST_RESP = 8480 + 1;
    static final int IOTYPE_PLAYBACK_RESP = 796 + 1;
    static final int IOTYPE_BITMAP_PLAYBACK_RESP = 10261 + 1;
    static final int IOTYPE_NVR_PLAYBACK_RESP = 16658 + 1;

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
    /**
     * Running count of received video frames, shared by both video consumers.
     */
    private int frameNo;

    /**
     * The view credentials start equal to the login account and password; setmViewAcc and
     * setmViewPwd can change them later without touching the login pair.
     */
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

    /**
     * Replaces any earlier play listener. Null stops the frame, audio, record-search and
     * playback-control callbacks, because each of them checks for null.
     */
    public void registerIOTCListener(BridgeService.PlayInterface listener) {
        playListener = listener;
    }

    public void registerGSListener(BridgeService.CallBack_GSetSystemParmCallbackResult listener) {
        gsListener = listener;
    }

    /**
     * Package-private accessors, visible to the reply routers in this package that are handed this
     * camera.
     */
    BridgeService.PlayInterface getMainListener() {
        return mainListener;
    }

    BridgeService.PlayInterface getPlayListener() {
        return playListener;
    }

    BridgeService.CallBack_GSetSystemParmCallbackResult getGSListener() {
        return gsListener;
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

    @Override
    protected void receiveVideo(int codec, AVFrame frame) {
        // Pre-increment, so the first frame is numbered 1, and the same n goes to both consumers
        // so their numbering agrees.
        int n = ++frameNo;
        BridgeService.PlayInterface play = playListener;
        if (play != null) play.callBackH264Data(mUID, frame.frmData, codec, frame.frmData.length, n, 0, frame);
        // The live consumer gets every frame even when no play listener is set; the timestamp is
        // cast to int, keeping only its low 32 bits.
        LiveAboutImplement.getInstance().getVideoDataCallback(mUID, frame.frmData, 0, frame.frmData.length,
                (int) frame.getTimeStamp(), n, frame);
    }

    @Override
    protected void receiveAudio(int codec, AVFrame frame) {
        BridgeService.PlayInterface play = playListener;
        if (play != null) play.callBackAudioData(frame.frmData, frame.frmData.length, codec, frame.getTimeStamp());
        // The playback singleton also gets every audio frame, with 0 in the position where the
        // play listener gets the codec.
        PlaybackImplement.getInstance().callBackAudioData(frame.frmData, frame.frmData.length, 0, frame.getTimeStamp());
    }

    @Override
    protected void reportBuffered(int count) {
        getCountBack countBack = mgetCountBack;
        // The count is forwarded unchanged and dropped when no counter listener is set.
        if (countBack != null) countBack.countback(count);
    }

    /** Dropping the queued frames makes the player's buffered audio stale too. */
    @Override
    public void ClearBuf(int avChannel) {
        // The base buffer is cleared first, so the listener hears of it only after the frames are
        // gone.
        super.ClearBuf(avChannel);
        ShouldClearBuffer clear = mShouldClearBuffer;
        if (clear != null) clear.shouldClearBuffer();
    }

    /**
     * Event list reply, one a file: [0] int files in all, [4] int index, [8] int record type,
     * [12] int size, [16] long start, [24] int end, [28] file name; none when the total is 0.
     */
    private void eventListReply(byte[] d) {
        BridgeService.PlayInterface play = playListener;
        // Stops with no listener, with fewer than the 28 fixed bytes, or with a total of 0 files.
        // A reply of exactly 28 bytes gives an empty file name.
        if (play == null || d.length < 28 || Packet.byteArrayToInt_Little(d, 0) == 0) return;
        // The start is the only 8-byte field, so it is read as a little-endian long through
        // ByteBuffer, since Packet reads only ints and shorts.
        long start = ByteBuffer.wrap(d, 16, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
        // The arguments go out in a different order from the layout: name, size@12, start@16,
        // end@24, type@8, index@4, total@0.
        play.callBackRecordFileSearchResult(mUID, Arrays.copyOfRange(d, 28, d.length), Packet.byteArrayToInt_Little(d, 12),
                start, Packet.byteArrayToInt_Little(d, 24), Packet.byteArrayToInt_Little(d, 8),
                Packet.byteArrayToInt_Little(d, 4), Packet.byteArrayToInt_Little(d, 0));
    }

    /** Playback control reply: the request's time and command at their offsets in the request. */
    private void playbackReply(byte[] d, int timeAt) {
        BridgeService.PlayInterface play = playListener;
        // Needs 12 bytes from timeAt: the time is at timeAt, the command at timeAt + 8, and the
        // int between them is skipped. Example: NVR replies use timeAt 4, so they need 16 bytes
        // and are read at offsets 4 and 12.
        if (play != null && d.length >= timeAt + 12) {
            play.callBack_PlayBackControlResult(mUID, Packet.byteArrayToInt_Little(d, timeAt),
                    Packet.byteArrayToInt_Little(d, timeAt + 8));
        }
    }

    /** Login reply: result code (int), then the gateway's protocol version (int). */
    @Override
    protected void receiveIOCtrl(int type, byte[] data) {
        LogHelper.d("MyCamera", mUID + " reply " + type + " len " + data.length);
        switch (type) {
            case IOTYPE_LOGIN_RESP:
            case IOTYPE_LOGIN_NVR_RESP:
                // The version is read only when 8 bytes are present; a shorter reply leaves
                // versionData at its last value, yet the login callback still gets the whole
                // array.
                if (data.length >= 8) versionData = Packet.byteArrayToInt_Little(data, 4);
                LoginDeviceCallBack.getInstance().LoginDeviceCallBack(data);
                break;
            case IOTYPE_EVENT_LIST_RESP:
                eventListReply(data);
                break;
            case IOTYPE_PLAYBACK_RESP:
            case IOTYPE_BITMAP_PLAYBACK_RESP:
                // Plain and bitmap playback replies start with the time, while NVR replies put 4
                // bytes before it.
                playbackReply(data, 0);
                break;
            case IOTYPE_NVR_PLAYBACK_RESP:
                playbackReply(data, 4);
                break;
            default:
                // Short-circuit: GatewayDataReplies is asked only if GatewayReplies returned
                // false, and CameraReplies only if both did; its result is ignored.
                if (!GatewayReplies.route(this, type, data) && !GatewayDataReplies.route(this, type, data)) {
                    CameraReplies.route(this, type, data);
                }
                break;
        }
    }
}
