/*
 * Turns room list, add, rename and delete actions for a device uid into ChannelManagement
 * requests. Each request gets a RoomInfo carrying only what it uses: an index for delete, a name
 * for add, and both for rename. The ChannelManagement singleton is fetched once in the private
 * constructor and reused.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;
import com.sylato.calvanix.bean.RoomInfo;
import com.dordenex.bean.Room;

public class RoomManager {

    private static RoomManager manager;
    private ChannelManagement mChannelManagement;

    private RoomManager() {
        mChannelManagement = ChannelManagement.getInstance();
    }

    public static synchronized RoomManager getInstance() {
        if (manager == null) {
            synchronized (RoomManager.class) {
                manager = new RoomManager();
            }
        }
        return manager;
    }

    public void getRoomList(String uid) {
        mChannelManagement.getAllRoom(uid);
    }

    public void delRoom(String uid, int roomIndex) {
        RoomInfo roominfo = new RoomInfo();
        roominfo.setRoomIndex(roomIndex);
        mChannelManagement.delRoom(uid, roominfo);
    }

    public void editRoom(String uid, Room room) {
        RoomInfo roominfo = new RoomInfo();
        roominfo.setRoomName(room.getRoomName());
        roominfo.setRoomIndex(room.getRoomIndex());
        mChannelManagement.setRoomName(uid, roominfo);
    }

    public void addRoom(String uid, String roomName) {
        // No index is set for a new room; only the name is sent.
        RoomInfo roominfo = new RoomInfo();
        roominfo.setRoomName(roomName);
        mChannelManagement.addRoom(uid, roominfo);
    }
}
