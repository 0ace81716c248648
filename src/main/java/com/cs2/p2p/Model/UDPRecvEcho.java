/*
 * Runs a background thread that binds a UDP socket on all local interfaces at the given port and
 * sends each datagram it receives straight back to its source. The receive timeout lets the loop
 * recheck stopRun, which another thread sets to end it. A socket error or a non-timeout I/O error
 * also ends the loop, and the socket is closed on exit.
 */
package com.cs2.p2p.Model;

import com.cs2.p2p.Util.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPRecvEcho extends Thread {
    /**
     * Volatile so that a write from another thread is seen by the loop. The flag is only checked
     * between receives, so with socketTimeout 0 a blocked receive keeps the thread alive until a
     * packet arrives.
     */
    public volatile boolean stopRun = false;
    public int socketTimeout;
    public int port;

    public int packetSize = 1024;

    public UDPRecvEcho(int port, int socketTimeout) {
        super();
        this.socketTimeout = socketTimeout;
        this.port = port;
    }

    @Override
    public void run() {
        super.run();

        LogUtil.d("$$$ UDP_RECV_ECHO_THREAD(port=" + port + ") running.");
        stopRun = false;

        InetAddress addr;
        try {
            addr = InetAddress.getByName("0.0.0.0");
        } catch (UnknownHostException e) {
            LogUtil.e("$$$ UDP_PING_THREAD getByName errno: " + e.getMessage());
            return;
        }

        DatagramSocket socket;
        try {
            socket = new DatagramSocket(port, addr);
            socket.setSoTimeout(socketTimeout);

            LogUtil.d("$$$ create socket success!");
        } catch (SocketException e) {
            LogUtil.e("$$$ UDP_RECV_ECHO_THREAD create socket exception: " + e.getMessage());
            return;
        }

        final byte[] buf = new byte[packetSize];
        // receive fills in the sender's address, port and data length on this packet, so sending
        // the same object returns exactly the received bytes to their source.
        final DatagramPacket pingPacket = new DatagramPacket(buf, buf.length);
        while(!stopRun) {
            try {
                // echo every received packet back to its sender
                socket.receive(pingPacket);
                socket.send(pingPacket);

                LogUtil.d("$$$ UDP_RECV_ECHO_THREAD receive packet(size=" + pingPacket.getLength() + "):" + new String(pingPacket.getData(), 0, Math.min(pingPacket.getLength(), getValidLength(pingPacket.getData()))));
            } catch (SocketException e) {
                LogUtil.e("$$$ UDP_RECV_ECHO_THREAD SocketException: " + e.getMessage());
                break;
            } catch (IOException e) {
                // A receive timeout is an idle wait. Any other I/O error ends the thread.
                if (e instanceof java.net.SocketTimeoutException) {
                    continue;
                } else {
                    LogUtil.e("$$$ UDP_RECV_ECHO_THREAD IO Exception: " + e.getMessage());
                    break;
                }
            }
        }

        LogUtil.d("$$$ UDP_RECV_ECHO_THREAD(port=" + port + ") exit, socket close.");
        socket.close();
    }

    /**
     * Returns the index of the first zero byte, or data.length if there is none; e.g.
     * {'a','b',0,'c'} gives 2, and null or empty gives 0.
     */
    public int getValidLength(byte[] data) {
        if (null == data || data.length == 0)
            return 0;

        int len;
        for (len = 0; len < data.length; len++) {
            if (data[len] == 0)
                break;
        }

        return len;
    }
}
