/*
 * Decodes compressed video chunks through a CodecWrapper and plays the decoded planar YUV frames
 * on a GLView. The synchronized decode/decodeMycode pick or rebuild the codec through
 * compareAndSetType, decode into the shared outbuffer, copy the result into an AVFrame and append
 * it to videoFrameQueue; getVideoDataCallback appends frames the wrapper pushes. A ThreadDraw
 * thread takes frames from the queue head and renders about one every 50 ms, stopping itself after
 * long idleness. decodebmp turns a single decode into a Bitmap instead. getSPSAndPPS extracts a
 * parameter set from a file containing an avcC box. A prepare method must create the queue before
 * decoding, because frames are appended without a null check.
 */
package com.sylato.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.os.SystemClock;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.AVFrameQueue;
import com.tutk.IOTC.VideoInfo;
import com.vonchenchen.android_video_demos.codec.CodecWrapper;
import com.vonchenchen.android_video_demos.codec.YUVCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class SurfaceDecoder implements YUVCallback {
    private static final String TAG = "GetAlarmThumbTask";

    private static final int MAX_DECODE_COUNT = 200;
    private static final int MAX_TIME_SPEND = 10;
    private static final int DEFAULT_BUFFER_SIZE = 100000;
    private static final int MAX_FRAME_SIZE = 9009000;
    private static final int MAX_FRAME_LEN = 15;

    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int GOON = 2;

    public static final boolean DANA = false;

    public static final int DECODE_TYPE_H264 = 1;
    public static final int DECODE_TYPE_H265 = 4;
    public static final int DECODE_TYPE_BMP = 5;

    private int mWidth = -1;
    private int mHeight = -1;
    public static final String ACTION_RESULT = "ACTION_RESULT";
    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    public static final String EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA";
    public static final String EXTRA_RESULT_ID   = "EXTRA_RESULT_ID";


    /**
     * Shared output buffer for every decodeMycode call; each decode overwrites it, which is why
     * decodeMycode copies out of it before queuing.
     */
    byte[] outbuffer = new byte[MAX_FRAME_SIZE];
    private CodecWrapper mFrameRender;
    private boolean clearing = false;
    private int clearingCount = 0;
    private int mBufferOffset = 0;
    protected boolean bitmapObtained;
    private ByteBuffer mPreDecodeByteBuffer = null;
    private ByteBuffer mDecodedByteBuffer = null;
    private boolean mIsRecording = false;

    private AVFrameQueue videoFrameQueue;

    /**
     * Volatile because decode callers set it while ThreadDraw reads and clears it on its own
     * thread.
     */
    private volatile boolean mIsRunningThread = false;
    GLView glSurfaceView;

    public static void delloc() {
    }

    ThreadDraw drawThread = null;

    private ByteBuffer mYuvTransBuffer;
    private ByteBuffer mYuvCopyBuffer;

    /**
     * Reads only the first two bytes as an unsigned big-endian value, e.g. {0x01, 0x2C} gives 300.
     */
    private static int bytes2Int(byte[] b) {
        int value = 0;
        for (int i = 0; i < 2; i++) {
            value <<= 8;
            value |= b[i] & 0xFF;
        }
        return value;
    }

    private int mIntoType = -1;


    private synchronized void destroyDecoder() {
        if (mFrameRender != null) {
            mFrameRender.release();
            mFrameRender = null;
        }
    }

    /**
     * Creates the frame queue if it is absent and starts the draw thread once; returns 0, or -1 if
     * either step throws.
     */
    public int SoftDecoderPrePare(Context context) {
        try {
            firstLoop = 0;
            if (videoFrameQueue == null) {
                videoFrameQueue = new AVFrameQueue();
            }


            if (drawThread == null) {
                drawThread = new ThreadDraw();
                mIsRunningThread = true;
                drawThread.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
        return 0;
    }
    /**
     * Creates only the queue; unlike SoftDecoderPrePare, it starts no draw thread.
     */
    public int SoftDecoderPrePareForBitmap() {
        try {
            if (videoFrameQueue == null) {
                videoFrameQueue = new AVFrameQueue();
            }
            firstLoop = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
        return 0;
    }


    public byte[] ppsBuf;
    private String ppsFile;

    // Finds the avcC box in the file and returns its PPS prefixed with a 00 00 00 01 start code
    public byte[] getSPSAndPPS(String fileName) throws IOException {
        // Returns the earlier result when the path matches the last successful parse; any other
        // path causes a full re-read of the file.
        if (ppsBuf != null && fileName.equals(ppsFile)) {
            return ppsBuf;
        }
        File file = new File(fileName);
        FileInputStream inputStream = new FileInputStream(file);
        int filelen = (int) file.length();
        byte[] buf = new byte[filelen];
        inputStream.read(buf);
        inputStream.close();
        byte[] avccMarker = new byte[]{'a', 'v', 'c', 'C'};
        // Stays 0 when the marker is absent; any match sets it to at least 4, so 0 can only mean
        // no match.
        int avccAt = 0;
        for (int i = 0; i + 3 < filelen; i++) {
            if (buf[i] == avccMarker[0] && buf[i + 1] == avccMarker[1] && buf[i + 2] == avccMarker[2]
                    && buf[i + 3] == avccMarker[3]) {
                avccAt = i + 4;
                break;
            }
        }
        if (avccAt == 0) {
            System.out.println("没有找到avcC，请检查文件格式是否正确");
            return null;
        }
        // Skips six one-byte fields of the AVC configuration record (version, profile,
        // compatibility, level, length size, SPS count) to reach the first SPS length.
        int spsLenAt = avccAt + 6;
        if (spsLenAt + 1 >= filelen) {
            return null;
        }
        int spsLen = bytes2Int(new byte[]{buf[spsLenAt], buf[spsLenAt + 1]});
        byte[] spsBuf = new byte[spsLen];
        // Steps over the SPS bytes and a one-byte PPS count, so only the first SPS and the first
        // PPS are considered.
        int ppsNumAt = spsLenAt + 2 + spsLen;
        int ppsLenAt = ppsNumAt + 1;
        if (ppsLenAt + 1 >= filelen) {
            return null;
        }
        int ppsLen = bytes2Int(new byte[]{buf[ppsLenAt], buf[ppsLenAt + 1]});
        // Ensures the whole PPS lies inside the file before it is copied.
        if (ppsLenAt + 2 + ppsLen > filelen) {
            return null;
        }
        byte[] ppsBuf0 = new byte[ppsLen + 4];
        System.arraycopy(buf, ppsLenAt + 2, ppsBuf0, 4, ppsLen);
        ppsBuf = ppsBuf0;
        ppsFile = fileName;
        ppsBuf0[0] = 0x00;
        ppsBuf0[1] = 0x00;
        ppsBuf0[2] = 0x00;
        ppsBuf0[3] = 0x01;
        return ppsBuf0;
    }


    /**
     * Order matters: stopDrawing clears the run flag and empties the queue, join waits for run()
     * to leave its loop, and only then is the codec released. An interrupt during join is
     * re-flagged on the calling thread.
     */
    public synchronized void release() {
        firstLoop = 0;
        if (drawThread != null) {
            drawThread.stopDrawing();
            try {
                drawThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            drawThread = null;
        }

        mIsRunningThread = false;
        destroyDecoder();
        System.gc();
    }

    /**
     * Empties pending frames and resets the draw thread's idle count, so its 500-poll shutdown
     * countdown starts again.
     */
    public void clearData() {
        if (videoFrameQueue != null)
            videoFrameQueue.removeAll();
        clearing = true;
        clearingCount = 0;
        if (drawThread != null) {
            drawThread.setIdleCount(0);
        }
    }


    private int usingIndex = 0;
    private int mRecordType = 0;


    public synchronized int decode(int decodeType, int dataType, boolean readable, byte[] in, GLView glSurfaceView) {
        return decodeMycode(decodeType, dataType, readable, in, glSurfaceView);
    }

    /**
     * Rebuilds the CodecWrapper only when the decode type changes or none exists, and registers
     * this object for its YUV callbacks. It also restarts the draw thread after the thread has
     * stopped itself from idling, since run() clears both drawThread and mIsRunningThread on exit.
     */
    public synchronized void compareAndSetType(int decodeType) {
        if (mIntoType != decodeType || mFrameRender == null) {
            mIntoType = decodeType;
            if (mFrameRender != null) {
                mFrameRender.release();
                mFrameRender = null;
            }
            mFrameRender = new CodecWrapper(mIntoType);
            mFrameRender.setmYUVCallback(this);
        }
        if (drawThread == null && !mIsRunningThread) {
            drawThread = new ThreadDraw();
            mIsRunningThread = true;
            drawThread.start();
        }
    }

    /**
     * Decodes one chunk straight to an ARGB Bitmap without using the frame queue. Returns null
     * when there is no codec or the decode result is negative; a result of 0 is still converted.
     */
    public synchronized Bitmap decodebmp(int decodeType, int dataType, boolean readable, byte[] in, Bitmap bmp) {
        compareAndSetType(decodeType);
        if (mFrameRender != null) {
            int len = 0;
            byte[] data = new byte[6220800];
            len = mFrameRender.decodeOneStream(in, data, in.length, dataType);
            if (len >= 0) {
                mWidth = mFrameRender.get_videoWidth();
                mHeight = mFrameRender.get_videoHeight();
                int[] argb = new int[mWidth * mHeight];
                VRConfig.getInstance().YUV2BmpARGB(mWidth, mHeight, CodecCapabilities.COLOR_FormatYUV420Planar, data, argb);
                Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(argb, 0, mWidth, 0, 0, mWidth, mHeight);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Returns the decoder's length result, or -2 when no codec exists; only a positive result
     * queues a frame.
     */
    public synchronized int decodeMycode(int decodeType, int dataType, boolean readable, byte[] in, GLView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
        compareAndSetType(decodeType);
        if (mFrameRender != null) {
            int len = 0;
            len = mFrameRender.decodeOneStream(in, outbuffer, in.length, dataType);
            if (len > 0) {
                mWidth = mFrameRender.get_videoWidth();
                mHeight = mFrameRender.get_videoHeight();
                int total = mWidth * mHeight;


                // Copies width*height*3 bytes, e.g. 921600 for 640x480, so the queued frame keeps
                // its own data while the next decode reuses outbuffer.
                byte[] data = new byte[total * 3];
                System.arraycopy(outbuffer, 0, data, 0, data.length);
                AVFrame outFrame = new AVFrame(data, data.length);
                {
                    outFrame.setVideoWidth(mWidth);
                    outFrame.setVideoHeight(mHeight);
                    outFrame.setColorFormat(CodecCapabilities.COLOR_FormatYUV420Planar);
                    videoFrameQueue.addLast(outFrame);

                }
            }
            return len;
        }
        return -2;
    }


    public void onStartRecord(String filePath, VideoInfo videoInfo) {
    }

    public void onStopRecord() {
    }


    private int firstLoop = 0;


    /**
     * Copies the bytes between position and limit and advances position to limit; returns null if
     * the array cannot be allocated.
     */
    public byte[] decodeValue(ByteBuffer mPreDecodeByteBuffer, boolean isKeyFrame) {
        int len = mPreDecodeByteBuffer.limit()-mPreDecodeByteBuffer.position();
        byte[] bytes = null;
        try {
            bytes = new byte[len];
        }catch (OutOfMemoryError e){
            System.out.println("decodeValue OutOfMemoryError，异常！！len:"+len);
            return null;
        }
        mPreDecodeByteBuffer.get(bytes, 0, len);
        return bytes;
    }

    /**
     * Background renderer that drains videoFrameQueue into the renderer of the most recently
     * supplied glSurfaceView.
     */
    public class ThreadDraw extends Thread {
        private ThreadDraw() {
        }

        public int getIdleCount() {
            return idleCount;
        }

        public void setIdleCount(int idleCount) {
            this.idleCount = idleCount;
        }

        // Number of consecutive idle polls; the thread stops itself after 500
        public int idleCount = 0;

        @Override
        public synchronized void run() {


            boolean isstart = false;
            while (mIsRunningThread && !Thread.interrupted()) {
                try {
                    // Polls every 20 ms while there is nothing to draw or no view; after more than
                    // 500 polls in a row, roughly 10 seconds, it clears the run flag and exits.
                    if (videoFrameQueue == null || (videoFrameQueue != null && videoFrameQueue.getCount() <= 0) || glSurfaceView == null) {
                        idleCount++;
                        Thread.sleep(20);
                        if (idleCount > 500) {
                            mIsRunningThread = false;
                        }
                        continue;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    AVFrame frame = videoFrameQueue.removeHead();
                    if (!isstart) {
                        isstart = true;
                    }
                    glSurfaceView.getRenderer().renderFrame(frame.getVideoWidth(), frame.getVideoHeight(), frame.frmData, CodecCapabilities.COLOR_FormatYUV420Planar);
                    frame.frmData = null;

                    // Paces output to one frame per 50 ms: a render that took 30 ms is followed by
                    // 20 ms of sleep, one that took 50 ms or more by a fixed 5 ms.
                    long waitMs = 50 - (System.currentTimeMillis() - currentTimeMillis);
                    if (waitMs > 0) {
                        SystemClock.sleep(waitMs);
                    } else {
                        SystemClock.sleep(5);
                    }
                    idleCount = 0;
                } catch (Exception e) {

                }

            }
            // Clears drawThread so compareAndSetType can start a fresh thread on the next decode.
            mIsRunningThread = false;
            drawThread = null;
        }

        /**
         * Lets the loop end at its next check and discards frames not yet drawn.
         */
        public void stopDrawing() {
            mIsRunningThread = false;
            if (videoFrameQueue != null) {
                videoFrameQueue.removeAll();
            }
        }
    }

    @Override
    public void getVideoDataCallback(byte[] data, int colorFormat, int width, int height) {
        mWidth = width;
        mHeight = height;
        AVFrame outFrame = new AVFrame(data, data.length);
        outFrame.setVideoWidth(width);
        outFrame.setVideoHeight(height);
        outFrame.setColorFormat(CodecCapabilities.COLOR_FormatYUV420Planar);
        videoFrameQueue.addLast(outFrame);
    }
}
