/*
 * One callback per state change, carrying status, uid, a flag and a long value.
 */
package com.dordenex.callback.iface;

// Listener for connection state changes.
public interface ConnectionInterface {
    void startClientCallback(int status, String uid, boolean flag, long message);
}
