/*
 * Wraps one received UDP datagram as a command record, splitting its payload into a TRID prefix
 * and trailing command text and keeping the sender's address and port, with fields for tracking
 * responses.
 */
package com.cs2.p2p.Model;

import java.net.DatagramPacket;
import java.net.InetAddress;

public class DCSModel {
    public int cmdIndex;
    public String DCmd;
    public InetAddress address;
    public int port;
    public String TRID;
    public int pkg_size;
    public int respCount;
    public Long lastRespTime;

    public boolean getRespAck = false;

    public byte[] pack;

    public DCSModel(int cmdIndex, DatagramPacket pkg, int size) {
        pack = pkg.getData();
        pkg_size = size;

        this.cmdIndex = cmdIndex;
        address = pkg.getAddress();
        port = pkg.getPort();
        // first 32 bytes carry the TRID, the rest is the command text
        int dataLen = Math.max(0, Math.min(pkg_size, pack.length));
        TRID = new String(pack, 0, Math.min(32, dataLen));
        DCmd = dataLen > 32 ? new String(pack, 32, dataLen - 32) : "";
        respCount = 0;
        lastRespTime = 0L;
    }

    @Override
    public String toString() {
        return "{" +
                "cmdIndex=" + cmdIndex +
                ", TRID='" + TRID + '\'' +
                ", DCmd='" + DCmd + '\'' +
                ", getRespAck=" + getRespAck +
                '}';
    }
}
