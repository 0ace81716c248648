/*
 * Checks that CameraInRoomInfoCallback_Manager hands clearCameraInRoom to the registered
 * listener's matching method and to none of the others. The anonymous listener records one tag per
 * method, so a missing, extra or misrouted call changes the recorded list and fails the equality
 * check.
 */
package com.calvanix.pushManager;

import static org.junit.Assert.assertEquals;

import com.calvanix.callback.CameraInRoomInterface;
import com.sylato.calvanix.bean.DeviceInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraInRoomInfoCallbackManagerTest {

    @Test
    public void aClearedRoomIsReportedAsCleared() {
        List<String> calls = new ArrayList<>();
        CameraInRoomInfoCallback_Manager.getInstance().setmCallback(new CameraInRoomInterface() {
            public void getCameraInRoomListback(DeviceInfo d, boolean ok) { calls.add("list"); }
            public void delCameraInRoom(boolean ok) { calls.add("del"); }
            public void addCameraInRoomback(boolean ok) { calls.add("add"); }
            public void clearCameraInRoom(boolean ok) { calls.add("clear"); }
        });
        CameraInRoomInfoCallback_Manager.getInstance().clearCameraInRoom(true);
        // Exactly one call, and it is the clear.
        assertEquals(List.of("clear"), calls);
    }
}
