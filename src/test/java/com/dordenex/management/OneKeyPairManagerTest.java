/*
 * Robolectric tests of OneKeyPairManager on a loopback network, with ConfigMulticast set to lo and
 * WifiManager giving the phone 127.0.0.5. The first traces one-key pairing end to end: it joins
 * every multicast group a round must reach, captures AudioTrack output and decodes its tones back
 * to text, answers on UDP 24240 with an unrelated datagram and then a reply, expects one success
 * Message, and checks that multicast stops after stopConnect. The second checks that a restarted
 * pairing leaves one loop thread. The third checks the AP-mode request bytes and the reported
 * answer.
 */
package com.dordenex.management;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.sylato.IOTC.WiFiDirectConfig;
import com.sylato.calvanix.util.APHelper;
import com.tutk.IOTC.OneKeyPairResult;
import com.tutk.IOTC.Packet;
import com.weldarel.ConfigMulticast;
import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowWifiInfo;
import voice.decoder.DataDecoder;

@RunWith(RobolectricTestRunner.class)
public class OneKeyPairManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LinkedBlockingQueue<Message> messages = new LinkedBlockingQueue<>();
    /**
     * Each Message is copied with obtain because the looper recycles the original once
     * handleMessage returns.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message m) {
            messages.add(Message.obtain(m));
        }
    };
    private NetworkInterface lo;

    @Before
    public void loopbackNetwork() throws Exception {
        lo = NetworkInterface.getByName("lo");
        ConfigMulticast.networkInterface = lo;
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.5"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private Message nextMessage() throws InterruptedException {
        // Up to 50 rounds 100 ms apart, idling the main looper each time so posted Messages are
        // dispatched; returns null after about 5 s.
        for (int i = 0; i < 50 && messages.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return messages.poll();
    }

    private static int sample(byte[] pcm, int i) {
        // Sample i of 16-bit little-endian PCM: the low byte is masked, while the high byte keeps
        // its sign.
        return (short) ((pcm[2 * i] & 0xFF) | pcm[2 * i + 1] << 8);
    }

    /** The hex symbols of the first tone message: 50 ms tones at 4000 + 150 * i Hz. */
    private static String symbols(byte[] pcm) {
        StringBuilder hex = new StringBuilder();
        // 2205 samples is 50 ms at 44100 Hz; each full window gives one tone, and a partial tail
        // is ignored.
        for (int t = 0, n = 2205; (t + 1) * n * 2 <= pcm.length; t++) {
            int crossings = 0;
            // A tone of f Hz crosses zero about f / 10 times in 50 ms, so crossings * 10 estimates
            // f.
            for (int i = t * n + 1; i < (t + 1) * n; i++) if ((sample(pcm, i - 1) < 0) != (sample(pcm, i) < 0)) crossings++;
            // Example: 550 crossings give 5500 Hz, and (5500 - 4000) / 150 = 10, appended as 'a'.
            int tone = Math.round((crossings * 10 - 4000) / 150f);
            // Symbol 18 ends the first message, 16 repeats the previous digit, and 17 adds
            // nothing.
            if (tone == 18) break;
            if (tone < 17) hex.append(tone == 16 ? hex.charAt(hex.length() - 1) : Character.forDigit(tone, 16));
        }
        return hex.toString();
    }

    private static byte[] answer(int mark) {
        byte[] a = new byte[64];
        // Byte 1 is 0x1D, the same as in the AP-mode request, and byte 8 is a mark that tells one
        // test's answer from the other's.
        a[1] = 0x1D;
        a[8] = (byte) mark;
        return a;
    }

    @Test
    public void oneKeyPairingSendsTheNetworkByMulticastAndSoundAndReportsTheDevice() throws Exception {
        // groups the rounds must reach: the lengths, one per index of the two texts, the checksum
        String ssidText = "0408home00000000", keyText = "0308abc0500007f";
        int cs = 0;
        // XORs each of the 16 ssid characters with the key character at the same index; the key
        // text has only 15, so index 15 uses 0.
        for (int i = 0; i < 16; i++) cs ^= ssidText.charAt(i) ^ (i < 15 ? keyText.charAt(i) : 0);
        // The trailing zeros are replaced by cs in hex after reverseBytes, so the low byte comes
        // first: cs = 0x5a gives "5a000000".
        String withSum = "0408home" + String.format("%08x", Integer.reverseBytes(cs));
        // The length group is fixed, and the checksum group's last octet is cs ^ 1 ^ 0x40 ^ 0x5e.
        List<String> groups = new ArrayList<>(List.of("224.3.16.15", "224.64." + cs + "." + (cs ^ 1 ^ 0x40 ^ 0x5e)));
        for (int i = 0; i < 16; i++) groups.add("224." + (i + 4) + "." + (int) withSum.charAt(i) + "." + (i < 15 ? (int) keyText.charAt(i) : 0));
        List<MulticastSocket> rx = new ArrayList<>();
        for (String g : groups) {
            // Each socket binds to its group address on port 6840 and joins on lo.
            MulticastSocket s = new MulticastSocket(new InetSocketAddress(g, 6840));
            s.joinGroup(new InetSocketAddress(g, 0), lo);
            // A 3 s timeout, so a group that is never reached fails the test.
            s.setSoTimeout(3000);
            rx.add(s);
        }
        ByteArrayOutputStream sound = new ByteArrayOutputStream();
        // Appends every AudioTrack write, synchronized because the writes and the later read can
        // run on different threads.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (sound) {
                sound.write(data, 0, data.length);
            }
        });
        OneKeyPairManager okp = OneKeyPairManager.getInstance();
        try {
            okp.connectionDevice(app, "home", "abc", handler);
            // connectionDevice publishes the network in WiFiDirectConfig's statics, and
            // stopConnect later clears ssid.
            assertEquals("home", WiFiDirectConfig.ssid);
            assertEquals("abc", WiFiDirectConfig.key);
            // One datagram on every group shows that a full round went out.
            for (MulticastSocket s : rx) s.receive(new DatagramPacket(new byte[16], 16));

            // Runs main-looper tasks due within the next 2 s, then waits up to 5 s for any audio.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            for (int i = 0; i < 50 && sound.size() == 0; i++) Thread.sleep(100);
            synchronized (sound) {
                // symbols turns the captured PCM into hex digits, and DataDecoder.decodeString
                // turns those back into the expected text.
                assertEquals("4home3abc0500007f", DataDecoder.decodeString(0, symbols(sound.toByteArray()).getBytes()));
            }

            byte[] other = new byte[48];
            Arrays.fill(other, (byte) 7);
            try (DatagramSocket device = new DatagramSocket()) {
                device.send(new DatagramPacket(other, 48, InetAddress.getLoopbackAddress(), 24240));
                // Only the first 32 bytes of answer(42) are sent, so the reported reply must be
                // exactly that prefix, at the length received; the 48 bytes of 7s before it must
                // not be reported.
                device.send(new DatagramPacket(answer(42), 32, InetAddress.getLoopbackAddress(), 24240));
            }
            Message m = nextMessage();
            // The first Message must already be the success, so the unrelated datagram produced
            // none.
            assertEquals(APHelper.GET_MESSAGE_SUCCESS, m.what);
            assertArrayEquals(Arrays.copyOf(answer(42), 32), ((OneKeyPairResult) m.obj).reply);

            okp.stopConnect();
            // stopConnect clears the ssid before it returns.
            assertNull(WiFiDirectConfig.ssid);
            MulticastSocket s = rx.get(0);
            // Datagrams already in flight may still arrive. The test passes at the first 500 ms
            // gap within 5 s and fails if datagrams keep coming all that time.
            s.setSoTimeout(500);
            try {
                // what was queued before the stop drains; then the group goes quiet
                for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
                    s.receive(new DatagramPacket(new byte[16], 16));
                }
            } catch (SocketTimeoutException quiet) {
                return;
            }
            throw new AssertionError("multicast rounds go on after stopConnect");
        } finally {
            // Stopped again in finally so a failed assertion does not leave loops running into
            // later tests; a second stop after the first must be harmless.
            okp.stopConnect();
            for (MulticastSocket s : rx) s.close();
        }
    }

    @Test
    public void aNewPairingDuringARoundLeavesOneMulticastLoop() throws Exception {
        OneKeyPairManager okp = OneKeyPairManager.getInstance();
        try {
            okp.connectionDevice(app, "home", "abc", handler);
            // The second call comes 300 ms in, while the first loop is still inside its 2 s wait.
            Thread.sleep(300);
            okp.connectionDevice(app, "home", "abc", handler);
            // the first loop wakes from its 2 s wait while the second one is waiting
            Thread.sleep(2500);
            // Looks for threads with OneKeyPairManager's first anonymous class, the loop, on their
            // stack.
            String loop = OneKeyPairManager.class.getName() + "$1";
            // Exactly one such thread: when the first loop wakes, it must end rather than run
            // alongside the second.
            assertEquals(1, Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getClassName().equals(loop))).count());
        } finally {
            okp.stopConnect();
        }
    }

    @Test
    public void apModeSendsTheNetworkToTheDeviceAndReportsItsAnswer() throws Exception {
        OneKeyPairManager okp = OneKeyPairManager.getInstance();
        // the phone is 127.0.0.5, so the device's AP is 127.0.0.1
        try (DatagramSocket device = new DatagramSocket(null)) {
            // Address reuse lets the test bind 24216 even if an earlier socket on that port is
            // still closing.
            device.setReuseAddress(true);
            device.bind(new InetSocketAddress("127.0.0.1", 24216));
            device.setSoTimeout(3000);
            okp.connectionDeviceAPmode(app, "home", "abc", handler);
            DatagramPacket p = new DatagramPacket(new byte[256], 256);
            device.receive(p);
            byte[] d = p.getData();
            // A 120-byte request: key from offset 20, ssid from offset 84, and the phone's address
            // as an int at offset 116, the last 4 bytes.
            assertEquals(120, p.getLength());
            assertEquals((byte) 0xA8, d[0]);
            assertEquals(0x1D, d[1]);
            // 100 is 120 minus the 20 bytes before the key.
            assertEquals(100, Packet.byteArrayToShort_Little(d, 2));
            assertEquals(2, Packet.byteArrayToInt_Little(d, 16));
            assertEquals("abc", new String(d, 20, 3));
            assertEquals("home", new String(d, 84, 4));
            // 0x7F000005 read little-endian means the bytes go out as 5, 0, 0, 127, the reverse of
            // 127.0.0.5.
            assertEquals(0x7F000005, Packet.byteArrayToInt_Little(d, 116));
            // The answer goes to the phone's address on the same port, 24216.
            device.send(new DatagramPacket(answer(43), 64, InetAddress.getByName("127.0.0.5"), 24216));
            Message m = nextMessage();
            assertEquals(APHelper.GET_MESSAGE_SUCCESS, m.what);
            assertTrue(m.obj instanceof OneKeyPairResult);
            // Mark 43 tells this answer from the 42 that the one-key test sends.
            assertEquals(43, ((OneKeyPairResult) m.obj).reply[8]);
        } finally {
            okp.stopConnect();
        }
    }
}
