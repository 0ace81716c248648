/*
 * Plays back recorded audio from a remote device and throttles the recording stream by the local
 * buffer's fill level, as a process-wide singleton that hands its commands to ChannelManagement.
 * playbackInit builds the buffer, player and encoder. A SeekBitMapPlayBack overload then stores
 * the stream's uid, channel and play type, registers this object for count and clear-buffer
 * callbacks, and installs a callback that wraps each incoming audio chunk and hands it to the
 * buffer. countback drives the pause and resume requests, which reuse the stored stream fields.
 * playbackUninit releases the audio objects and detaches the callbacks, so playbackInit must run
 * again before the next seek.
 */
package com.dordenex.management;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.calvanix.pushManager.ShouldClearBuffer;
import com.shix.echo.AudioPlayerOrRecorder;
import com.shix.echo.AudioRecordResult;
import com.shix.echo.CustomBuffer;
import com.shix.echo.CustomBufferData;
import com.shix.echo.CustomBufferHead;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.getCountBack;
import com.sylato.calvanix.util.AudioEncoder;
import com.dordenex.callback.PlaybackImplement;
import com.dordenex.callback.iface.PlaybackInterface;
import com.dordenex.utils.LogHelper;

import java.util.Date;

public class PlaybackManager implements AudioPlayerOrRecorder.AudioEchoResult, AudioRecordResult, getCountBack, ShouldClearBuffer {

    private static PlaybackManager manager;

    private PlaybackManager() {
    }

    public static synchronized PlaybackManager getInstance() {
        // Both the method lock and the inner class lock are held while the instance is created, so
        // concurrent first calls still get one instance; the constructor is private, so this is
        // the only way to get one.
        if (manager == null) {
            synchronized (PlaybackManager.class) {
                manager = new PlaybackManager();
            }
        }
        return manager;
    }

    private ChannelManagement mChannelManagement = ChannelManagement.getInstance();

    private static final int AUDIO_BUFFER_START_CODE = 0x00FF00FF;
    /**
     * Static, so every PlaybackManager object shares it; playbackUninit sets it to null and
     * shouldClearBuffer checks for that.
     */
    private static CustomBuffer audioBuffer = null;
    private AudioPlayerOrRecorder audioPlayer = null;
    private AudioEncoder audioEncoder = null;
    private String uid;

    /**
     * Play type sent with each pause and resume request; the NVR overload stores it as given, the
     * other overload keeps its low eight bits.
     */
    byte bPlayType;

    /**
     * subMainchn and channel are sent with pause and resume; the non-NVR seek resets channel to 0
     * but leaves subMainchn at its last value, which starts at 1.
     */
    int subMainchn = 1;
    private boolean isNvrHost = false;
    int channel = 0;

    private void startEcho() {
        // Locking on this serialises these calls with stopPlayback, startAudio and stopAudio,
        // which lock the same object.
        synchronized (this) {
            if (audioPlayer != null) {
                audioPlayer.a();
            }
            if (audioBuffer != null) {
                audioBuffer.a();
            }
        }
    }


    /**
     * Must run before either SeekBitMapPlayBack overload, because both dereference audioBuffer and
     * audioPlayer without a null check.
     */
    public void playbackInit(Context context) {
        // The buffer must exist before the player is built, because the player is constructed from
        // it, with this manager passed as its AudioEchoResult.
        audioBuffer = CustomBuffer.c();
        audioPlayer = AudioPlayerOrRecorder.a(audioBuffer, this, context);
        audioEncoder = new AudioEncoder(this);
        startEcho();
    }


    public void playbackUninit() {

        // Each field is set to null after release; the audio callback, AudioEchoData and
        // shouldClearBuffer check for null, and AudioEchoData builds a new encoder on its next
        // call.
        if (audioBuffer != null) {
            audioBuffer.a();
            audioBuffer = null;
        }

        if (audioPlayer != null) {
            audioPlayer.b();
            audioPlayer = null;
        }
        if (audioEncoder != null) {
            audioEncoder.clearAllBuffer();
            audioEncoder.StopRecord();
            audioEncoder = null;
        }

        // Passing null replaces the audio callback and both ChannelManagement callbacks that the
        // seek methods registered.
        PlaybackImplement.getInstance().setmCallback(null);

        ChannelManagement.getInstance().setgetCountBack(null);
        ChannelManagement.getInstance().setShouldClearBufferBack(null);
    }

