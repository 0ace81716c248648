/*
 * Runs a UDPRecvEcho thread on a free loopback port and checks three things: it sends each
 * datagram back, DCSModel parses the echo into a TRID, a command and the source port, and setting
 * stopRun ends the thread. Two commands are sent with an idle gap between them, so the echo has to
 * survive a receive timeout and keep serving.
 */
package com.cs2.p2p.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UDPRecvEchoTest {
    @Test
    public void everyDatagramComesBackUntilStoppedAndACommandDatagramReads() throws Exception {
        int port;
        // A throwaway socket picks a free port and is closed before the echo binds that port.
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        // The second argument is the echo's receive timeout, which the later idle gap has to
        // outlast.
        UDPRecvEcho echo = new UDPRecvEcho(port, 100);
        echo.start();
        try (DatagramSocket app = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            app.setSoTimeout(300);
            // 32 characters; the asserts expect DCSModel to split the text after them into TRID
            // and command.
            String trid = "TRID-0123456789-0123456789-01234";
            for (String cmd : new String[] {"get_status", "reboot"}) {
                byte[] out = (trid + cmd).getBytes();
                DatagramPacket in = new DatagramPacket(new byte[1024], 1024);
                // the echo starts listening shortly after start(): retry a few times
                for (int i = 0; ; i++) {
                    app.send(new DatagramPacket(out, out.length, InetAddress.getLoopbackAddress(), port));
                    try {
                        app.receive(in);
                        break;
                    } catch (java.net.SocketTimeoutException e) {
                        // Eleven tries of 300 ms each; after that the timeout is rethrown and the
                        // test fails.
                        if (i == 10) throw e;
                    }
                }
                // in.getLength() limits parsing to the bytes actually received, not the whole
                // 1024-byte buffer.
                DCSModel m = new DCSModel(7, in, in.getLength());
                assertEquals(trid, m.TRID);
                assertEquals(cmd, m.DCmd);
                // The echo answers from its listening socket, so the reply's source port equals
                // port.
                assertEquals(port, m.port);
                Thread.sleep(250); // idle longer than the echo's receive timeout
            }
        }
        // stopRun is polled by the echo thread; join waits up to 2 s, after which the thread must
        // have ended.
        echo.stopRun = true;
        echo.join(2000);
        assertFalse(echo.isAlive());
    }
}
