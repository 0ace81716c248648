/*
 * Checks that the copy constructor turns a sensor-mode preset typed TYPE_ONE into one typed
 * TYPE_THREE.
 */
package com.sylato.calvanix.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RoomDeviceInfoTest {

    @Test
    public void aCopiedPresetTargetIsTypedAsOne() {
        RoomDeviceInfo preset = new RoomDeviceInfo();
        preset.isSensorMode = true;
        preset.responseType = RoomDeviceInfo.SCENE_REPONSE_TYPE_ENUM.TYPE_ONE;
        assertEquals(RoomDeviceInfo.SCENE_REPONSE_TYPE_ENUM.TYPE_THREE, new RoomDeviceInfo(preset).responseType);
    }
}