    public void stopPlayback(String uid) {
        // Live streams are stopped outside the lock; the audio stop command and the audio thread
        // stop follow under it, 200 ms apart, and the sleep blocks the caller for that time.
        mChannelManagement.StopAllPPPPLivestream(uid);

        synchronized (this) {
            mChannelManagement.PPPPStopAudio_CMD_Live(uid);
            SystemClock.sleep(200);
            mChannelManagement.PPPPStopAudioThread_Audio(uid);

        }
    }

    public int SeekBitMapPlayBack(String uid, int subMainchn, int chl, long start, long end, int playback_speed, byte bPlayType, boolean isNvr) {
        if (isNvr) {
            // These fields are kept so that countback's later pause and resume requests, and
            // PlayDataTime's camera lookup, address this same stream.
            this.channel = chl;
            this.isNvrHost = true;
            this.subMainchn = subMainchn;
            this.uid = uid;
            // The field is what setPausePlay and setResumePlay later send.
            this.bPlayType = bPlayType;
            // Here the callbacks, the audio thread and the data callback are all set up before the
            // seek request is sent, whereas the other overload sends the seek first.
            ChannelManagement.getInstance().setgetCountBack(this);
            ChannelManagement.getInstance().setShouldClearBufferBack(this);
            startEcho();
            audioBuffer.a();
            audioPlayer.a();
            ChannelManagement.getInstance().PPPPStartAudio_Thread(uid);
            PlaybackImplement.getInstance().setmCallback(new PlaybackInterface() {
                @Override
                public void callBackAudioData(byte[] data, int size, int connType, long timestamp) {
                    // Chunks are dropped when the player is null, as after playbackUninit, or when
                    // its f() returns false.
                    if (audioPlayer == null || !audioPlayer.f()) {
                        return;
                    }
                    if (audioBuffer != null && audioPlayer != null && audioPlayer.f()) {
                        // Each chunk gets a new head holding its size, timestamp and
                        // AUDIO_BUFFER_START_CODE, and the data array is put into the wrapper
                        // without being copied here.
                        CustomBufferHead head = new CustomBufferHead();
                        CustomBufferData headData = new CustomBufferData();
                        head.b = size;
                        head.c = timestamp;
                        head.a = AUDIO_BUFFER_START_CODE;
                        headData.a = head;
                        headData.b = data;
                        audioBuffer.a(headData);
                    }
                }
            });
            // Speed is narrowed to its low eight bits: 300 is 0x12C, and 0x12C & 0xFF = 44; 256
            // becomes 0.
            mChannelManagement.SeekNVRBitMapPlayBack(uid, subMainchn, chl, start, end, (byte) (0xFF & playback_speed), this.bPlayType);
        } else {
            // Without NVR, subMainchn and chl are ignored and the other overload runs; the method
            // returns 0 in both branches.
            SeekBitMapPlayBack(uid, start, end, playback_speed, bPlayType);
        }
        return 0;
    }

    public void SeekBitMapPlayBack(String uid, long start, long end, int playback_speed, int bPlayType) {
        this.channel = 0;
        this.uid = uid;
        this.isNvrHost = false;
        // Play type is masked to a byte the same way as speed, so 257 becomes 1.
        this.bPlayType = (byte) (0xFF & bPlayType);
        mChannelManagement.SeekBitMapPlayBack(uid, start, end, (byte) (0xFF & playback_speed), this.bPlayType);
        ChannelManagement.getInstance().setgetCountBack(this);
        ChannelManagement.getInstance().setShouldClearBufferBack(this);
        startEcho();
        audioBuffer.a();
        audioPlayer.a();
        ChannelManagement.getInstance().PPPPStartAudio_Thread(uid);
        PlaybackImplement.getInstance().setmCallback(new PlaybackInterface() {
            @Override
            public void callBackAudioData(byte[] data, int size, int connType, long timestamp) {
                // Same wrapping as the NVR callback: size, timestamp and start code go into a new
                // head for each chunk.
                if (audioPlayer == null || !audioPlayer.f()) {
                    return;
                }
                if (audioBuffer != null && audioPlayer != null && audioPlayer.f()) {
                    CustomBufferHead head = new CustomBufferHead();
                    CustomBufferData headData = new CustomBufferData();
                    head.b = size;
                    head.c = timestamp;
                    head.a = AUDIO_BUFFER_START_CODE;
                    headData.a = head;
                    headData.b = data;
                    audioBuffer.a(headData);
                }
            }
        });

    }

