/*
 * Every method forwards to the matching android.util.Log level only while isLog is true, and
 * d(msg) uses the fixed tag. Messages pass through String.valueOf, so a null message is logged as
 * the text null instead of being handed on as null.
 */
package com.dordenex.utils;

import android.util.Log;

/** Logging over android.util.Log, switched on and off by isLog. */
public class LogHelper {
    public static boolean isLog = true;
    private static final String TAG = "LogHelper";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isLog) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isLog) Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (isLog) Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isLog) Log.e(tag, String.valueOf(msg));
    }

    public static void tipOutPut(String tag, String msg) {
        if (isLog) Log.i(tag, String.valueOf(msg));
    }

    public static void tipOutPut_w(String tag, String msg) {
        if (isLog) Log.w(tag, String.valueOf(msg));
    }
}
