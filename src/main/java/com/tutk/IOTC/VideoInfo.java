/*
 * Mutable fields with no checks; all stay zero until a caller sets them.
 */
package com.tutk.IOTC;

/** Stream parameters a recording starts with. */
public class VideoInfo {
    public int fps;
    public int videoWidth;
    public int videoHeight;
    public int isH265;
}
