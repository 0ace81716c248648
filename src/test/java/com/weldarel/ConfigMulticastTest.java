/*
 * Runs ConfigMulticast and MultiCast over the loopback interface. It checks that repeated send
 * rounds leave no descriptors open, that a key with a character above 255 is sent to the group
 * named by its byte length, and that MultiCast's send thread ends both on a device reply and on
 * stop. networkInterface is static, so every test sets it before sending.
 */
package com.weldarel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigMulticastTest {
    @Test
    public void repeatedRoundsKeepNoSocketOpen() throws Exception {
        // "lo" is the Linux loopback interface, which keeps the packets on this machine.
        ConfigMulticast.networkInterface = NetworkInterface.getByName("lo");
        ConfigMulticast config = new ConfigMulticast("0408home00000000", "0308abc0500007f", 0, 0, 0);
        // /proc/self/fd lists the process's open file descriptors, so the count before and after
        // 40 rounds exposes sockets left open; under 10 new entries allows for unrelated
        // descriptors.
        int before = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 40; i++) config.sendPackets();
        assertTrue(new File("/proc/self/fd").list().length - before < 10);
    }

    @Test
    public void aKeyWithACharacterAbove255IsSentAsItsBytes() throws Exception {
        NetworkInterface lo = NetworkInterface.getByName("lo");
        ConfigMulticast.networkInterface = lo;
        String key = "0408a\u20ac0500007f";
        // the length group: uid bytes, key bytes
        String group = "224.3.16." + key.getBytes().length;
        try (MulticastSocket rx = new MulticastSocket(new InetSocketAddress(group, 6840))) {
            rx.joinGroup(new InetSocketAddress(group, 0), lo);
            // If nothing arrives within 2 s, receive throws SocketTimeoutException, and that fails
            // the test; the test has no explicit assertion.
            rx.setSoTimeout(2000);
            new ConfigMulticast("0408home00000000", key, 0, 0, 0).sendPackets();
            // Only the arrival matters, so a 16-byte buffer is enough, and a longer datagram is
            // simply cut off.
            rx.receive(new DatagramPacket(new byte[16], 16));
        }
    }

    @Test
    public void theRoundsEndOnTheDevicesReplyAndOnStop() throws Exception {
        ConfigMulticast.networkInterface = NetworkInterface.getByName("lo");
        MultiCast multiCast = new MultiCast();
        try {
            multiCast.start2("0408home00000000", "0308abc0500007f");
            Thread.sleep(500);
            try (DatagramSocket device = new DatagramSocket()) {
                // A hand-made device reply sent to port 6830 on loopback; the assertions that
                // follow need the send thread to end after receiving it.
                byte[] reply = {0x06, 0x64, 0x04, 0x18, 0x4C, 0x4B, (byte) 0x94, 0x01, 0x00};
                device.send(new DatagramPacket(reply, reply.length, InetAddress.getLoopbackAddress(), 6830));
            }
            // join waits at most 2 s, so a thread that never stops makes isAlive true and fails
            // the assertion instead of hanging the test.
            multiCast.sendThread.join(2000);
            assertFalse(multiCast.sendThread.isAlive());
            multiCast.stop();

            multiCast.start2("0408home00000000", "0308abc0500007f");
            Thread.sleep(500);
            multiCast.stop();
            multiCast.sendThread.join(2000);
            assertFalse(multiCast.sendThread.isAlive());
        } finally {
            // Reset even when an assertion fails, so that a running MultiCast thread and the
            // static flag do not carry over into other tests.
            MultiCast.running = false;
            multiCast.stop();
        }
    }
}
