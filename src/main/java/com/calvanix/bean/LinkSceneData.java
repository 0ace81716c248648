/*
 * Holds one scene link that the caller supplies, fixed at construction, and encodes it into the
 * 8-byte record returned by getSenddata.
 */
package com.calvanix.bean;

import com.tutk.IOTC.Packet;

/** One scene-to-scene link record. */
public class LinkSceneData {
    private final int src;
    private final int target;
    private final int delay;
    private final int random;

    public LinkSceneData(int src, int target, int delay, int random) {
        this.src = src;
        this.target = target;
        this.delay = delay;
        this.random = random;
    }

    /** 8 B: [0] source scene, [1] target scene, [2] delay, [3] 0, [4] int random. */
    public byte[] getSenddata() {
        // Byte 3 is never written, so it stays 0 from array initialisation.
        byte[] data = new byte[8];
        // The casts keep only the low 8 bits, so a src of 300 is sent as 44; the scene indices and
        // the delay must lie in 0-255.
        data[0] = (byte) src;
        data[1] = (byte) target;
        data[2] = (byte) delay;
        System.arraycopy(Packet.intToByteArray_Little(random), 0, data, 4, 4);
        return data;
    }
}
