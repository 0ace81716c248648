/*
 * The reply arrives as unparsed bytes for the implementation to decode.
 */
package com.calvanix.callback;

// Listener for the raw login reply.
public interface LoginDeviceInterface {
    void LoginDeviceCallBack(byte[] data);
}
