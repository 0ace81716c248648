/*
 * The room list arrives as a List of Room, and add, edit and delete each report only success or
 * failure.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.Room;

import java.util.List;

// Listener for gateway rooms.
public interface RoomInterface {
    void getRoomListCallback(List<Room> roomList);

    void delRoomCallback(boolean isSuccess);

    void editRoomCallback(boolean isSuccess);

    void addRoomCallback(boolean isSuccess);
}
