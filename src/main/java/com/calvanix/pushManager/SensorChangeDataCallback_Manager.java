/*
 * Singleton relay: producers call its three SensorChangeDataInterface methods, and each call is
 * forwarded unchanged to the one listener installed with setmCallback. Setting a new listener
 * replaces the old one, and setting null stops delivery; calls made while no listener is set are
 * lost, not queued. getInstance is synchronized, so only one instance is ever created.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.SensorChangeDataInterface;
import com.sylato.calvanix.bean.SensorChangeData;
import com.dordenex.utils.LogHelper;

// Relays the gateway's data-version summaries to the one registered listener.
public class SensorChangeDataCallback_Manager implements SensorChangeDataInterface {
    /**
     * This is static and public, so it is shared by every caller; turning it off removes only the
     * log lines, never the forwarding.
     */
    public static boolean isLog = true;

    private static SensorChangeDataCallback_Manager manager;
    private SensorChangeDataInterface mCallback = null;

    public static synchronized SensorChangeDataCallback_Manager getInstance() {
        if (manager == null) {
            manager = new SensorChangeDataCallback_Manager();
        }
        return manager;
    }

    public SensorChangeDataInterface getCallback() {
        return mCallback;
    }

    public void setmCallback(SensorChangeDataInterface mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void pushChangeData(SensorChangeData newdata, SensorChangeData olddata) {
        // The listener is read once into a local, so the null check and the call see the same
        // object even if setmCallback runs on another thread meanwhile.
        SensorChangeDataInterface callback = getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(getClass().getSimpleName(), "回调 pushChangeData");
            callback.pushChangeData(newdata, olddata);
        }
    }

    @Override
    public void getChangeDataByType(int curVersion, int type, int index, int Hi) {
        SensorChangeDataInterface callback = getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(getClass().getSimpleName(), "回调 getChangeDataByType type = " + type);
            callback.getChangeDataByType(curVersion, type, index, Hi);
        }
    }

    @Override
    public void getChangeData(SensorChangeData newdata, SensorChangeData olddata) {
        SensorChangeDataInterface callback = getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(getClass().getSimpleName(), "回调 getChangeData");
            callback.getChangeData(newdata, olddata);
        }
    }
}
