/*
 * Drives ChannelManagement against a simulated P2PDevice and checks both the commands the device
 * receives and the callbacks the app gets back. The up helper connects a device and installs a
 * dynamic-proxy PlayInterface that queues every call by method name. The next helper then waits on
 * those queues, so each test follows the same pattern: issue a manager call, take the expected
 * command from the device, send frames or replies, and poll for the resulting calls. The tests
 * cover live video, audio listening, talk, playback by time, MP4 recording and software decoding.
 * The h264 helper supplies real encoded frames for the last two.
 */
package com.tutk.IOTC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import com.calvanix.callback.BridgeService;
import com.dordenex.callback.LiveAboutImplement;
import com.dordenex.callback.PlaybackImplement;
import com.mp4.RecordHelperMp4v2;
import com.p2p.P2PDevice;
import com.p2p.P2PSDK;
import com.seuic.jni.Mp4v2Helper;
import com.sylato.vr.GLView;
import com.sylato.vr.SurfaceDecoder;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoadLibConfig.class)
public class MediaTest {
    /**
     * Channel numbers that tell video frames and audio packets apart on the simulated device. The
     * talk test filters sent packets by A.
     */
    static final int V = P2PSDK.CHANNEL_VIDEO, A = P2PSDK.CHANNEL_AUDIO;
    /**
     * The single ChannelManagement instance, shared by every test in this class.
     */
    private final ChannelManagement cm = ChannelManagement.getInstance();
    private final Context ctx = RuntimeEnvironment.getApplication();
    /** The PlayInterface calls by method: the method's name, then its arguments. */
    private final Map<String, LinkedBlockingQueue<Object[]>> calls = new ConcurrentHashMap<>();

    /** Puts a device up, connects it and registers a PlayInterface that records its calls. */
    public P2PDevice up(String uid, boolean nvr) throws Exception {
        // putUp makes the simulated device answer for this UID before StartPPPPPlus connects to
        // it. The nextCommand check waits for the first command after connecting, 16402 for an NVR
        // and 8508 for a camera, so the link is up before the test goes on.
        P2PDevice device = P2PDevice.putUp(uid);
        cm.StartPPPPPlus("cam", uid, "admin", "pw", "", nvr, ctx);
        assertNotNull(device.nextCommand(nvr ? 16402 : 8508, 3000));
        cm.setPlayInterface((BridgeService.PlayInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {BridgeService.PlayInterface.class}, (p, m, a) -> {
                    // Object methods are answered without being recorded: equals compares identity
                    // and anything else returns 0.
                    if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : 0;
                    // Each call is stored with the method name first, so argument k of the call
                    // sits at index k + 1. This is why tests read c[1] as the UID.
                    Object[] c = new Object[a.length + 1];
                    c[0] = m.getName();
                    System.arraycopy(a, 0, c, 1, a.length);
                    // computeIfAbsent lets next create the queue first and wait on it before the
                    // first call arrives. Both sides then share one queue.
                    calls.computeIfAbsent(m.getName(), k -> new LinkedBlockingQueue<>()).add(c);
                    return null;
                }));
        return device;
    }

    /** The next PlayInterface call of this method within the time, or null. */
    public Object[] next(String method, long ms) throws InterruptedException {
        // Calls are taken in arrival order and only once each, so a second next for the same
        // method returns the following call.
        return calls.computeIfAbsent(method, k -> new LinkedBlockingQueue<>()).poll(ms, TimeUnit.MILLISECONDS);
    }

    public static int int32(P2PSDK.Packet p, int at) {
        // Reads a little-endian int from the packet data at byte offset at.
        return Packet.byteArrayToInt_Little(p.data, at);
    }

    static void video(P2PDevice d, int ts, int fps, byte[] frame) {
        // Every test frame goes out on the video channel and claims a 64 × 48 size at the given
        // rate.
        d.sendFrame(V, 1, ts, 64, 48, 1, fps, frame);
    }

