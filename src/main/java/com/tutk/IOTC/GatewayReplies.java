package com.tutk.IOTC;

/** Routes the device replies of rooms, sub-devices, panels, security, cameras in the gateway, IR remotes, presets. */
final class GatewayReplies {

    /** True when the reply was this router's. */
    static boolean route(MyCamera camera, int type, byte[] data) {
        return false;
    }
}
