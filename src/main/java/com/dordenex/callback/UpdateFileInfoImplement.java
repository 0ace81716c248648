/*
 * Relays update-check results from the SDK to one registered listener. checkUpdate gives a file
 * name, a force flag, a type and a URL. checkUpdateResult gives a URL with a length. Both go
 * through getCallback and do nothing when no listener is set.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.UpdateFileInfoInterface;

public class UpdateFileInfoImplement implements UpdateFileInfoInterface {
    private static UpdateFileInfoImplement manager = null;

    /**
     * Holds one listener at a time, replaced by each setmCallback call.
     */
    private UpdateFileInfoInterface mCallback = null;

    public UpdateFileInfoInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }


    public void setmCallback(UpdateFileInfoInterface mCallback) {
        this.mCallback = mCallback;
    }

    public static synchronized UpdateFileInfoImplement getInstance() {
        if (manager == null) {
            synchronized (PushInfoImplement.class) {
                manager = new UpdateFileInfoImplement();
            }
        }
        return manager;
    }


    /**
     * The isForce flag and type are passed on as received; any decision about them is left to the
     * listener.
     */
    @Override
    public void checkUpdate(String fileName, boolean isForce, int type, String Url) {
        UpdateFileInfoInterface callback = getCallback();
        if (callback != null) {
            callback.checkUpdate(fileName, isForce, type, Url);
        }
    }

    @Override
    public void checkUpdateResult(String strUrl, int length) {
        UpdateFileInfoInterface callback = getCallback();
        if (callback != null) {
            callback.checkUpdateResult(strUrl, length);
        }
    }
}
