/*
 * callBackAudioData copies each frame into an unbounded queue from any thread. The thread started
 * by the constructor takes frames in order and calls AudioRecordResult on that thread. StopRecord
 * interrupts the thread, which ends the loop.
 */
package com.sylato.calvanix.util;

import com.shix.echo.AudioRecordResult;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/** Encodes 16-bit little-endian PCM to G.711 A-law on its own thread, each frame to the result. */
public class AudioEncoder {
    private final LinkedBlockingQueue<byte[]> pcm = new LinkedBlockingQueue<>();
    private final AudioRecordResult result;
    private final Thread thread;

    public AudioEncoder(AudioRecordResult result) {
        this.result = result;
        thread = new Thread(this::encode, "AudioEncoder");
        thread.start();
    }

    public void callBackAudioData(byte[] data, int len) {
        pcm.add(Arrays.copyOf(data, len));
    }

    /** Drops the frames not yet encoded. */
    public void clearAllBuffer() {
        pcm.clear();
    }

    public void StopRecord() {
        thread.interrupt();
    }

    private void encode() {
        try {
            while (true) {
                byte[] in = pcm.take();
                byte[] out = new byte[in.length / 2];
                for (int i = 0; i < out.length; i++) {
                    // The bytes pair low then high, with the high byte sign-extended, into one
                    // 16-bit sample; an odd trailing byte is dropped.
                    out[i] = aLaw((short) ((in[2 * i] & 0xFF) | in[2 * i + 1] << 8));
                }
                result.AudioRecordData(out, out.length);
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }

    private static byte aLaw(int sample) {
        int mask = 0xD5;
        int v = sample >> 3;
        if (v < 0) {
            mask = 0x55;
            v = -v - 1;
        }
        int seg = 0;
        while (seg < 8 && v > (0x20 << seg) - 1) seg++;
        if (seg == 8) return (byte) (0x7F ^ mask);
        // Example: sample 1000 gives v 125, which is above 31 and 63 but not above 127, so seg is
        // 2; 32 | (125 >> 2 & 15) is 0x2F, and XOR 0xD5 gives 0xFA.
        return (byte) ((seg << 4 | (v >> (seg < 2 ? 1 : seg)) & 0x0F) ^ mask);
    }
}
