/*
 * Callbacks keyed by host: one per parsed reply, one when a connection fails.
 */
package com.util;

// Listener for WanStreamHelper's received packets and socket failures.
public interface WANStreamInterface {
    void onReceived(String host, TCPsLanTcpResponseMsgHead head);

    void onSocketFailed(String host);
}
