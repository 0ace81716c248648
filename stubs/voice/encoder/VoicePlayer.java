package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

// Stand-in for the sound SDK's tone player: each hex symbol of the text is a 50 ms sine tone at
// freqs[symbol] (freqs[16] repeats the previous symbol), between a start tone freqs[17] and an end
// tone freqs[18]; played through AudioTrack playCount times, muteInterval ms apart.
public class VoicePlayer {
    private static final int RATE = 44100;
    private static final int TONE = RATE / 20;
    private int[] freqs;
    private Thread thread;

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public synchronized void play(String text, int playCount, int muteInterval) {
        stop();
        final byte[] pcm = tones(text);
        thread = new Thread(() -> {
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STREAM);
            track.play();
            try {
                for (int n = 0; n < playCount; n++) {
                    track.write(pcm, 0, pcm.length);
                    Thread.sleep(muteInterval);
                }
            } catch (InterruptedException e) {
                // stopped
            }
            track.stop();
            track.release();
        });
        thread.start();
    }

    public synchronized void stop() {
        if (thread != null) thread.interrupt();
        thread = null;
    }

    private byte[] tones(String text) {
        int[] seq = new int[text.length() + 2];
        seq[0] = freqs[17];
        seq[seq.length - 1] = freqs[18];
        for (int i = 0; i < text.length(); i++) {
            boolean repeat = i > 0 && text.charAt(i) == text.charAt(i - 1);
            seq[i + 1] = freqs[repeat ? 16 : Character.digit(text.charAt(i), 16)];
        }
        byte[] pcm = new byte[seq.length * TONE * 2];
        for (int t = 0; t < seq.length; t++) {
            for (int i = 0; i < TONE; i++) {
                short s = (short) (16000 * Math.sin(2 * Math.PI * seq[t] * i / RATE));
                pcm[(t * TONE + i) * 2] = (byte) s;
                pcm[(t * TONE + i) * 2 + 1] = (byte) (s >> 8);
            }
        }
        return pcm;
    }
}
