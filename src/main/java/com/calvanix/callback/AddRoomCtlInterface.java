/*
 * One callback carries both the outcome flag and the RoomInfo concerned.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomInfo;

// Listener for add-room results.
public interface AddRoomCtlInterface {
    void addRoomCallBack(boolean success, RoomInfo roomInfo);
}
