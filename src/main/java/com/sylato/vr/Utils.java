/*
 * Sends error messages to Android's log under one shared tag through two identical methods, and
 * holds a set of numeric code constants.
 */
package com.sylato.vr;

import android.util.Log;

public class Utils {
    /**
     * Public and mutable, so any reassignment changes the tag for all later log calls.
     */
    public static String logTag = "DONG_YUV";

    public static void logError(String msg) {
        Log.e(logTag, msg);
    }
    public static void logErrorMessage(String msg){
        Log.e(logTag, msg);
    }


    public static final int CODE_0 = 0;
    public static final int CODE_419425 = 419425;
    public static final int CODE_419426 = 419426;
    public static final int CODE_419427 = 419427;
    public static final int CODE_419432 = 419432;
    public static final int CODE_419430 = 419430;
    public static final int CODE_419429 = 419429;
    public static final int CODE_419428 = 419428;

    public static final int CODE_419433 = 419433;
}
