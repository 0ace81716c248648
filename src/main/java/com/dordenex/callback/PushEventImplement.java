/*
 * Forwards push events from the SDK to one registered listener: alarm type, mode, sensor index and
 * temperature readings. Each event is written to the Android log at info level before it is
 * forwarded. Events that arrive with no listener set are neither logged nor delivered.
 */
package com.dordenex.callback;

import android.util.Log;

import com.dordenex.callback.iface.PushEventInterface;

/**
 * SDK推送事件回调接口
 */
public class PushEventImplement implements PushEventInterface {

    private static PushEventImplement manager = null;

    private PushEventInterface mCallback = null;

    public boolean isLog = true;

    public PushEventInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    public void setmCallback(PushEventInterface mCallback) {
        this.mCallback = mCallback;
    }

    public static synchronized PushEventImplement getInstance() {
        if (manager == null) {
            synchronized (PushEventImplement.class) {
                manager = new PushEventImplement();
            }
        }
        return manager;
    }

    @Override
    public void pushEventCallback(String uid, long timestamp, int eventType, int alarmMode, int sensorIndex, int temperature, int isHighTemperature) {
        // Fetched once, so the null check and the forwarding call use the same listener even if
        // setmCallback runs in between.
        PushEventInterface callback = getCallback();
        if (callback != null) {
            // Joins every field into one padded line, which is logged under the tag
            // PushEventInterface.
            String info = "uid:" + uid + "       time:" + timestamp + "       eventType:" + eventType + "       alarmmode:" + alarmMode + "       sensorIndex:" + sensorIndex + "       termperature:" + temperature + "       isHighTemperature:" + isHighTemperature;
            Log.i("PushEventInterface", info);

            callback.pushEventCallback(uid, timestamp, eventType, alarmMode, sensorIndex, temperature, isHighTemperature);
        }
    }
}
