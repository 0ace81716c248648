/*
 * Formats the current date with the US locale, so the digits stay ASCII whatever the device
 * language is.
 */
package com.jaldevex.logserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyDate {

    /** Today as "yyyy-MM-dd", fit for a file name. */
    public static String getDateString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
