/*
 * Records a live stream into an MP4 file by feeding video frames and PCM audio through two
 * background writer threads. startRecord resets the timing state, opens the MP4 encoder and starts
 * both threads; callers then push frame copies into two queues through saveAvFrame and
 * saveAudioFrame. The video thread writes frames straight to the MP4 encoder, while the audio
 * thread upsamples PCM, groups it into blocks, AAC-encodes them and writes the result. Both
 * threads run while the volatile recording flag is true. stopRecord clears that flag, joins both
 * threads, then closes the encoders.
 */
package com.mp4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.seuic.jni.Mp4v2Helper;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.VideoInfo;
import com.sylato.IOTC.FdkAACCodec;
import com.sylato.vr.SurfaceDecoder;
import com.dordenex.utils.LogHelper;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

public class RecordHelperMp4v2
{
    private String filePath;
    private Context mContext;
    private Object mObject;
    public RecordAudioQueue audioFrameQueue;
    public RecordAudioQueue videoFrameQueue;
    private volatile boolean recording; // read by the writer threads
    private WriteVideoThread mWriteVideoThread;
    private WriteAudioThread mWriteAudioThread;
    private final int DELAYTIME = 200;
    private int mStreamWidth = 0;//视频宽度
    private int mStreamHeight = 0;//视频高度
    /**
     * Default only; startRecord and saveVideoData replace it with the stream's rate or a
     * width-based fallback.
     */
    private int mStreamFrameRate = 15;
    private long lastVideoTimestamp = 0;
    private long writeFirstAudioTime = 0;
    private long writeFirstVideoTime = 0;
    private long writeVideoTime = 0;
    private long writeAudioLocalTimeMs = 0;
    private long writeVideoLocalTimeMs = 0;

    private String recordfilePath;
    /**
     * Gate shared by both threads: video frames are discarded and audio is not polled until
     * saveAudioFrame sets it.
     */
    private volatile boolean startIsIframe = false;
    /**
     * Ticks per second for video; videoDuration is this divided by the frame rate, so 15 fps gives
     * 1000 / 15 = 66 ticks per frame.
     */
    private int m_vTimeScale = 1000;
    /**
     * Fixed duration passed with every AAC frame written to the MP4.
     */
    private int audioDuration = 64;
    private int videoDuration = 1000 / 15;
    private int isH265 = 0;

    public RecordHelperMp4v2()
    {
        mObject = new Object();
    }

    public String getRecordfilePath() {
        return recordfilePath;
    }

