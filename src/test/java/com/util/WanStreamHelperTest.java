/*
 * Plays the device side of WanStreamHelper over loopback. A TCP server accepts the helper's link
 * and a UDP socket catches its start-up datagram. The request helper reads the app's
 * 20-byte-header requests, answers heartbeats when asked and returns the awaited command. The head
 * helper builds 40-byte-header responses. Frames written to the socket must reach the listener
 * whole, through the frames queue. A broken link, whether from unanswered heartbeats or a closed
 * socket, must reach onSocketFailed, through the failed queue. The RealSleep shadow makes the
 * helper's pacing take real time, which the heartbeat timeout relies on.
 */
package com.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import com.tutk.IOTC.Packet;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WanStreamHelperTest.RealSleep.class)
public class WanStreamHelperTest {
    /**
     * Begins every header in both directions, and each request is checked to start with it.
     */
    private static final int MAGIC = 1896313863;

    /** The helper paces its threads with SystemClock.sleep: let it take real time here. */
    @Implements(SystemClock.class)
    public static class RealSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, so a thread being stopped still sees it.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static byte[] head(int command, byte[] body) {
        // Builds a device response: a 40-byte header with the magic at 0, the command at 4 and the
        // body length at 8, followed by the body from offset 40. All other header bytes stay zero.
        byte[] b = new byte[40 + body.length];
        System.arraycopy(Packet.intToByteArray_Little(MAGIC), 0, b, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(command), 0, b, 4, 4);
        System.arraycopy(Packet.intToByteArray_Little(body.length), 0, b, 8, 4);
        System.arraycopy(body, 0, b, 40, body.length);
        return b;
    }

    /** Reads the app's requests (20-byte header + length@8) until one of the given command arrives. */
    private static byte[] request(DataInputStream in, OutputStream out, int command, boolean answerHeartbeats) throws Exception {
        while (true) {
            byte[] h = new byte[20];
            in.readFully(h);
            assertEquals(MAGIC, Packet.byteArrayToInt_Little(h, 0));
            // The request's total size is the 20-byte header plus the body length at offset 8.
            // readFully blocks until all of it arrives, and a closed stream or the 5-second socket
            // timeout fails the test.
            byte[] r = Arrays.copyOf(h, 20 + Packet.byteArrayToInt_Little(h, 8));
            in.readFully(r, 20, r.length - 20);
            int cmd = Packet.byteArrayToInt_Little(r, 4);
            // Heartbeats (65542) are answered with 65543 when asked. Every request that is not the
            // awaited command is read and dropped.
            if (cmd == 65542 && answerHeartbeats) out.write(head(65543, new byte[0]));
            if (cmd == command) return r;
        }
    }

    private final LinkedBlockingQueue<TCPsLanTcpResponseMsgHead> frames = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<String> failed = new LinkedBlockingQueue<>();
    private final WANStreamInterface listener = new WANStreamInterface() {
        @Override
        public void onReceived(String host, TCPsLanTcpResponseMsgHead head) {
            frames.add(head);
        }

        @Override
        public void onSocketFailed(String host) {
            failed.add(host);
        }
    };

