/*
 * Keeps one P2P session with a device and moves its traffic across four threads. connect opens the
 * session on a short-lived thread and, on success, starts a receive thread and a video thread tied
 * to that attempt's generation. start adds a single send thread that drains the command queue once
 * a session is open. Session, generation, started and the queue change only under the cmdQueue
 * monitor, whose notifyAll wakes the send thread. Raising generation in connect or disconnect
 * makes older receive and video threads stop on their next pass.
 */
package com.tutk.IOTC;

import com.dordenex.utils.LogHelper;
import com.calvanix.pushManager.LoginDeviceCallback_Manager;
import com.cs2.p2p.Model.DIDModel;
import com.mp4.RecordHelperMp4v2;
import com.p2p.P2PSDK;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A P2P session with one device. connect opens it in the background and reports each change of
 * its state through LoginDeviceCallback_Manager; start lets the queued commands go out in order
 * on a send thread; a receive thread hands each message the device sends to receiveIOCtrl, and
 * each audio frame to receiveAudio while listening; video frames, while showing, wait in a queue
 * that a video thread empties into receiveVideo at their frame rate. Frames go to the recorder
 * while it is saving.
 */
public class Camera {
    /** Session states, as reported to LoginDeviceCallback_Manager. */
    public static final int CONNECTION_STATE_CONNECTED = 10;
    public static final int CONNECTION_STATE_CONNECT_FAILED = 11;
    public static final int CONNECTION_STATE_CONNECTING = 12;
    public static final int CONNECTION_STATE_DISCONNECTED = 13;

    /** The camera's own marker (0x1FF): not sent; the queue waits before what follows. */
    static final int IOTYPE_INNER_SNDDATA_DELAY = 0x01ff;
    /**
     * Pause the send thread takes for each delay marker; markers queued back to back add up, so
     * two in a row hold the next command for 200 ms.
     */
    static final int SEND_DELAY_MS = 100;

    /**
     * One SDK instance shared by every Camera, so init and uninit act on all of them at once.
     */
    private static final P2PSDK sdk = P2PSDK.getInstance();

    public boolean isNvrHost;

    protected String mUID;
    /**
     * These start empty, so the getters return an empty string rather than null before start is
     * called.
     */
    protected String mAccount = "";
    protected String mPassword = "";
    protected String mViewAcc = "";
    protected String mViewPwd = "";

    /**
     * Pending commands in send order. Its monitor also guards session, generation and started, and
     * it is what sendLoop waits on.
     */
    private final CmdBufferQueue cmdQueue = new CmdBufferQueue();
    /**
     * -1 means no open session; sendLoop and avSendAudioData do nothing while it is negative.
     */
    private volatile int session = -1;
    /**
     * Raised by each connect and disconnect. Every connect, receive and video thread keeps the
     * value it started under, and stops (or closes its late session) once this moves on.
     */
    private volatile int generation;
    /**
     * Set by start and cleared by disconnect. sendLoop holds queued commands until it is true, so
     * commands queued right after connect wait for start.
     */
    private volatile boolean started;
    /**
     * Created by the first start and never replaced, so one send thread serves every later session
     * of this Camera.
     */
    private Thread sendThread;

    /**
     * Gates both the queueing of video frames in receiveFrame and their delivery in videoLoop.
     */
    private volatile boolean showing;
    private volatile boolean startLiveStream;
    private volatile boolean listening;
    private volatile boolean speaking;
    private volatile long timeTick;
    /**
     * Video frames waiting for videoLoop. It has no bound: frames that arrive faster than their
     * frame rate build up until ClearBuf or disconnect empties it.
     */
    private final LinkedBlockingQueue<Frame> videoFrames = new LinkedBlockingQueue<>();
    /**
     * setRecodeHelper turns null into a fresh helper, so receiveFrame always has one to ask.
     */
    private RecordHelperMp4v2 recodeHelper = new RecordHelperMp4v2();

    public static void init() {
        sdk.initializeP2P(DIDModel.initString);
    }

    public static void uninit() {
        sdk.deInitialize();
    }

    public String getUID() {
        return mUID;
    }