    /** n H.264 frames of a flat grey picture: Annex-B, the first with SPS and PPS. */
    static byte[][] h264(int n, int luma) {
        H264Encoder enc = H264Encoder.createH264Encoder();
        Picture pic = Picture.create(64, 48, ColorSpace.YUV420J);
        // Picture planes hold samples shifted down by 128, so luma 200 is stored as 72. The chroma
        // planes stay 0, their neutral value, which keeps the picture grey.
        Arrays.fill(pic.getPlaneData(0), (byte) (luma - 128));
        byte[][] out = new byte[n][];
        for (int i = 0; i < n; i++) {
            // Each frame is encoded into a fresh 9216-byte buffer (64 × 48 × 3), far more than a
            // flat frame needs, and copied out as Annex-B bytes.
            out[i] = NIOUtils.toArray(enc.encodeFrame(pic, ByteBuffer.allocate(64 * 48 * 3)).getData());
        }
        return out;
    }

    /**
     * Holds the first of 10 frames in the showing until the reply sent after them is reported (all
     * are queued) and the clear is done: no other frame may follow.
     */
    void clearDropsQueued(P2PDevice d, Runnable clear) throws Exception {
        CountDownLatch cleared = new CountDownLatch(1);
        // The live callback blocks on the latch. This holds the delivery of the first frame so the
        // other nine stay queued behind it. The 5-second limit keeps a broken clear from hanging
        // the test.
        LiveAboutImplement.getInstance().setmCallback((uid, buf, off, size, ts, n, f) -> {
            try {
                cleared.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        for (int i = 0; i < 10; i++) video(d, i, 25, new byte[] {(byte) i});
        // The 797 reply goes out after the ten frames. Its callBack_PlayBackControlResult
        // therefore shows that the device's output up to it has been taken in.
        d.reply(797, new byte[12]);
        assertNotNull(next("callBack_PlayBackControlResult", 3000));
        // Only the held first frame has been reported so far.
        assertNotNull(next("callBackH264Data", 3000));
        clear.run();
        // The held frame is released only after the clear, so any frame still queued would now be
        // reported. None may be reported within 600 ms.
        cleared.countDown();
        assertNull(next("callBackH264Data", 600));
    }

    @Test
    public void liveVideoOfACameraAndAnNvrChannelReachesTheListenersUntilStopped() throws Exception {
        P2PDevice cam = up("LIVE-0001", false);
        LinkedBlockingQueue<AVFrame> live = new LinkedBlockingQueue<>();
        LiveAboutImplement.getInstance().setmCallback((uid, buf, off, size, ts, n, f) -> live.add(f));
        cm.StartPPPPLivestream("LIVE-0001", 1);
        // The stream request carries the 1 passed to StartPPPPLivestream in its first int.
        assertEquals(1, int32(cam.nextCommand(512, 3000), 0));
        cam.sendFrame(V, 1, 1000, 640, 360, 1, 25, new byte[] {7, 8, 9});
        // c[2] holds the frame bytes and c[7] holds the AVFrame.
        Object[] c = next("callBackH264Data", 3000);
        assertEquals("LIVE-0001", c[1]);
        assertArrayEquals(new byte[] {7, 8, 9}, (byte[]) c[2]);
        AVFrame f = (AVFrame) c[7];
        assertTrue(f.isIFrame());
        assertEquals(1000, f.getTimeStamp());
        assertEquals(640, f.getVideoWidth());
        assertEquals(360, f.getVideoHeight());
        // assertSame shows that the live callback receives the very AVFrame object the
        // PlayInterface got.
        assertSame(f, live.poll(3, TimeUnit.SECONDS));
        // StopAllPPPPLivestream must drop the nine queued frames and also send command 10263,
        // which is checked next.
        clearDropsQueued(cam, () -> cm.StopAllPPPPLivestream("LIVE-0001"));
        assertNotNull(cam.nextCommand(10263, 3000));
        // StopPPPPLivestream sends 513. A frame sent afterwards must not reach the PlayInterface
        // within 400 ms.
        cm.StopPPPPLivestream("LIVE-0001");
        assertNotNull(cam.nextCommand(513, 3000));
        video(cam, 2000, 25, new byte[] {1});
        assertNull(next("callBackH264Data", 400));

        P2PDevice nvr = up("LIVE-NVR1", true);
        cm.StartPPPPLivestreamFromNvr("LIVE-NVR1", 0, 3);
        // The NVR start puts channel 3 at byte 4 and 1 at byte 5 of an 8-byte command. A second
        // command, 16404, follows with 1 at byte 4.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 3, 1, 0, 0}, nvr.nextCommand(16424, 3000).data);
        assertEquals(1, nvr.nextCommand(16404, 3000).data[4]);
        // Switching the NVR to channel 4 must also drop the queued frames, and it resends 16424
        // with the new channel at byte 4.
        clearDropsQueued(nvr, () -> cm.setConversionNvrChannel("LIVE-NVR1", 0, 4, 1, 0, 0));
        assertEquals(4, nvr.nextCommand(16424, 3000).data[4]);
    }

    @Test
    public void listeningToACameraAndAnNvrReachesBothAudioReceiversUntilStopped() throws Exception {
        LinkedBlockingQueue<Long> heard = new LinkedBlockingQueue<>();
        // Collects the timestamp of each PCM buffer that reaches the playback receiver. Once 77 is
        // taken out, only 90 may remain at the end.
        PlaybackImplement.getInstance().setmCallback((pcm, size, ch, ts) -> heard.add(ts));
        byte[] pcm = new byte[320];
        pcm[1] = 5;
        P2PDevice cam = up("AUD-0001", false);
        // The audio thread is started first. The live audio command that follows reaches the
        // camera as 770.
        cm.PPPPStartAudio_Thread("AUD-0001");
        cm.PPPPStartAudio_CMD_Live("AUD-0001");
        assertNotNull(cam.nextCommand(770, 3000));
        cam.sendFrame(A, 0, 77, 0, 0, 0, 0, pcm);
        // c[1] is the PCM, c[2] its length and c[4] the timestamp as a long.
        Object[] c = next("callBackAudioData", 3000);
        assertArrayEquals(pcm, (byte[]) c[1]);
        assertEquals(320, c[2]);
        assertEquals(77L, c[4]);
        assertEquals(77L, (long) heard.poll(3, TimeUnit.SECONDS));
        cm.PPPPStopAudio_CMD_Live("AUD-0001");
        assertNotNull(cam.nextCommand(771, 3000));
        cm.PPPPStopAudioThread_Audio("AUD-0001");
        // Packet 78 arrives after the stop command and thread stop and must never be reported. The
        // next callBackAudioData taken below is 90, and heard ends holding 90 alone.
        cam.sendFrame(A, 0, 78, 0, 0, 0, 0, pcm);

        P2PDevice nvr = up("AUD-NVR1", true);
        cm.PPPPStartAudio_Thread("AUD-NVR1");
        // For an NVR, the 16408 command carries the channel 2 at offset 0 and the 1 at offset 8.
        cm.PPPPStartAudio_CMD_Live("AUD-NVR1", 2, 1);
        P2PSDK.Packet start = nvr.nextCommand(16408, 3000);
        assertEquals(2, int32(start, 0));
        assertEquals(1, int32(start, 8));
        nvr.sendFrame(A, 0, 90, 0, 0, 0, 0, pcm);
        assertEquals(90L, next("callBackAudioData", 3000)[4]);
        // Stopping channel 2 sends 16410, after which packet 91 reaches neither receiver.
        cm.PPPPStopAudio_CMD_Live("AUD-NVR1", 2);
        assertNotNull(nvr.nextCommand(16410, 3000));
        nvr.sendFrame(A, 0, 91, 0, 0, 0, 0, pcm);
        assertNull(next("callBackAudioData", 400));
        assertEquals(List.of(90L), List.copyOf(heard));
    }

    @Test
    public void talkAudioReachesTheDeviceOnlyWhileTalking() throws Exception {
        P2PDevice cam = up("TALK-0001", false);
        byte[] pcm = new byte[320];
        Arrays.fill(pcm, (byte) 3);
        // Talk data goes out only between PPPPStartTalk and PPPPStopTalk. Of the three writes,
        // only the middle one, with length 200, is sent, as exactly the first 200 bytes.
        cm.PPPPTalkAudioData("TALK-0001", pcm, 320);
        cm.PPPPStartTalk("TALK-0001");
        cm.PPPPTalkAudioData("TALK-0001", pcm, 200);
        cm.PPPPStopTalk("TALK-0001");
        cm.PPPPTalkAudioData("TALK-0001", pcm, 320);
        // commands() lists what the device has received, and only the packets on the audio channel
        // are talk data.
        List<P2PSDK.Packet> sent = cam.commands().stream().filter(p -> p.channel == A).collect(Collectors.toList());
        assertEquals(1, sent.size());
        assertArrayEquals(Arrays.copyOf(pcm, 200), sent.get(0).data);
    }

    @Test
    public void playbackByTimeListsEventsAndReportsEachControl() throws Exception {
        P2PDevice cam = up("PB-0001", false);
        // The list request carries the end time 9000 at offset 12.
        cm.GetEventList("PB-0001", 1000, 9000, 0, 0);
        assertEquals(9000, int32(cam.nextCommand(8480, 3000), 12));
        for (int i = 0; i < 2; i++) {
            // Each 32-byte reply record is little-endian: the ints 2, i, 3 and 4096, the start
            // time as a long, the end as an int, then a 4-byte name. For i = 1 that gives start
            // 1060, end 1120 and name "r1".
            ByteBuffer b = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
            cam.reply(8481, b.putInt(2).putInt(i).putInt(3).putInt(4096).putLong(1000 + i * 60).putInt(1060 + i * 60)
                    .put(new byte[] {'r', (byte) ('0' + i), 0, 0}).array());
        }
        // An all-zero 28-byte reply ends the list, so no third result may follow within 300 ms.
        cam.reply(8481, new byte[28]);
        for (int i = 0; i < 2; i++) {
            Object[] c = next("callBackRecordFileSearchResult", 3000);
            // The callback order is UID, name bytes, 4096, start, end, 3, i, 2, which differs from
            // the order in which the record packs its fields.
            assertArrayEquals(new Object[] {"PB-0001", 4096, 1000L + i * 60, 1060 + i * 60, 3, i, 2},
                    new Object[] {c[1], c[3], c[4], c[5], c[6], c[7], c[8]});
            assertEquals('0' + i, ((byte[]) c[2])[1]);
        }
        assertNull(next("callBackRecordFileSearchResult", 300));

        cm.StartPlayBack("PB-0001", 1500);
        P2PSDK.Packet start = cam.nextCommand(796, 3000);
        assertEquals(1500, int32(start, 0));
        // Start sends 796 with the time at offset 0 and sub-command 16 at offset 8. Echoing it
        // back as 797 makes the callback report the same time and 16.
        assertEquals(16, int32(start, 8));
        cam.reply(797, start.data);
        assertArrayEquals(new Object[] {"callBack_PlayBackControlResult", "PB-0001", 1500, 16},
                next("callBack_PlayBackControlResult", 3000));
        video(cam, 1500, 25, new byte[] {4});
        assertNotNull(next("callBackH264Data", 3000));
        cm.PausePlayPlayBack("PB-0001", 1600);
        cm.PauseResumePlayBack("PB-0001", 1600);
        cm.SeekPlayBack("PB-0001", 1700, 1750);
        cm.StopPlayBack("PB-0001", 1750);
        // Pause, resume, seek and stop each send 796, with sub-commands 0, 8, 6 and 1 at offset 8,
        // in call order.
        for (int cmd : new int[] {0, 8, 6, 1}) assertEquals(cmd, int32(cam.nextCommand(796, 3000), 8));
        // Stopping leaves the camera's time tick at the 1750 passed to StopPlayBack, and command
        // 767 follows. A frame sent afterwards is not reported.
        assertEquals(1750, cm.getexistCamera("PB-0001").getTimeTick());
        assertNotNull(cam.nextCommand(767, 3000));
        video(cam, 1800, 25, new byte[] {5});
        assertNull(next("callBackH264Data", 400));
    }

    @Test
    public void aRecordingHoldsTheFramesReceivedUntilLiveVideoStops() throws Exception {
        P2PDevice cam = up("REC-0001", false);
        RecordHelperMp4v2 rec = new RecordHelperMp4v2();
        // The helper is stored on the camera entry, and getRecodeHelper returns that same object.
        cm.setRecodeHelper("REC-0001", rec);
        assertSame(rec, cm.getexistCamera("REC-0001").getRecodeHelper());
        cm.StartPPPPLivestream("REC-0001", 0);
        cm.PPPPStartAudio_Thread("REC-0001");
        File file = File.createTempFile("rec", ".mp4");
        VideoInfo info = new VideoInfo();
        info.fps = 25;
        info.videoWidth = 64;
        info.videoHeight = 48;
        rec.startRecord(file.getPath(), info, null);
        // The recorder takes video only after the first audio frame.
        cam.sendFrame(A, 0, 100, 0, 0, 0, 0, new byte[320]);
        byte[][] frames = h264(4, 90);
        for (int i = 0; i < frames.length; i++) video(cam, 100 + i, 25, frames[i]);
        for (int i = 0; i < frames.length; i++) assertNotNull(next("callBackH264Data", 3000));
        // MP4 writing runs apart from the callbacks. This loop polls the static frameNo counter of
        // Mp4v2Helper every 10 ms, for at most 5 s, until all four frames are written. Stopping
        // earlier would cut the file short.
        for (int i = 0; i < 500 && (long) ReflectionHelpers.getStaticField(Mp4v2Helper.class, "frameNo") < frames.length; i++) {
            Thread.sleep(10);
        }
        // Stopping the live stream also ends the recording, so the file is closed before it is
        // demuxed.
        cm.StopPPPPLivestream("REC-0001");
        assertFalse(rec.isSavingVideo());
        DemuxerTrack track = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(file)).getVideoTrack();
        int n = 0;
        while (track.nextFrame() != null) n++;
        // All four encoded frames end up in the video track, at the 64-pixel width given in
        // VideoInfo.
        assertEquals(frames.length, n);
        assertEquals(64, track.getMeta().getVideoCodecMeta().getSize().getWidth());
    }

    @Test
    public void softwareDecodingDrawsFramesGivesABitmapAndReadsThePpsOfAFile() throws Exception {
        byte[][] frames = h264(2, 200);
        GLView view = new GLView(ctx);
        SurfaceDecoder decoder = new SurfaceDecoder();
        decoder.SoftDecoderPrePare(ctx);
        // Each decode returns 4608 bytes (64 × 48 × 3 / 2), the size of one YUV 4:2:0 picture.
        for (byte[] f : frames) assertEquals(64 * 48 * 3 / 2, decoder.decode(1, 0, true, f, view));
        GLView.FrameRenderer r = view.getRenderer();
        // The renderer receives its YUV asynchronously, so this waits up to 2 s for it.
        for (int i = 0; i < 100 && r.yuv == null; i++) Thread.sleep(20);
        assertEquals(64, r.width);
        assertEquals(48, r.height);
        // Index 64 × 24 + 32 = 1568 is the centre luma sample, which is expected to match the
        // encoded 200 within 3.
        assertEquals(200, r.yuv[64 * 24 + 32] & 0xFF, 3);
        decoder.release();

        Bitmap bmp = new SurfaceDecoder().decodebmp(1, 0, false, frames[0], null);
        assertEquals(64, bmp.getWidth());
        int px = bmp.getPixel(10, 10);
        // A green value near 214 is 200 expanded from limited range: (200 − 16) × 255 / 219 ≈ 214.
        // Red equal to blue shows there is no colour shift between those two channels.
        assertEquals(214, px >> 8 & 0xFF, 6);
        assertEquals(px >> 16 & 0xFF, px & 0xFF);

        File file = File.createTempFile("pps", ".mp4");
        // A one-frame MP4 built from the first frame gives getSPSAndPPS a file whose PPS is known
        // in advance.
        Mp4v2Helper.initMp4Encoder(file.getPath(), 64, 48, 0);
        Mp4v2Helper.mp4VEncode(frames[0], frames[0].length, 1, 40, 0);
        Mp4v2Helper.closeMp4Encoder();
        byte[] pps = NIOUtils.toArray(H264Utils.getRawPPS(ByteBuffer.wrap(frames[0])).get(0));
        byte[] got = new SurfaceDecoder().getSPSAndPPS(file.getPath());
        // The result must start with a 4-byte Annex-B start code and end with the exact PPS bytes
        // jcodec finds in the frame.
        assertArrayEquals(new byte[] {0, 0, 0, 1}, Arrays.copyOf(got, 4));
        assertArrayEquals(pps, Arrays.copyOfRange(got, got.length - pps.length, got.length));
    }
}
