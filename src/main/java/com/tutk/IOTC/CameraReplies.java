package com.tutk.IOTC;

/** Routes the device replies of camera and NVR settings, info, Wi-Fi, SD card, push, firmware, PIR, temperature, doorbell, NVR, pushed events. */
final class CameraReplies {

    /** True when the reply was this router's. */
    static boolean route(MyCamera camera, int type, byte[] data) {
        return false;
    }
}
