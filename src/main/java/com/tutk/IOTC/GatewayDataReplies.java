package com.tutk.IOTC;

/** Routes the device replies of scenes, data-version sync, environment sensors, alarm log, users, network. */
final class GatewayDataReplies {

    /** True when the reply was this router's. */
    static boolean route(MyCamera camera, int type, byte[] data) {
        return false;
    }
}