    /** Opens the session to uid in the background, reporting connecting, then the outcome. */
    public void connect(final String uid) {
        mUID = uid;
        final int gen;
        final int old;
        // The generation is raised and the old session detached in one step under the lock. A
        // connect thread still running for an earlier call then sees the mismatch, and the send
        // thread can't pick up the old session id.
        synchronized (cmdQueue) {
            gen = ++generation;
            old = session;
            session = -1;
            // Commands queued for the earlier device are dropped rather than sent to the new one.
            cmdQueue.clear();
        }
        // Closed after the lock is released, so the lock is held only for the field changes.
        if (old >= 0) sdk.sessionClose(old);
        reportState(CONNECTION_STATE_CONNECTING);
        new Thread("Connect-" + uid) {
            @Override
            public void run() {
                // Blocks until the SDK opens the session or fails; a negative id is the failure.
                int sid = sdk.sessionOpen(uid);
                synchronized (cmdQueue) {
                    // A newer connect or a disconnect ran meanwhile, so this attempt is stale: its
                    // session is closed and no state is reported.
                    if (gen != generation) {
                        if (sid >= 0) sdk.sessionClose(sid);
                        return;
                    }
                    if (sid < 0) {
                        // On failure the queue is emptied, so commands queued for this attempt
                        // don't wait for a later session.
                        cmdQueue.clear();
                    } else {
                        session = sid;
                        // Wakes the send thread, which may already hold commands and be waiting
                        // only for a session.
                        cmdQueue.notifyAll();
                    }
                }
                if (sid < 0) {
                    LogHelper.d("Camera", "connect " + uid + " failed: " + sid);
                    reportState(CONNECTION_STATE_CONNECT_FAILED);
                    return;
                }
                // The receive thread gets sid directly rather than reading the session field, so
                // it reads from, and finally closes, exactly the session this attempt opened.
                new Thread(() -> receiveLoop(sid, gen), "Recv-" + uid).start();
                new Thread(() -> videoLoop(gen), "Video-" + uid).start();
                // Reported after both threads are running, so replies to commands sent in reaction
                // to CONNECTED are already being read.
                reportState(CONNECTION_STATE_CONNECTED);
            }
        }.start();
    }

    /** Starts command traffic on the session with this account. */
    public void start(int avChannel, String account, String password) {
        mAccount = account;
        mPassword = password;
        synchronized (cmdQueue) {
            started = true;
            // Only the first start creates the thread; later calls just set started and wake it.
            if (sendThread == null) {
                sendThread = new Thread(this::sendLoop, "Send-" + mUID);
                sendThread.start();
            }
            cmdQueue.notifyAll();
        }
    }

    public void disconnect() {
        int sid;
        synchronized (cmdQueue) {
            // Like connect, this ends the receive and video threads within one 200 ms wait. Unlike
            // connect, it clears started, so after a later connect, start must be called again
            // before commands go out.
            generation++;
            sid = session;
            session = -1;
            started = false;
            cmdQueue.clear();
            cmdQueue.notifyAll();
        }
        // Cleared outside the lock; they are volatile, so the threads see the change on their next
        // check.
        showing = false;
        listening = false;
        speaking = false;
        videoFrames.clear();
        if (sid >= 0) {
            sdk.sessionClose(sid);
            // DISCONNECTED is reported only if a session was open. A disconnect during a pending
            // connect reports nothing, and the pending attempt then closes its own session as
            // stale.
            reportState(CONNECTION_STATE_DISCONNECTED);
        }
    }

    public void sendIOCtrl(int avChannel, int type, byte[] data) {
        synchronized (cmdQueue) {
            // Only queues the command. It goes out when sendLoop reaches it, after start and once
            // a session is open; connect, disconnect and a failed connect drop whatever is still
            // queued.
            cmdQueue.enqueue(new IotcCmdBuffer(type, data));
            cmdQueue.notifyAll();
        }
    }

