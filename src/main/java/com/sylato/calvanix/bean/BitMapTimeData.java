/*
 * Plain data holder; each byte of dataBitMap covers eight consecutive minutes.
 */
package com.sylato.calvanix.bean;

/** Recording timeline: one bit a minute from starttime, most significant bit first. */
public class BitMapTimeData {
    public int starttime;
    public int bytes;
    public byte[] dataBitMap;
}
