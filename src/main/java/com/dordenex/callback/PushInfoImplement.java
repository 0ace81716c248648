/*
 * Relays push-setting results from the SDK to one listener registered by the app.
 * setPushInfoCallback reports a uid and an error code. getPushInfoCallback reports a uid with a
 * JSON string and an account list. Both go through getCallback and are dropped when no listener is
 * set.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.PushInfoInterface;

/**
 * SDK推送信息接口回调
 */
public class PushInfoImplement implements PushInfoInterface {

    private static PushInfoImplement manager = null;

    /**
     * Replaced by each setmCallback call; null stops delivery.
     */
    private PushInfoInterface mCallback = null;

    public PushInfoInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    public void setmCallback(PushInfoInterface mCallback) {
        this.mCallback = mCallback;
    }


    public static synchronized PushInfoImplement getInstance() {
        if (manager == null) {
            synchronized (PushInfoImplement.class) {
                manager = new PushInfoImplement();
            }
        }
        return manager;
    }


    @Override
    public void setPushInfoCallback(String uid, int errCode) {
        PushInfoInterface callback = getCallback();
        if (callback != null) {
            callback.setPushInfoCallback(uid, errCode);
        }
    }

    /**
     * The JSON string and account list are passed on as raw strings and are not parsed here.
     */
    @Override
    public void getPushInfoCallback(String uid, String jsonString, String accountList) {
        PushInfoInterface callback = getCallback();
        if (callback != null) {
            callback.getPushInfoCallback(uid, jsonString, accountList);
        }

    }
}
