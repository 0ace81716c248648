/*
 * Mutable, serializable scene-table record: callers fill the public fields directly, sceneReponse
 * collects RoomDeviceInfo targets, and getters and setters cover only part of the fields. Sorting
 * uses the raw signed bIndex while getIntIndex masks it, so -1 sorts before 0 even though
 * getIntIndex gives it 255.
 */
package com.calvanix.bean;

import com.sylato.calvanix.bean.RoomDeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A scene table's header (index, type, name, schedule, activation) and its targets; sorts by bIndex. */
public class SceneTabInfo implements Serializable, Comparable<SceneTabInfo> {
    private static final long serialVersionUID = 1L;
    public int bIndex;
    public int random;
    /**
     * One-element arrays are initialised to a single 0 slot and are read and written through the
     * array reference.
     */
    public int[] uSceneActFlagInfoType = new int[1];
    public int fgActSensorEnableTime;
    public int dwActiveStartTime;
    public int dwActiveEndTime;
    public boolean isCollected;
    public boolean isOpenList;
    /**
     * A new table starts with an empty list, not null. Serializing the table also serializes this
     * list, so its elements must be Serializable.
     */
    public List<RoomDeviceInfo> sceneReponse = new ArrayList<>();
    public int bTabType;
    public byte bWeek;
    public int dwSec;
    public String cName;
    public int pictureIndex;
    public byte fgDefenseState;
    public int[] bActivateSensorIndex = new int[1];
    public int[] bActivateSensorIndexChannel = new int[1];

    public int getbIndex() {
        return bIndex;
    }

    public void setbIndex(int bIndex) {
        this.bIndex = bIndex;
    }

    /** The index as the unsigned byte it is on the wire. */
    public int getIntIndex() {
        // The mask maps a bIndex of -1, taken from a signed byte, to 255.
        return bIndex & 255;
    }

    public int getbTabType() {
        return bTabType;
    }

    public void setbTabType(int bTabType) {
        this.bTabType = bTabType;
    }

    public byte getbWeek() {
        return bWeek;
    }

    public int getDwSec() {
        return dwSec;
    }

    public String getName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public int getPictureIndex() {
        return pictureIndex;
    }

    public void setPictureIndex(int pictureIndex) {
        this.pictureIndex = pictureIndex;
    }

    public byte getFgDefenseState() {
        return fgDefenseState;
    }

    /**
     * Returns the live array, not a copy, so writes through it change this table.
     */
    public int[] getbActivateSensorIndex() {
        return bActivateSensorIndex;
    }

    public int[] getbActivateSensorIndexChannel() {
        return bActivateSensorIndexChannel;
    }

    @Override
    public int compareTo(SceneTabInfo other) {
        // Integer.compare cannot overflow the way subtraction can. Distinct tables with equal
        // bIndex compare as 0, so this ordering is inconsistent with equals and a sorted set keeps
        // only one of them.
        return Integer.compare(bIndex, other.bIndex);
    }
}
