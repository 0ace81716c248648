/*
 * Relays pairing-code results from the SDK to one listener that the app registers. getInstance
 * gives the shared instance and setmCallback stores the listener. Each push_ method reads the
 * listener through getCallback and passes its arguments on unchanged. When no listener is set, the
 * event is dropped; nothing is queued or replayed later.
 */
package com.dordenex.callback;

import com.dordenex.bean.MatchCodeDevice;
import com.dordenex.callback.iface.MatchCodeInterface;

/**
 * SDK配对码相关的回调
 */
public class MatchCodeImplement implements MatchCodeInterface {

    /**
     * Created on the first getInstance call and reused by every later caller.
     */
    private static MatchCodeImplement manager = null;

    /**
     * Holds only one listener at a time; a later setmCallback replaces the earlier one, and
     * passing null stops forwarding.
     */
    private MatchCodeInterface mCallback = null;

    public MatchCodeInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    public void setmCallback(MatchCodeInterface mCallback) {
        this.mCallback = mCallback;
    }

    public static synchronized MatchCodeImplement getInstance() {
        if (manager == null) {
            synchronized (MatchCodeImplement.class) {
                manager = new MatchCodeImplement();
            }
        }
        return manager;
    }

    @Override
    public void push_MatchcodeSuccess(MatchCodeDevice matchCodeDevice) {
        MatchCodeInterface callback = getCallback();
        if (callback != null) {
            callback.push_MatchcodeSuccess(matchCodeDevice);
        }
    }

    @Override
    public void push_MatchcodeTimeout() {
        MatchCodeInterface callback = getCallback();
        if (callback != null) {
            callback.push_MatchcodeTimeout();
        }
    }

    @Override
    public void push_MatchcodeExist(MatchCodeDevice matchCodeDevice) {
        MatchCodeInterface callback = getCallback();
        if (callback != null) {
            callback.push_MatchcodeExist(matchCodeDevice);
        }
    }

    @Override
    public void push_MatchcodeInvalid() {
        MatchCodeInterface callback = getCallback();
        if (callback != null) {
            callback.push_MatchcodeInvalid();
        }
    }


}
