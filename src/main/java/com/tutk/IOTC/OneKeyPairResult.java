/*
 * Holds the given reply array itself, uncopied, as the payload of a pairing-success Message.
 */
package com.tutk.IOTC;

/** The device's answer to AP-mode pairing: the whole datagram as received. */
public class OneKeyPairResult {
    public final byte[] reply;

    public OneKeyPairResult(byte[] reply) {
        this.reply = reply;
    }
}
