/*
 * Serializable fields only, filled by whoever creates the object, with no logic of its own.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

/** One alarm message kept by DataCenterManager. */
public class MsgAlarmInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int time;
    public int deviceIndex;
    public int alarmType;
    public String deviceName;
}