    public void startAudio(final String uid) {
        synchronized (this) {
            ChannelManagement.getInstance().PPPPStartAudio_Thread(uid);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; the start command follows the audio thread start 300 ms later and runs
            // outside the lock.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChannelManagement.getInstance().PPPPStartAudio_CMD_Live(uid);
                }
            }, 300);

        }


    }

    public void stopAudio(final String uid) {
        synchronized (this) {

            // Reverse order of startAudio: the stop command goes first, and the audio thread is
            // stopped 300 ms later on the calling thread's Looper.
            ChannelManagement.getInstance().PPPPStopAudio_CMD_Live(uid);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChannelManagement.getInstance().PPPPStopAudioThread_Audio(uid);
                }
            }, 300);

        }


    }


    public void getTimelineBitmap(String uid, int year, int month, byte channel) {
        ChannelManagement.getInstance().userIPCRecordBitmap(uid, year, month, channel);
    }

    public void getTimelineMonthBitmap(String uid, Date date) {

        ChannelManagement.getInstance().getTimelineMonthBitmap(uid, date);
    }


    public void getTimelineBitmap(String uid, int year, int month, int day, byte channel, boolean isNvr, int nvrChannel) {
        // With isNvr the request carries nvrChannel and the day; otherwise userIPCRecordBitmap is
        // called and nvrChannel is unused.
        if (isNvr) {
            ChannelManagement.getInstance().getUserNVR_NVRRecordBitmap(uid, nvrChannel, year, month, day, channel);
        } else {
            ChannelManagement.getInstance().userIPCRecordBitmap(uid, month, day, channel);
        }
    }

    @Override
    public void AudioEchoData(byte[] data, int datalen) {
        // With no encoder, one is created and this chunk is dropped; encoding starts with the next
        // chunk.
        if (audioEncoder == null) {
            Log.v("main", "audioEncoder ==null");
            audioEncoder = new AudioEncoder(this);
            return;
        }
        audioEncoder.callBackAudioData(data, datalen);
    }


    @Override
    public void PlayDataTime(long time) {
        // Uses the uid from the last seek; if no camera is registered for it, the time is only
        // logged.
        Camera camera = ChannelManagement.getInstance().getexistCamera(uid);
        Log.v("main", "PlayDataTime  timetick =  " + time);
        if (camera != null) {
            camera.setTimeTick(time);
        }

    }

    @Override
    public void AudioRecordData(byte[] audio, int datalen) {

    }

    /**
     * pauseCount holds the count at the last pause or resume and starts at 0; dirCount counts
     * qualifying readings and both directions share it.
     */
    int pauseCount = 0;
    int dirCount = 0;

    // Pauses playback when the buffered count keeps rising above 300 and resumes it once it keeps falling below 150.
    @Override
    public void countback(int count) {

        // Example from a fresh state: readings 301 through 311 each exceed 300 and pauseCount 0,
        // so the eleventh makes dirCount 11, sets pauseCount to 311 and pauses. Readings that fail
        // the test leave dirCount as it is rather than resetting it.
        if (count > 300) {
            if (count > pauseCount) {
                dirCount++;
                if (dirCount > 10) {
                    pauseCount = count;
                    dirCount = 0;
                    if (!isPlayend) {
                        setPausePlay();
                    }
                }
            }
        } else if (count < 150) {
            // After that pause, eleven readings below 150, all under 311, resume playback and set
            // pauseCount to the last of them; readings from 150 to 300 change nothing.
            if (count < pauseCount) {
                dirCount++;
                if (dirCount > 10) {
                    pauseCount = count;
                    dirCount = 0;
                    if (!isPlayend) {
                        setResumePlay();
                    }
                }
            }
        }
    }

    private boolean isPlayend;


    private void setPausePlay() {
        LogHelper.i("onTouch", "button_say.StartAudio" + " setPausePlay");
        // Pause and resume send the uid, channels and play type stored by the last seek.
        ChannelManagement.getInstance().PauseBitMapPlayPlayBack(uid, subMainchn, channel, bPlayType);
    }

    private void setResumePlay() {
        LogHelper.i("onTouch", "button_say.StartAudio" + " setResumePlay");
        ChannelManagement.getInstance().PauseBitMapResumePlayBack(uid, subMainchn, channel, bPlayType);
    }

    @Override
    public void shouldClearBuffer() {
        LogHelper.i("AudioBuffer", "shouldClearBuffer" + ".AudioBuffer.ClearAll");
        // Null when playbackInit has not run or playbackUninit has released the buffer.
        if (audioBuffer != null) {
            audioBuffer.a();
        }
    }
}
