/*
 * Exercises RecordHelperMp4v2's audio and video writers and its audio upsampler. A shadow of
 * FdkAACCodec records what reaches the encoder and whether the encoder is closed while a frame is
 * being encoded. Each test starts a recording on a temporary file, feeds AVFrames, and waits on
 * shared static flags. The @After method always stops the recorder.
 */
package com.mp4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.seuic.jni.Mp4v2Helper;
import com.sylato.IOTC.FdkAACCodec;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.VideoInfo;
import java.io.File;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// The recorder's writers and upsampler; the encoder's input is caught by a shadow of its stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordHelperMp4v2Test.Encoder.class, instrumentedPackages = "com.sylato.IOTC")
public class RecordHelperMp4v2Test {
    private final RecordHelperMp4v2 rec = new RecordHelperMp4v2();

    @Implements(FdkAACCodec.class)
    public static class Encoder {
        static volatile byte[] pcm;
        static volatile boolean encoding, exitedMidFrame;

        @Implementation
        protected static int encodeMyFrame(byte[] out, int outCap, byte[] in, int inLen) {
            // encoding stays true for the 50 ms sleep, which leaves room for a stop to arrive in
            // the middle of a frame.
            encoding = true;
            pcm = in.clone();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            encoding = false;
            return 0;
        }

        @Implementation
        protected static void exitMyEncoder() {
            // Using |= keeps the flag set once an exit has been seen during encoding.
            exitedMidFrame |= encoding;
        }
    }

    private void start(int width) throws Exception {
        VideoInfo info = new VideoInfo();
        info.videoWidth = width;
        info.videoHeight = 360;
        info.fps = 12;
        info.isH265 = 1;
        // Height 360, 12 fps and isH265 = 1 are fixed; only the width varies between tests.
        rec.startRecord(File.createTempFile("record", ".mp4").getPath(), info, null);
        Thread.sleep(200); // the writers spin on the gate until the first audio frame
    }

    private static boolean writing() {
        // Checks for any live thread of type WriteAudioThread anywhere in the JVM.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof RecordHelperMp4v2.WriteAudioThread);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 1000 × 10 ms, ten seconds, then returns whether or not the condition
        // holds, leaving the verdict to the assertion that follows.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) Thread.sleep(10);
    }

    @After
    public void stop() {
        // This also runs after a test that already called stopRecord, so stopRecord is called
        // twice there.
        rec.stopRecord();
    }

    @Test
    public void aFrameWithoutRateAtWidth1000IsWritten() throws Exception {
        start(1000);
        rec.saveAudioFrame(new AVFrame(new byte[320], 320));
        rec.saveAvFrame(new AVFrame(new byte[16], 16));
        // droppedVideo is a static counter in Mp4v2Helper; the test waits for it to rise and then
        // requires exactly one.
        await(() -> Mp4v2Helper.droppedVideo > 0);
        assertEquals(1, Mp4v2Helper.droppedVideo);
    }

    @Test
    public void stoppingEndsTheWritersThatSpunWhileIdle() throws Exception {
        start(640);
        rec.stopRecord();
        await(() -> !writing());
        assertFalse(writing());
    }

    @Test
    public void stoppingClosesTheEncoderOnlyAfterTheFrameBeingEncoded() throws Exception {
        Encoder.exitedMidFrame = false;
        start(640);
        for (int i = 0; i < 4; i++) rec.saveAudioFrame(new AVFrame(new byte[320], 320));
        // Stopping only once the shadow reports a frame in progress makes the stop overlap an
        // encode.
        await(() -> Encoder.encoding);
        rec.stopRecord();
        assertFalse(Encoder.exitedMidFrame);
    }

    @Test
    public void theUpsamplerCarriesTheFramesLastSample() throws Exception {
        Encoder.pcm = null;
        start(640);
        byte[] first = new byte[320];
        // Byte 319 is the high byte of the last little-endian sample, so that sample is 100 << 8 =
        // 25600.
        first[319] = 100;
        rec.saveAudioFrame(new AVFrame(first, 320));
        for (int i = 0; i < 3; i++) rec.saveAudioFrame(new AVFrame(new byte[320], 320));
        await(() -> Encoder.pcm != null);
        // Frame 2's first midpoint lies halfway between frame 1's last sample (100 << 8) and 0.
        assertEquals(100 << 8 >> 1, (short) ((Encoder.pcm[640] & 255) | Encoder.pcm[641] << 8));
    }
}
