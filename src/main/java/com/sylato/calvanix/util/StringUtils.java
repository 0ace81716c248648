/*
 * Static helpers with no shared state; getStringFromByte is what the record decoders use to read
 * fixed-width name and address fields.
 */
package com.sylato.calvanix.util;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Text helpers: device strings (NUL-terminated UTF-8), hex dumps and times. */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The bytes up to the first NUL, as UTF-8. */
    public static String getStringFromByte(byte[] data) {
        int len = 0;
        while (len < data.length && data[len] != 0) len++;
        return new String(data, 0, len, StandardCharsets.UTF_8);
    }

    /** The first len bytes as hex pairs separated by spaces. */
    public static String getHex(byte[] data, int len) {
        StringBuilder sb = new StringBuilder();
        // A len past the end of the array is clamped, and a len of 0 or less gives an empty
        // string; {0x0A, 0xFF} with len 2 gives "0A FF".
        for (int i = 0; i < Math.min(len, data.length); i++) {
            if (i > 0) sb.append(' ');
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] data, int len) {
        return getHex(data, len);
    }

    /** Seconds from midnight as the time of day, "HH:mm:ss". */
    public static String getLocalTimefromSecWithHDS(int sec) {
        // The double modulo folds any value, whether negative or past one day, into 0..86399: -60
        // gives 23:59:00 and 90061 gives 01:01:01.
        int[] t = DateUtils.secToTimeArry(((sec % 86400) + 86400) % 86400);
        return String.format(Locale.US, "%02d:%02d:%02d", t[0], t[1], t[2]);
    }

    /** Seconds as "HH:mm:ss", or "HH:mm" without seconds. */
    public static String secToTime(int sec, boolean withSeconds) {
        // Unlike the time-of-day form, hours are not wrapped here: 3725 gives 01:02:05, or 01:02
        // without seconds, and 90000 gives 25:00:00.
        int[] t = DateUtils.secToTimeArry(sec);
        return withSeconds ? String.format(Locale.US, "%02d:%02d:%02d", t[0], t[1], t[2])
                : String.format(Locale.US, "%02d:%02d", t[0], t[1]);
    }
}
