/*
 * Drives PlaybackManager and ChannelManagement against a P2PDevice brought up by MediaTest, then
 * checks the request bytes the device receives and how the camera's time tick follows the audio
 * frames that are played. The camera test covers the record-map requests, the seek, pausing and
 * resuming under a flood of video, a second seek, and stopping. The NVR test covers the
 * channel-addressed requests and stopping and restarting audio. Both tests open with playbackInit
 * and close with playbackUninit on the shared singletons.
 */
package com.dordenex.management;

import static com.tutk.IOTC.MediaTest.int32;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.p2p.P2PDevice;
import com.p2p.P2PSDK;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.LoadLibConfig;
import com.tutk.IOTC.MediaTest;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoadLibConfig.class)
public class PlaybackManagerTest {
    private final MediaTest media = new MediaTest();
    /**
     * Both managers are process-wide singletons, so state left by one test carries into the next.
     */
    private final ChannelManagement cm = ChannelManagement.getInstance();
    private final PlaybackManager pm = PlaybackManager.getInstance();
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** n audio frames (20 ms of PCM each), then a reply: once that is reported, all are buffered. */
    private void audio(P2PDevice d, int ts, int n) throws InterruptedException {
        // Every frame in a batch carries the same timestamp ts, so the tick can only reach ts once
        // one of them has played.
        for (int i = 0; i < n; i++) d.sendFrame(P2PSDK.CHANNEL_AUDIO, 0, ts, 0, 0, 0, 0, new byte[320]);
        d.reply(797, new byte[12]);
        assertNotNull(media.next("callBack_PlayBackControlResult", 3000));
    }

    private long tick(String uid, long want) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, and returns the last tick read, so a
        // timeout shows the real value in the assertion.
        for (int i = 0; i < 250 && cm.getexistCamera(uid).getTimeTick() != want; i++) Thread.sleep(20);
        return cm.getexistCamera(uid).getTimeTick();
    }

    @Test
    public void aCameraPlaysByRecordMapPausingWhileTooMuchIsBufferedAndFollowingThePlayedTime() throws Exception {
        P2PDevice d = media.up("PBM-0001", false);
        // With type -1, two 10259 requests follow, for record types 2 and then 13. Each carries
        // start, end and type as int32 values at offsets 0, 4 and 8.
        pm.getTimelineBitmap("PBM-0001", 5000, 9000, (byte) -1);
        for (int type : new int[] {2, 13}) {
            P2PSDK.Packet map = d.nextCommand(10259, 3000);
            assertArrayEquals(new int[] {5000, 9000, type}, new int[] {int32(map, 0), int32(map, 4), int32(map, 8)});
        }
        pm.playbackInit(ctx);
        pm.SeekBitMapPlayBack("PBM-0001", 0, 0, 5000, 9000, 4, (byte) 2, false);
        P2PSDK.Packet seek = d.nextCommand(10261, 3000);
        // Byte 12 and byte 13 carry the 4 and the (byte) 2 passed to SeekBitMapPlayBack; offset 8
        // holds 6.
        assertArrayEquals(new int[] {5000, 6, 4, 2}, new int[] {int32(seek, 0), int32(seek, 8), seek.data[12], seek.data[13]});
        audio(d, 5003, 1);
        assertEquals(5003, tick("PBM-0001", 5003));

        // Sent faster than shown: paused above 300 queued frames, resumed below 150.
        for (int i = 0; i < 400; i++) d.sendFrame(P2PSDK.CHANNEL_VIDEO, 1, 5004, 64, 48, 0, 100, new byte[] {1});
        // The first 10261 after the flood carries 0 at offset 8 (the pause), with the same bytes
        // 12 and 13 as the seek; the next one carries 8 (the resume).
        P2PSDK.Packet pause = d.nextCommand(10261, 5000);
        assertArrayEquals(new int[] {0, 4, 2}, new int[] {int32(pause, 8), pause.data[12], pause.data[13]});
        assertEquals(8, int32(d.nextCommand(10261, 10000), 8));

        // A seek drops the audio still buffered: its time no longer reaches the tick.
        audio(d, 6000, 50);
        assertEquals(6000, tick("PBM-0001", 6000));
        cm.SeekPlayBack("PBM-0001", 7000, 7000);
        // Waiting 500 ms gives any leftover 6000-stamped frames time to play, so a tick still at
        // 7000 shows that they were dropped.
        Thread.sleep(500);
        assertEquals(7000, tick("PBM-0001", 7000));

        pm.stopPlayback("PBM-0001");
        // Stopping sends 10263 and then 771, in that order.
        assertNotNull(d.nextCommand(10263, 3000));
        assertNotNull(d.nextCommand(771, 3000));
        audio(d, 8000, 1);
        Thread.sleep(200);
        // After the stop, the reply is still reported, but the frame at 8000 no longer moves the
        // tick.
        assertEquals(7000, cm.getexistCamera("PBM-0001").getTimeTick());
        pm.playbackUninit();
    }

    @Test
    public void anNvrChannelPlaysByRecordMapWithItsAudioStoppedAndStarted() throws Exception {
        P2PDevice d = media.up("PBM-NVR1", true);
        // For an NVR, one 16656 request carries the last argument 3, channel 1, start, end and
        // record type 2 at offsets 0 to 16.
        pm.getTimelineBitmap("PBM-NVR1", 1, 5000, 9000, (byte) -1, true, 3);
        P2PSDK.Packet map = d.nextCommand(16656, 3000);
        assertArrayEquals(new int[] {3, 1, 5000, 9000, 2}, new int[] {int32(map, 0), int32(map, 4), int32(map, 8), int32(map, 12), int32(map, 16)});
        pm.playbackInit(ctx);
        pm.SeekBitMapPlayBack("PBM-NVR1", 3, 1, 5000, 9000, 4, (byte) 2, true);
        P2PSDK.Packet seek = d.nextCommand(16658, 3000);
        assertArrayEquals(new int[] {3, 5000, 1, 6, 4}, new int[] {int32(seek, 0), int32(seek, 4), int32(seek, 8), int32(seek, 12), seek.data[16]});
        // Echoing the seek body back as 16659 produces a callback with the uid, the start 5000 and
        // the value 6.
        d.reply(16659, seek.data);
        assertArrayEquals(new Object[] {"callBack_PlayBackControlResult", "PBM-NVR1", 5000, 6},
                media.next("callBack_PlayBackControlResult", 3000));
        audio(d, 5001, 1);
        assertEquals(5001, tick("PBM-NVR1", 5001));

        pm.stopAudio("PBM-NVR1");
        assertNotNull(d.nextCommand(16410, 3000));
        // Idling the main looper lets the work that stopAudio posts run before the next frame
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        audio(d, 5002, 1);
        Thread.sleep(100);
        // With audio stopped, the frame stamped 5002 is answered but leaves the tick at 5001.
        assertEquals(5001, cm.getexistCamera("PBM-NVR1").getTimeTick());
        pm.startAudio("PBM-NVR1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // startAudio sends 16408 only after the main looper has been idled.
        assertNotNull(d.nextCommand(16408, 3000));
        audio(d, 5003, 1);
        assertEquals(5003, tick("PBM-NVR1", 5003));
        pm.playbackUninit();
    }
}
