/*
 * Singleton that implements the listener interface itself, so producers call it as a
 * Push_ErrorMessageInterface and it forwards each code to the single listener set by setmCallback.
 * With no listener set, codes are dropped without being logged. getInstance is synchronized, so
 * concurrent first calls still create only one instance.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_ErrorMessageInterface;
import com.dordenex.utils.LogHelper;

// Relays error codes to the one registered listener.
public class Push_ErrorMessageCallback_Manager implements Push_ErrorMessageInterface {
    public static boolean isLog = true;

    private static Push_ErrorMessageCallback_Manager manager;
    private Push_ErrorMessageInterface mCallback = null;

    public static synchronized Push_ErrorMessageCallback_Manager getInstance() {
        if (manager == null) {
            manager = new Push_ErrorMessageCallback_Manager();
        }
        return manager;
    }

    public Push_ErrorMessageInterface getCallback() {
        return mCallback;
    }

    public void setmCallback(Push_ErrorMessageInterface mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void push_ErrorMessage(int errorCode) {
        // Reading the field once means the null check and the call use the same listener even if
        // setmCallback runs concurrently.
        Push_ErrorMessageInterface callback = getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(getClass().getSimpleName(), "回调 push_ErrorMessage errorCode = " + errorCode);
            callback.push_ErrorMessage(errorCode);
        }
    }
}
