/*
 * One instance is created lazily under the class lock. The converter needs yuv to hold w*h luma
 * bytes followed by the U and V planes of ceil(w/2)*ceil(h/2) bytes each, and needs argb to hold
 * w*h entries.
 */
package com.sylato.vr;

// Video settings and conversions shared by the decoder paths.
public class VRConfig {
    private static VRConfig instance;

    public static synchronized VRConfig getInstance() {
        if (instance == null) {
            instance = new VRConfig();
        }
        return instance;
    }

    // I420 (colour format 19) to ARGB, BT.601 limited range in integer math.
    public void YUV2BmpARGB(int w, int h, int fmt, byte[] yuv, int[] argb) {
        int cw = (w + 1) / 2;
        int uAt = w * h;
        int vAt = uAt + cw * ((h + 1) / 2);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Example: Y 235 with U and V at 128 gives c = 298*219 + 128 = 65390, and 65390 >>
                // 8 is 255 for all three channels, which is white; Y 16 gives 0, which is black.
                int c = 298 * ((yuv[y * w + x] & 0xFF) - 16) + 128;
                int ci = (y >> 1) * cw + (x >> 1);
                int u = (yuv[uAt + ci] & 0xFF) - 128;
                int v = (yuv[vAt + ci] & 0xFF) - 128;
                int r = clamp((c + 409 * v) >> 8);
                int g = clamp((c - 100 * u - 208 * v) >> 8);
                int b = clamp((c + 516 * u) >> 8);
                argb[y * w + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
