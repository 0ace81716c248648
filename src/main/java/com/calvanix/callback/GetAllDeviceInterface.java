/*
 * Delivers the reply bytes unparsed; the implementation must decode them itself.
 */
package com.calvanix.callback;

// Listener for the raw all-device payload.
public interface GetAllDeviceInterface {
    void getAllDeviceCallBack(byte[] data);
}
