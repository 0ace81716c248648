package com.seuic.jni;

import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

// Stand-in for the native MP4 writer (timescale 1000): H.264 Annex-B frames are muxed with jcodec;
// jcodec writes neither H.265 nor raw AAC, so H.265 recordings make no file and those video frames
// and all audio frames are dropped and only counted.
public class Mp4v2Helper {
    public static int droppedVideo;
    public static int droppedAudio;
    private static SeekableByteChannel out;
    private static MP4Muxer muxer;
    private static MuxerTrack track;
    private static long pts;
    private static long frameNo;

    public static synchronized void initMp4Encoder(String path, int w, int h, int isH265) {
        closeMp4Encoder();
        droppedVideo = 0;
        droppedAudio = 0;
        pts = 0;
        frameNo = 0;
        if (isH265 == 1) {
            return;
        }
        try {
            out = NIOUtils.writableChannel(new File(path));
            muxer = MP4Muxer.createMP4MuxerToChannel(out);
            track = muxer.addVideoTrack(Codec.H264,
                    VideoCodecMeta.createSimpleVideoCodecMeta(new Size(w, h), ColorSpace.YUV420));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void closeMp4Encoder() {
        if (muxer == null) {
            return;
        }
        try {
            muxer.finish();
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            muxer = null;
            track = null;
            out = null;
        }
    }

    public static synchronized void mp4VEncode(byte[] data, int len, int flags, int durTicks, int isH265) {
        if (muxer == null || isH265 == 1) {
            droppedVideo++;
            return;
        }
        // jcodec moves SPS/PPS into the avcC box and marks IDR frames as sync samples itself.
        ByteBuffer frame = ByteBuffer.wrap(Arrays.copyOf(data, len));
        try {
            track.addFrame(Packet.createPacket(frame, pts, 1000, durTicks, frameNo++,
                    Packet.FrameType.UNKNOWN, null));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pts += durTicks;
    }

    public static synchronized void mp4AEncode(byte[] aac, int len, int durMs) {
        droppedAudio++;
    }
}
