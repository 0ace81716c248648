/*
 * Reads the three little-endian ints of a 12-byte header from head at off and keeps the body array
 * by reference. dataLength is stored as read and is never compared with body's length, so a caller
 * that needs them to match has to check.
 */
package com.util;

import com.tutk.IOTC.Packet;

// Reply header of the WAN stream: magic@0, command@4, body length@8 (LE); data holds the body.
public class TCPsLanTcpResponseMsgHead {
    public int magic;
    public int command;
    public int dataLength;
    public byte[] data;

    public TCPsLanTcpResponseMsgHead(byte[] head, byte[] body, int off) {
        magic = Packet.byteArrayToInt_Little(head, off);
        command = Packet.byteArrayToInt_Little(head, off + 4);
        dataLength = Packet.byteArrayToInt_Little(head, off + 8);
        data = body;
    }
}
