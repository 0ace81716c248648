/*
 * Four pushes end a pairing attempt: success and already-exists carry the MatchCodeDevice, while
 * timeout and invalid carry nothing.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.MatchCodeDevice;

// Listener for sub-device pairing pushes.
public interface MatchCodeInterface {
    void push_MatchcodeSuccess(MatchCodeDevice matchCodeDevice);

    void push_MatchcodeTimeout();

    void push_MatchcodeExist(MatchCodeDevice matchCodeDevice);

    void push_MatchcodeInvalid();
}