    @Test
    public void theDeviceIsLoggedInAskedForStreamFileAndPictureAndItsFramesReachTheListener() throws Exception {
        // The helper connects to port 20554 on the host it is given, and a backlog of 1 covers its
        // single link.
        try (ServerSocket server = new ServerSocket(20554, 1, InetAddress.getLoopbackAddress());
                DatagramSocket udp = new DatagramSocket(null)) {
            udp.setReuseAddress(true);
            // SO_REUSEADDR only takes effect when set before binding, which is why the socket is
            // created unbound with null. The port catches the 16-byte datagram the helper sends
            // when it starts work.
            udp.bind(new InetSocketAddress("127.0.0.1", 24216));
            udp.setSoTimeout(3000);
            server.setSoTimeout(5000);
            WanStreamHelper helper = WanStreamHelper.getInstance(RuntimeEnvironment.getApplication(), "127.0.0.1", listener);
            helper.startWork("admin", "secret");

            DatagramPacket startup = new DatagramPacket(new byte[64], 64);
            udp.receive(startup);
            assertEquals(16, startup.getLength());
            assertEquals((byte) 0xA8, startup.getData()[0]);
            assertEquals(22, startup.getData()[1]);

            Socket device = server.accept();
            device.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(device.getInputStream());
            OutputStream out = device.getOutputStream();
            // The 84-byte login carries the password from offset 20 and the user from offset 52.
            byte[] login = request(in, out, 65540, true);
            assertEquals(84, login.length);
            assertEquals("secret", new String(login, 20, 6));
            assertEquals("admin", new String(login, 52, 5));
            out.write(head(65541, new byte[0]));
            // After the 65541 acceptance, waiting for the first heartbeat shows the helper has
            // moved past login.
            request(in, out, 65542, true);

            helper.sendStreamStart(1);
            // Two loads are queued. They go out in order, the first as 65548 and the second as
            // 65552, after the 65536 stream start.
            helper.queueLoadFileStart(0, 1000, 0, 5, (short) 3);
            helper.queueLoadFileStart(1, 2000, 1, 6, (short) 4);
            assertEquals(1, request(in, out, 65536, true)[13]);
            byte[] file = request(in, out, 65548, true);
            byte[] picture = request(in, out, 65552, true);
            // The 32-byte file request holds 6 at byte 13, 10 at offset 20, the short 3 at 24 and
            // the time 1000 at 28. The picture request holds 7, 13 and 2000 in the same places.
            assertEquals(32, file.length);
            assertEquals(6, file[13]);
            assertEquals(10, Packet.byteArrayToInt_Little(file, 20));
            assertEquals(3, Packet.byteArrayToShort_Little(file, 24));
            assertEquals(1000, Packet.byteArrayToInt_Little(file, 28));
            assertEquals(7, picture[13]);
            assertEquals(13, Packet.byteArrayToInt_Little(picture, 20));
            assertEquals(2000, Packet.byteArrayToInt_Little(picture, 28));

            byte[] big = new byte[3000];
            Arrays.fill(big, (byte) 7);
            out.write(head(65537, "frame".getBytes()));
            TCPsLanTcpResponseMsgHead f = frames.poll(3, TimeUnit.SECONDS);
            assertNotNull(f);
            assertEquals(65537, f.command);
            assertEquals("frame", new String(f.data));
            // A 3000-byte body must reach the listener whole, with its command and data intact.
            out.write(head(65549, big));
            f = frames.poll(3, TimeUnit.SECONDS);
            assertEquals(65549, f.command);
            assertArrayEquals(big, f.data);

            // the device stops answering heartbeats: after 11 unanswered ones the link is given up
            assertEquals("127.0.0.1", failed.poll(20, TimeUnit.SECONDS));
            device.close();
        }
    }

    @Test
    public void aHeaderAndBodySplitOverSegmentsArriveWholeAndAClosedLinkIsReported() throws Exception {
        try (ServerSocket server = new ServerSocket(20554, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            WanStreamHelper helper = WanStreamHelper.getInstance(RuntimeEnvironment.getApplication(), "127.0.0.1", listener);
            helper.startWork("admin", "secret");
            Socket device = server.accept();
            device.setSoTimeout(5000);
            OutputStream out = device.getOutputStream();
            // Heartbeats are read and dropped here, not answered.
            request(new DataInputStream(device.getInputStream()), out, 65540, false);
            out.write(head(65541, new byte[0]));
            // Waits up to 2 s for the helper to set loggedIn after the acceptance, so the split
            // frame is read as a stream frame.
            for (int i = 0; i < 100 && !helper.loggedIn; i++) Thread.sleep(20);
            byte[] split = head(65537, "split".getBytes());
            // part of the header, the rest of it with part of the body, the rest of the body
            for (int[] part : new int[][] {{0, 25}, {25, 42}, {42, 45}}) {
                Thread.sleep(100);
                out.write(split, part[0], part[1] - part[0]);
                out.flush();
            }
            TCPsLanTcpResponseMsgHead f = frames.poll(3, TimeUnit.SECONDS);
            assertEquals("split", new String(f.data));
            // Closing the device side must lead to onSocketFailed for this host within 3 s.
            device.close();
            assertEquals("127.0.0.1", failed.poll(3, TimeUnit.SECONDS));
        }
    }
}
