// Stand-in for the native P2P library's Java face. The library can't be had here: sessions
// run in-process to the devices that P2PDevice (the device stand-in) puts up under a UID.
// A frame from the device (CHANNEL_VIDEO, CHANNEL_AUDIO) has the codec as its type and starts with
// a FRAME_HEADER-byte frame info, little-endian: [0] int timestamp (s), [4] short width,
// [6] short height, [8] flags (bit 0 key frame), [9] frames per second, [10] 2 zero bytes.
// Talk audio from the app goes on CHANNEL_AUDIO as plain bytes.
package com.p2p;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class P2PSDK {
    public static final int ERROR_NOT_INITIALIZED = -1;
    public static final int ERROR_DEVICE_OFFLINE = -3;
    public static final int ERROR_INVALID_SESSION = -11;
    /** A connection takes this long, as a handshake over a network would. */
    static final int CONNECT_LATENCY_MS = 100;

    /** The channels a session carries. */
    public static final int CHANNEL_IOCTRL = 0;
    public static final int CHANNEL_VIDEO = 1;
    public static final int CHANNEL_AUDIO = 2;
    public static final int FRAME_HEADER = 12;

    /** One message on a session: its channel, type and bytes. */
    public static class Packet {
        public final int channel;
        public final int type;
        public final byte[] data;

        public Packet(int channel, int type, byte[] data) {
            this.channel = channel;
            this.type = type;
            this.data = data;
        }
    }

    static final Packet CLOSED = new Packet(-1, -1, new byte[0]);

    static class Session {
        final P2PDevice device;
        final LinkedBlockingQueue<Packet> toApp = new LinkedBlockingQueue<>();
        /** The device went away: the session is dead until the app closes it. */
        volatile boolean lost;

        Session(P2PDevice device) {
            this.device = device;
        }
    }

    private static final P2PSDK instance = new P2PSDK();

    public boolean mIsConnectionTesterRun = true;
    private volatile boolean initialized;
    private final AtomicInteger nextSession = new AtomicInteger();
    private final Map<Integer, Session> sessions = new ConcurrentHashMap<>();

    public static P2PSDK getInstance() {
        return instance;
    }

    public void configP2PSDK(Context context) {
    }

    public int initializeP2P(String initString) {
        initialized = true;
        return 0;
    }

    public void networkDetect(String initString) {
    }

    /** Closes every session and leaves the library down until initializeP2P. */
    public void deInitialize() {
        initialized = false;
        for (Integer id : sessions.keySet()) sessionClose(id);
    }

    /** Opens a session to the device up under uid: its id, or a negative error. */
    public int sessionOpen(String uid) {
        if (!initialized) return ERROR_NOT_INITIALIZED;
        try {
            Thread.sleep(CONNECT_LATENCY_MS);
        } catch (InterruptedException e) {
            return ERROR_DEVICE_OFFLINE;
        }
        P2PDevice device = P2PDevice.find(uid);
        if (device == null) return ERROR_DEVICE_OFFLINE;
        int id = nextSession.incrementAndGet();
        Session session = new Session(device);
        sessions.put(id, session);
        device.attach(session);
        return id;
    }

    public int sessionSend(int session, int channel, int type, byte[] data) {
        Session s = sessions.get(session);
        if (s == null) return ERROR_INVALID_SESSION;
        s.device.received(new Packet(channel, type, data.clone()));
        return 0;
    }

    /** The next packet from the device, null when none came within the timeout. */
    public Packet sessionRead(int session, int timeoutMs) throws InterruptedException {
        Session s = sessions.get(session);
        if (s == null) return CLOSED;
        Packet p = s.toApp.poll(timeoutMs, TimeUnit.MILLISECONDS);
        return p == CLOSED ? null : p;
    }

    public boolean sessionIsOpen(int session) {
        Session s = sessions.get(session);
        return s != null && !s.lost;
    }

    public void sessionClose(int session) {
        Session s = sessions.remove(session);
        if (s != null) {
            s.device.detach(s);
            s.toApp.offer(CLOSED);
        }
    }
}
