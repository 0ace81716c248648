// Device stand-in behind the P2PSDK stand-in: a test or the example puts a device up under a
// UID, reads every command the app sends and sends the device's replies, pushes and frames.
// It decides no answer on its own. sendFrame puts the frame info of P2PSDK before a frame.
package com.p2p;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class P2PDevice {
    private static final Map<String, P2PDevice> up = new ConcurrentHashMap<>();

    public final String uid;
    private final List<P2PSDK.Session> sessions = new CopyOnWriteArrayList<>();
    private final List<P2PSDK.Packet> kept = new CopyOnWriteArrayList<>();
    private final LinkedBlockingQueue<P2PSDK.Packet> unread = new LinkedBlockingQueue<>();

    private P2PDevice(String uid) {
        this.uid = uid;
    }

    public static P2PDevice putUp(String uid) {
        P2PDevice device = new P2PDevice(uid);
        up.put(uid, device);
        return device;
    }

    static P2PDevice find(String uid) {
        return uid == null ? null : up.get(uid);
    }

    /** Takes the device down: its sessions close as a lost connection would. */
    public void takeDown() {
        up.remove(uid, this);
        for (P2PSDK.Session s : sessions) {
            sessions.remove(s);
            s.lost = true;
            s.toApp.offer(P2PSDK.CLOSED);
        }
    }

    void attach(P2PSDK.Session s) {
        sessions.add(s);
    }

    void detach(P2PSDK.Session s) {
        sessions.remove(s);
    }

    void received(P2PSDK.Packet p) {
        kept.add(p);
        unread.add(p);
    }

    public boolean isConnected() {
        return !sessions.isEmpty();
    }

    /** Every packet the app has sent, in order. */
    public List<P2PSDK.Packet> commands() {
        return new ArrayList<>(kept);
    }

    /** The next command the app sends (of any type, on the IOCtrl channel), or null on time-out. */
    public P2PSDK.Packet nextCommand(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            P2PSDK.Packet p = unread.poll(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (p == null || p.channel == P2PSDK.CHANNEL_IOCTRL) return p;
        }
    }

    /** The next command of this type, skipping others; null on time-out. */
    public P2PSDK.Packet nextCommand(int type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        P2PSDK.Packet p;
        do {
            p = nextCommand(Math.max(0, end - System.currentTimeMillis()));
        } while (p != null && p.type != type);
        return p;
    }

    /** Sends a reply or push to the app. */
    public void reply(int type, byte[] data) {
        send(P2PSDK.CHANNEL_IOCTRL, type, data);
    }

    /** Sends a frame with its frame info (layout in P2PSDK). */
    public void sendFrame(int channel, int codec, int timeStamp, int width, int height, int flags, int fps, byte[] data) {
        ByteBuffer b = ByteBuffer.allocate(P2PSDK.FRAME_HEADER + data.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(timeStamp).putShort((short) width).putShort((short) height).put((byte) flags).put((byte) fps);
        send(channel, codec, b.putShort((short) 0).put(data).array());
    }

    /** Sends a packet on any channel (video and audio frames for the media path). */
    public void send(int channel, int type, byte[] data) {
        for (P2PSDK.Session s : sessions) s.toApp.add(new P2PSDK.Packet(channel, type, data.clone()));
    }
}
