/*
 * StartListen opens the socket, takes the multicast lock and starts one receiver thread.
 * StopListen closes the socket, which ends that thread, and then releases the lock. The handler
 * must be set before a matching packet can arrive, because the thread calls it directly.
 */
package com.sylato.calvanix.util;

import android.net.wifi.WifiManager;
import android.os.Handler;

import com.tutk.IOTC.OneKeyPairResult;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * Listens on a UDP port for a paired device's answer (byte 1 = 0x1D) and hands the first one to
 * the Handler as APHelper does: GET_MESSAGE_SUCCESS with a OneKeyPairResult.
 */
public class UDPHelper {
    private final int port;
    private final WifiManager.MulticastLock lock;
    private Handler handler;
    private DatagramSocket socket;

    public UDPHelper(int port, WifiManager wifiManager) {
        this.port = port;
        lock = wifiManager.createMulticastLock("UDPHelper");
    }

    public void setCallBack(Handler handler) {
        this.handler = handler;
    }

    public void StartListen() {
        final DatagramSocket s;
        try {
            // The socket is created unbound so that address reuse can be switched on before bind,
            // since the setting must come first to take effect.
            s = socket = new DatagramSocket(null);
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(port));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The lock is taken only after a successful bind, so a failed start leaves no lock held.
        lock.acquire();
        new Thread(() -> {
            DatagramPacket p;
            try {
                do {
                    p = new DatagramPacket(new byte[1024], 1024); // a fresh buffer for each receive
                    s.receive(p);
                } while ((p.getData()[1] & 0xFF) != 0x1D);
                // Only the received length is copied, not the whole 1024-byte buffer.
                byte[] data = Arrays.copyOf(p.getData(), p.getLength());
                handler.sendMessage(handler.obtainMessage(APHelper.GET_MESSAGE_SUCCESS, new OneKeyPairResult(data)));
            } catch (IOException e) {
                // closed by StopListen
            }
        }).start();
    }

    public void StopListen() {
        if (socket != null) socket.close();
        socket = null;
        if (lock.isHeld()) lock.release();
    }
}
