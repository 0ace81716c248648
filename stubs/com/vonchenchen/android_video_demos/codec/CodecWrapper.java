package com.vonchenchen.android_video_demos.codec;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.nio.ByteBuffer;

// Stand-in for the native H.264/H.265 decoder: H.264 Annex-B is decoded with jcodec into I420 cropped
// to the picture size; there is no H.265 decoder, so type 4 never gives a frame (0). Pictures leave
// through decodeOneStream only; the callback is kept but not called (the caller would queue twice).
public class CodecWrapper {
    private H264Decoder decoder;
    private YUVCallback mYUVCallback;
    private byte[][] buffer;
    private int width;
    private int height;

    public CodecWrapper(int type) {
        if (type == 1) {
            decoder = new H264Decoder();
        }
    }

    public void setmYUVCallback(YUVCallback callback) {
        mYUVCallback = callback;
    }

    // Returns the I420 byte count written to out, 0 when no picture came out, -1 on a broken stream.
    public int decodeOneStream(byte[] in, byte[] out, int inLen, int dataType) {
        if (decoder == null) {
            return 0;
        }
        ByteBuffer data = ByteBuffer.wrap(in, 0, inLen);
        try {
            for (ByteBuffer nal : H264Utils.getRawSPS(data.duplicate())) {
                SeqParameterSet sps = H264Utils.readSPS(nal);
                int w = (sps.picWidthInMbsMinus1 + 1) << 4;
                int h = SeqParameterSet.getPicHeightInMbs(sps) << 4;
                if (buffer == null || buffer[0].length < w * h) {
                    buffer = Picture.create(w, h, ColorSpace.YUV420).getData();
                }
            }
            if (buffer == null) {
                return 0;
            }
            Picture pic = decoder.decodeFrame(data, buffer);
            if (pic == null) {
                return 0;
            }
            width = pic.getCroppedWidth();
            height = pic.getCroppedHeight();
            int pos = 0;
            for (int p = 0; p < 3; p++) {
                int sh = p == 0 ? 0 : 1;
                int pw = (width + sh) >> sh;
                int ph = (height + sh) >> sh;
                int stride = pic.getPlaneWidth(p);
                byte[] plane = pic.getPlaneData(p);
                int start = (pic.getStartY() >> sh) * stride + (pic.getStartX() >> sh);
                for (int y = 0; y < ph; y++) {
                    int row = start + y * stride;
                    // jcodec keeps 8-bit samples shifted by -128.
                    for (int x = 0; x < pw; x++) {
                        out[pos++] = (byte) (plane[row + x] + 128);
                    }
                }
            }
            return pos;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public int get_videoWidth() {
        return width;
    }

    public int get_videoHeight() {
        return height;
    }

    public void release() {
        decoder = null;
        buffer = null;
    }
}