    public void setRecordfilePath(String recordfilePath) {
        this.recordfilePath = recordfilePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isSavingVideo()
    {
        return recording;
    }

    /**
     * Queues are cleared and the encoder opened before the threads start, so the writers never see
     * frames left over from a previous recording.
     */
    public void startRecord(String filePath, VideoInfo videoInfo,SurfaceDecoder mSurfaceDecoder) {

        recording = true;
        this.filePath = filePath;
        if (audioFrameQueue == null) {
            audioFrameQueue = new RecordAudioQueue();
        }
        audioFrameQueue.clear();
        if (videoFrameQueue == null) {
            videoFrameQueue = new RecordAudioQueue();
        }

        videoFrameQueue.clear();
        recordfilePath = filePath;
        mStreamFrameRate = videoInfo.fps;
        mStreamWidth = videoInfo.videoWidth;
        mStreamHeight = videoInfo.videoHeight;
        lastVideoTimestamp = 0;
        writeFirstVideoTime = 0;
        writeVideoTime = 0;
        writeAudioLocalTimeMs = 0;
        writeVideoLocalTimeMs = 0;
        writeFirstAudioTime= 0;

        // Uses the reported width before the 640x360 fallback below; for example, a width of 1280
        // with fps 0 gives 12 fps and videoDuration 1000 / 12 = 83.
        if(mStreamWidth>=1000&&mStreamFrameRate==0){
            mStreamFrameRate = 12;
        }else if(mStreamWidth<1000&&mStreamFrameRate==0){
            mStreamFrameRate = 15;
        }
        if(mStreamWidth==0||mStreamHeight==0){
            mStreamWidth = 640;
            mStreamHeight = 360;
        }

        videoDuration = m_vTimeScale / mStreamFrameRate;
        isH265 = videoInfo.isH265;
        Mp4v2Helper.initMp4Encoder(filePath, mStreamWidth, mStreamHeight,isH265);
        mWriteAudioThread = new WriteAudioThread();
        mWriteAudioThread.start();
        mWriteVideoThread = new WriteVideoThread();
        mWriteVideoThread.start();
    }

    /**
     * Enqueues a copy of the frame; before the first startRecord the queue is null and the copy is
     * dropped.
     */
    public void saveAvFrame(AVFrame frame){
        AVFrame avFrame = frame.copyFrame();
        if(videoFrameQueue!=null) {
            videoFrameQueue.enqueue(avFrame);
        }
    }
    /**
     * Receiving any audio frame opens the video gate. The caller's data reference is cleared only
     * after the copy has been made.
     */
    public void saveAudioFrame(AVFrame frame){
        AVFrame avFrame = frame.copyFrame();
        startIsIframe = true;
        if(audioFrameQueue!=null) {
            audioFrameQueue.enqueue(avFrame);
        }
        frame.frmData = null;
    }

    public void stopRecord() {
        // Clearing the flag first ends both writer loops, which check it on every pass; the
        // encoders are closed only once both have finished their last frame.
        recording = false;
        try {
            if (mWriteVideoThread != null) mWriteVideoThread.join();
            if (mWriteAudioThread != null) mWriteAudioThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status so callers can still see it; the encoders are closed
            // anyway.
            Thread.currentThread().interrupt();
        }
        startIsIframe = false;
        writeVideoTime = 0;
        writeAudioLocalTimeMs = 0;
        writeVideoLocalTimeMs = 0;
        Mp4v2Helper.closeMp4Encoder();
        FdkAACCodec.exitMyEncoder();
        lastVideoTimestamp = 0;
        writeFirstAudioTime= 0;
        writeFirstVideoTime = 0;
        writeVideoTime = 0;
        writeAudioLocalTimeMs = 0;
        writeVideoLocalTimeMs = 0;
        // The media-scan broadcast is sent only if setContext was called beforehand.
        if (filePath != null && mContext != null) {
            Log.i("video", "Scan video = " + filePath);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  //扫描文件
            mediaScanIntent.setData(Uri.fromFile(new File(filePath)));
            mContext.sendBroadcast(mediaScanIntent);
        }
        isH265 = 0;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
    public class WriteVideoThread extends Thread
    {
        private WriteVideoThread() {
        }

        @Override
        public void run() {

            // Sleeps 2 ms when the queue is empty and 5 ms after each frame. Frames still queued
            // when recording stops are not written.
            while(isSavingVideo()) {
                /*************************视频部分*******************/
                AVFrame frame;

                if ((frame = videoFrameQueue.poll()) == null) {
                    SystemClock.sleep(2);
                    continue;
                }

                // Rechecked because stopRecord may have cleared the flag while poll was running.
                if (isSavingVideo()) {
                    saveVideoData(frame);
                }
                SystemClock.sleep(5);
            }
            LogHelper.d("", "   WriteVideoThread   Out:");
        }
    }
    private void saveVideoData(AVFrame frame) {
        // A frame without data closes the gate again, so writing waits until saveAudioFrame next
        // reopens it.
        if(frame.frmData == null){
            startIsIframe = false;
            frame.frmData = null;
            return;
        }
        if(!startIsIframe){
            frame.frmData =null;
            return;
        }
        /**************mp4保存的视频文件************************************/
        if (frame.isIFrame()) {
            startIsIframe = true;
        }

        // The rate is re-read from every frame with the same fallbacks as startRecord; a value of
        // 25 gives a duration of 40 ticks.
        mStreamFrameRate = frame.getbFramesradio();
        if(mStreamWidth>=1000&&mStreamFrameRate==0){
            mStreamFrameRate = 12;
        }else if(mStreamWidth<1000&&mStreamFrameRate==0){
            mStreamFrameRate = 15;
        }
        videoDuration = m_vTimeScale / mStreamFrameRate;
        // Timestamps are multiplied by 1000; the first video time is captured only while it is
        // still zero.
        writeVideoTime = frame.getTimeStamp()*1000;
        if(writeFirstVideoTime == 0){
            writeFirstVideoTime = frame.getTimeStamp()*1000;
        }
        Mp4v2Helper.mp4VEncode(frame.frmData, frame.frmData.length,frame.getFlags(), videoDuration,isH265);

        lastVideoTimestamp = frame.getTimeStamp()*1000;
        frame.frmData = null;
    }


    public class WriteAudioThread extends Thread
    {
        private WriteAudioThread() {
        }

        @Override
        public void run() {
            // The AAC encoder is created on this thread; stopRecord releases it only after this
            // thread has been joined.
            FdkAACCodec.initMyEncoder();
            // Last sample of the previous frame, carried over so that interpolation stays
            // continuous across frame boundaries.
            short last =0;
            int pcmGroupLen = 0;
            // Accumulates upsampled bytes until at least 2048 bytes (1024 samples) are available
            // for one AAC encode.
            byte[] pcmGroup = new byte[10240];
            byte[] sampsdata = new byte[1024*2];
            while (isSavingVideo()) {
                /*************************音频部分*******************/
                if(startIsIframe) {
                    AVFrame   frame = null;
                    if (((frame = audioFrameQueue.poll()) == null)) {
                        SystemClock.sleep(5);
                        continue;
                    }
                    // Records the first audio timestamp only once, and only if it exceeds the
                    // fixed threshold.
                    if(frame.getTimeStamp()>1555612822L && writeFirstAudioTime == 0){
                        writeFirstAudioTime = frame.getTimeStamp();
                        LogHelper.d("writeFirstAudioTime:"+writeFirstAudioTime+"  writeFirstVideoTime:"+writeFirstVideoTime);
                    }

                    // Reads 160 little-endian 16-bit samples, so each audio frame must hold at
                    // least 320 bytes.
                    int halfLen = 160;
                    short[] pcm = new short[halfLen];

                    for(int i=0;i<halfLen;i++){
                        pcm[i] = (short)((frame.frmData[2*i]&0xFF)|
                                (frame.frmData[2*i+1]<<8));
                    }

                    // 2x upsampling: a midpoint sample is inserted before every input sample
                    short[] pcmL = new short[halfLen*2];
                    // Each output pair is a midpoint and then the input sample; for example, last
                    // = 100 and pcm[0] = 200 gives 150 followed by 200.
                    pcmL[0] = (short)(last + (pcm[0]-last)/2);
                    pcmL[1] = pcm[0];
                    int i;
                    for(i=1;i<halfLen;i++){
                        pcmL[2*i] = (short)(pcm[i-1] + (pcm[i]-pcm[i-1])/2);
                        pcmL[2*i+1] = pcm[i];
                    }
                    // After the loop i is 160, so this keeps pcm[159] for the next frame.
                    last = pcm[i-1];

                    // 320 upsampled samples are written back as 640 little-endian bytes.
                    byte[] pcmBytes = new byte[640];
                    for(int j=0;j<pcmL.length;j++){
                        pcmBytes[2*j] = (byte)(pcmL[j]&0xff);
                        pcmBytes[2*j+1] = (byte)((pcmL[j]&0xff00)>>>8);
                    }
                    System.arraycopy(pcmBytes, 0, pcmGroup, pcmGroupLen, 640);
                    pcmGroupLen  += 640;
                    // Three frames give 1920 bytes, which is not enough; a fourth gives 2560, so
                    // the first 2048 bytes are encoded and 512 are moved to the front. The total
                    // never exceeds 2048 + 640, which fits in the buffer.
                    if(pcmGroupLen>1024*2){///大于1024个采用点
                        byte[] pcmGroup2 = new byte[pcmGroupLen];
                        System.arraycopy(pcmGroup, 0, pcmGroup2, 0, pcmGroupLen);
                        System.arraycopy(pcmGroup2 , 0  , sampsdata , 0  , sampsdata.length);
                        Arrays.fill(pcmGroup, (byte) 0x00);
                        pcmGroupLen -=1024*2;
                        System.arraycopy(pcmGroup2 , 1024*2 , pcmGroup , 0 , pcmGroupLen);
                        byte[] aacBuf = new byte[1024];
                        // Only a positive encoded length is written to the MP4; otherwise nothing
                        // is written for this block.
                        int aacLen = FdkAACCodec.encodeMyFrame(aacBuf, 1024, sampsdata, sampsdata.length);
                        if(aacLen>0) {
                            Mp4v2Helper.mp4AEncode(aacBuf, aacLen, audioDuration);
                        }
                    }
                    frame.frmData = null;
                    SystemClock.sleep(5);
                }
            }
            LogHelper.e("", "   WriteAudioThread   Out:");
        }
    }


    /**
     * Queue used for both audio and video frames; size is kept as a separate counter next to the
     * list.
     */
    public class RecordAudioQueue {
        public  volatile LinkedList<AVFrame> frames;
        public volatile int size;
        public RecordAudioQueue() {
            super();
            frames = new LinkedList<AVFrame>();
            size = 0;
        }

        /**
         * 从队列尾部压入一个元素
         */
        public synchronized  void enqueue(AVFrame frame) {

            boolean dropIt = false;
            // Above 1500 frames, leading I-frames are removed up to and including the first non-I
            // frame; for example, a head of I, I, P loses all three. Then the new frame is
            // appended.
            if (size > 1500) {//帧缓冲数大于1500时，丢弃队首的I帧直到丢掉一个P帧
                dropIt = true;
                while(dropIt) {
                    if (frames.get(0).isIFrame()) {
                        System.out.println("drop I frame");
                        frames.removeFirst();
                        size--;
                    } else {
                        System.out.println("drop p frame");
                        frames.removeFirst();
                        size--;
                        dropIt = false;
                    }
                    // Stops removing if the list empties before a non-I frame is found.
                    if (size == 0) {
                        dropIt = false;
                    }
                }
            }
            frames.addLast(frame);
            size++;
        }

        public synchronized void addFirstFrame(AVFrame frame){
            frames.addFirst(frame);
            size++;
        }

        public int getSize() {
            return size;
        }

        public boolean startsWithIFrame() {
            if ((frames == null) || frames.isEmpty())
                return false;
            AVFrame start = frames.get(0);
            if (start.isIFrame()){
                return true;
            } else
                return false;
        }

        /**
         * Not synchronized; startRecord calls it before the writer threads start.
         */
        public void clear() {
            if (!frames.isEmpty())
                frames.clear();
            size = 0;
        }

        /**
         * Returns null when empty; any exception from removeFirst also yields null instead of
         * being thrown.
         */
        public synchronized AVFrame poll() {
            AVFrame ret = null;
            try {
                if (0 == size)
                    return null;
                ret = frames.removeFirst();
                size--;
            } catch (Exception err) {
                ret = null;
            }
            return ret;
        }
    }

}