    private void sendLoop() {
        while (true) {
            IotcCmdBuffer cmd;
            int sid;
            synchronized (cmdQueue) {
                // Sleeps until started, a session and a command are all present, then takes the
                // command and the session id together, so both belong to the same session.
                while (!started || session < 0 || cmdQueue.getSize() == 0) {
                    try {
                        cmdQueue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                cmd = cmdQueue.dequeue();
                sid = session;
            }
            // The delay marker is slept on and never sent, which spaces the commands on either
            // side of it SEND_DELAY_MS apart.
            if (cmd.cmd == IOTYPE_INNER_SNDDATA_DELAY) {
                try {
                    Thread.sleep(SEND_DELAY_MS);
                } catch (InterruptedException e) {
                    return;
                }
            } else {
                // Sent outside the lock, so new commands can be queued while this send runs.
                sdk.sessionSend(sid, P2PSDK.CHANNEL_IOCTRL, cmd.cmd, cmd.data);
            }
        }
    }

    private void receiveLoop(int sid, int gen) {
        while (gen == generation) {
            P2PSDK.Packet p;
            try {
                // The 200 ms timeout lets the loop notice a change of generation even when the
                // device sends nothing.
                p = sdk.sessionRead(sid, 200);
            } catch (InterruptedException e) {
                return;
            }
            if (!sdk.sessionIsOpen(sid)) {
                boolean lost;
                synchronized (cmdQueue) {
                    // Only the current generation's loss clears session and reports DISCONNECTED;
                    // a stale thread just closes its own session quietly.
                    lost = gen == generation;
                    if (lost) session = -1;
                }
                sdk.sessionClose(sid);
                if (lost) reportState(CONNECTION_STATE_DISCONNECTED);
                return;
            }
            try {
                // Control-channel packets go to receiveIOCtrl whatever their length. Any other
                // packet needs at least the frame header, and shorter ones are dropped.
                if (p != null && p.channel == P2PSDK.CHANNEL_IOCTRL) {
                    receiveIOCtrl(p.type, p.data);
                } else if (p != null && p.data.length >= P2PSDK.FRAME_HEADER) {
                    receiveFrame(p);
                }
            } catch (RuntimeException e) {
                // A bad message is logged and skipped, so one unreadable packet doesn't end the
                // receive thread.
                LogHelper.e("Camera", mUID + " dropped a message it couldn't read: " + e);
            }
        }
    }

    /** A frame: the codec in the packet type, the frame info (P2PSDK) before the bytes. */
    private void receiveFrame(P2PSDK.Packet p) {
        byte[] d = p.data;
        // The payload after the header is copied out, so the frame holds its own bytes apart from
        // the packet.
        AVFrame frame = new AVFrame(Arrays.copyOfRange(d, P2PSDK.FRAME_HEADER, d.length), d.length - P2PSDK.FRAME_HEADER);
        // The header is little-endian: a 32-bit time stamp at 0, masked to stay unsigned in the
        // long, then 16-bit width at 4 and height at 6, then one byte each of flags at 8 and frame
        // rate at 9. For example, bytes 40 01 at offset 4 give a width of 0x0140 = 320.
        frame.timeStamp = Packet.byteArrayToInt_Little(d, 0) & 0xFFFFFFFFL;
        frame.setVideoWidth(Packet.byteArrayToShort_Little(d, 4) & 0xFFFF);
        frame.setVideoHeight(Packet.byteArrayToShort_Little(d, 6) & 0xFFFF);
        frame.flags = d[8] & 0xFF;
        frame.frameRate = d[9] & 0xFF;
        // Video is recorded as it arrives but shown later by videoLoop. Frames that arrive while
        // not showing are neither recorded nor queued.
        if (p.channel == P2PSDK.CHANNEL_VIDEO && showing) {
            if (recodeHelper.isSavingVideo()) recodeHelper.saveAvFrame(frame);
            videoFrames.add(new Frame(p.type, frame));
        } else if (p.channel == P2PSDK.CHANNEL_AUDIO && listening) {
            receiveAudio(p.type, frame);
            // The recorder takes the bytes away, so it comes last.
            if (recodeHelper.isSavingVideo()) recodeHelper.saveAudioFrame(frame);
        }
    }

    /** Shows the queued frames one by one at their frame rate (15 when not given). */
    private void videoLoop(int gen) {
        while (gen == generation) {
            try {
                // The timeout makes the loop recheck the generation at least every 200 ms.
                Frame f = videoFrames.poll(200, TimeUnit.MILLISECONDS);
                if (f == null) continue;
                // showing is checked again, since stopShow may have come after the frame was
                // queued.
                if (showing) receiveVideo(f.codec, f.frame);
                reportBuffered(videoFrames.size());
                int fps = f.frame.getbFramesradio();
                // Paces playback by getbFramesradio. A value of 25 sleeps 1000/25 = 40 ms; zero or
                // less uses 15, which is 66 ms after integer division.
                Thread.sleep(1000 / (fps > 0 ? fps : 15));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A video frame being shown; MyCamera hands it to the listeners. */
    protected void receiveVideo(int codec, AVFrame frame) {
    }

    /** An audio frame heard; MyCamera hands it to the listeners. */
    protected void receiveAudio(int codec, AVFrame frame) {
    }

    /** The number of video frames still queued, after each one shown. */
    protected void reportBuffered(int count) {
    }

    /**
     * Pairs a queued video frame with the packet type it came with, which receiveVideo takes as
     * the codec.
     */
    private static final class Frame {
        final int codec;
        final AVFrame frame;

        Frame(int codec, AVFrame frame) {
            this.codec = codec;
            this.frame = frame;
        }
    }

    /** A message the device sent; MyCamera routes it by type. */
    protected void receiveIOCtrl(int type, byte[] data) {
    }

    protected void reportState(int state) {
        // Every state change goes to the shared login callback with this Camera's UID; the true
        // and -1 arguments are the same on every call.
        LoginDeviceCallback_Manager.getInstance().loginDevicecallback(state, mUID, true, -1);
    }

    public String getAccount() {
        return mAccount;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getViewAcc() {
        return mViewAcc;
    }

    public String getViewPwd() {
        return mViewPwd;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void startShow(int avChannel, boolean clearBuffer) {
        // Clearing first drops frames left from an earlier showing, so playback resumes with
        // current frames.
        if (clearBuffer) ClearBuf(avChannel);
        showing = true;
    }

    public void stopShow(int avChannel) {
        // showing is cleared before the queue, so receiveFrame stops adding while the queue
        // empties.
        showing = false;
        ClearBuf(avChannel);
    }

    public void setStartLiveStream(boolean start) {
        startLiveStream = start;
    }

    public void ClearBuf(int avChannel) {
        // avChannel plays no part: there is one video queue per Camera.
        videoFrames.clear();
    }

    public void ClearAllBuf() {
        ClearBuf(0);
    }

    public void setTimeTick(long timeTick) {
        this.timeTick = timeTick;
    }

    public long getTimeTick() {
        return timeTick;
    }

    public RecordHelperMp4v2 getRecodeHelper() {
        return recodeHelper;
    }

    public void setRecodeHelper(RecordHelperMp4v2 helper) {
        recodeHelper = helper == null ? new RecordHelperMp4v2() : helper;
    }

    public void stopRecode(int avChannel, boolean stop) {
        // Stops whatever recording the current helper holds; the channel and the flag play no
        // part.
        recodeHelper.stopRecord();
    }

    public void startListening(int avChannel) {
        listening = true;
    }

    public void stopListening(int avChannel) {
        listening = false;
    }

    public void startSpeaking(int avChannel) {
        speaking = true;
    }

    public void stopSpeaking(int avChannel) {
        speaking = false;
    }

    /** Sends the talk audio to the device while speaking. */
    public void avSendAudioData(byte[] data, int len, int avChannel) {
        // session is read once, so the check and the send use the same id.
        int sid = session;
        if (speaking && sid >= 0) {
            // Copies the first len bytes, so data may be a larger buffer. A len beyond data's
            // length makes System.arraycopy throw.
            byte[] frame = new byte[len];
            System.arraycopy(data, 0, frame, 0, len);
            // Talk audio goes straight out on the audio channel with type 0, bypassing the command
            // queue and started.
            sdk.sessionSend(sid, P2PSDK.CHANNEL_AUDIO, 0, frame);
        }
    }
}
