/*
 * Relays room results from the SDK to one registered listener: the room list, and success flags
 * for deleting, editing and adding a room. getInstance gives the shared instance and setmCallback
 * stores the listener. Each method forwards through getCallback and does nothing when no listener
 * is set.
 */
package com.dordenex.callback;

import com.dordenex.bean.Room;
import com.dordenex.callback.iface.RoomInterface;

import java.util.List;

/**
 * SDK房间回调
 */

public class RoomImplement implements RoomInterface {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static RoomImplement manager = null;

    /**
     * Holds at most one listener; registering another replaces it.
     */
    private RoomInterface mCallback = null;

    public RoomInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    public void setmCallback(RoomInterface mCallback) {
        this.mCallback = mCallback;
    }

    public static synchronized RoomImplement getInstance() {
        if (manager == null) {
            synchronized (RoomImplement.class) {
                manager = new RoomImplement();
            }
        }
        return manager;
    }

    /**
     * The room list reaches the listener as the same object the SDK supplied.
     */
    @Override
    public void getRoomListCallback(List<Room> roomList) {
        RoomInterface callback = getCallback();
        if (callback != null) {
            callback.getRoomListCallback(roomList);
        }
    }

    @Override
    public void delRoomCallback(boolean isSuccess) {
        RoomInterface callback = getCallback();
        if (callback != null) {
            callback.delRoomCallback(isSuccess);
        }
    }

    @Override
    public void editRoomCallback(boolean isSuccess) {
        RoomInterface callback = getCallback();
        if (callback != null) {
            callback.editRoomCallback(isSuccess);
        }
    }

    @Override
    public void addRoomCallback(boolean isSuccess) {
        RoomInterface callback = getCallback();
        if (callback != null) {
            callback.addRoomCallback(isSuccess);
        }
    }
}
