package com.shix.echo;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

// Stand-in for the audio library's player: plays the buffer's PCM (8 kHz mono 16-bit) through an
// AudioTrack, paced at its play time, and reports each frame's data and time as it starts playing.
public class AudioPlayerOrRecorder {
    private static final int RATE = 8000;

    public interface AudioEchoResult {
        void AudioEchoData(byte[] data, int len);

        void PlayDataTime(long time);
    }

    private final CustomBuffer buffer;
    private final AudioEchoResult result;
    private volatile boolean playing;
    private volatile AudioTrack track;

    private AudioPlayerOrRecorder(CustomBuffer buffer, AudioEchoResult result) {
        this.buffer = buffer;
        this.result = result;
    }

    public static AudioPlayerOrRecorder a(CustomBuffer buffer, AudioEchoResult result, Context context) {
        return new AudioPlayerOrRecorder(buffer, result);
    }

    /** Starts playing; does nothing while playing. */
    public synchronized void a() {
        if (playing) return;
        int size = AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 3200), AudioTrack.MODE_STREAM);
        track.play();
        playing = true;
        AudioTrack t = track;
        new Thread(() -> play(t), "EchoPlayer").start();
    }

    private void play(AudioTrack t) {
        try {
            while (playing && t == track) {
                CustomBufferData d;
                // Taken and reported under the buffer's lock: a frame the buffer dropped is never reported.
                synchronized (buffer) {
                    d = buffer.poll();
                    if (d != null) {
                        result.AudioEchoData(d.b, d.a.b);
                        result.PlayDataTime(d.a.c);
                    }
                }
                if (d == null) {
                    Thread.sleep(5);
                } else {
                    t.write(d.b, 0, d.a.b);
                    Thread.sleep(d.a.b * 1000L / (RATE * 2));
                }
            }
        } catch (InterruptedException e) {
            playing = false;
        }
    }

    /** Stops and releases the player. */
    public synchronized void b() {
        playing = false;
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }

    public boolean f() {
        return playing;
    }
}
