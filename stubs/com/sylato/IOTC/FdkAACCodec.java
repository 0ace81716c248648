package com.sylato.IOTC;

// Stand-in for the native AAC encoder: no small pure-Java AAC encoder exists, so a "frame" is the
// PCM itself, cut to the output capacity, just so the recording path runs.
public class FdkAACCodec {
    public static void initMyEncoder() {
    }

    public static void exitMyEncoder() {
    }

    public static int encodeMyFrame(byte[] out, int outCap, byte[] pcm, int pcmLen) {
        int len = Math.min(outCap, pcmLen);
        System.arraycopy(pcm, 0, out, 0, len);
        return len;
    }
}
