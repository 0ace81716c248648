/*
 * Example: 3725 gives {1, 2, 5}; hours are not wrapped, so 90000 gives {25, 0, 0}.
 */
package com.sylato.calvanix.util;

public class DateUtils {

    /** Seconds as {hours, minutes, seconds}. */
    public static int[] secToTimeArry(int sec) {
        return new int[] {sec / 3600, sec % 3600 / 60, sec % 60};
    }
}
