/*
 * Sends every message through LogHelper under the single tag "P2P", at debug or error level.
 */
package com.cs2.p2p.Util;

import com.dordenex.utils.LogHelper;

public class LogUtil {
    private static final String TAG = "P2P";

    public static void d(String msg) {
        LogHelper.d(TAG, msg);
    }

    public static void e(String msg) {
        LogHelper.e(TAG, msg);
    }
}
