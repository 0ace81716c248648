/*
 * Relays PIR settings results from the SDK to one registered listener. getPirInfomation passes a
 * success flag with a JSON object; setPirInfomation passes only a success flag. The listener is
 * held in a static field, and the instance can only be made through getInstance because the
 * constructor is private.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.WorkModeInterface;

import org.json.JSONObject;

public class WorkModeCallback implements WorkModeInterface {

    /**
     * Static, so the listener belongs to the class as a whole rather than to one instance;
     * setCallback replaces it.
     */
    private static WorkModeInterface mKannskyDoorbellLowPowerWorkModeInterface;

    private static WorkModeCallback mKannSkyDoorBellWorkModeCallback;

    private WorkModeCallback() {

    }

    /**
     * Takes the class lock on every call, then creates the instance only if none exists yet.
     */
    public static WorkModeCallback getInstance() {
        synchronized (WorkModeCallback.class) {
            if (mKannSkyDoorBellWorkModeCallback == null) {
                mKannSkyDoorBellWorkModeCallback = new WorkModeCallback();
            }
        }
        return mKannSkyDoorBellWorkModeCallback;
    }


    public void setCallback(WorkModeInterface workModeInterface) {
        mKannskyDoorbellLowPowerWorkModeInterface = workModeInterface;
    }

    public WorkModeInterface getCallback() {
        if (mKannskyDoorbellLowPowerWorkModeInterface != null) {
            return mKannskyDoorbellLowPowerWorkModeInterface;
        }
        return null;
    }

    @Override
    public void getPirInfomation(boolean isSucceed, JSONObject jsonObject) {
        WorkModeInterface itf = getCallback();
        if (itf != null) {
            itf.getPirInfomation(isSucceed, jsonObject);
        }
    }

    @Override
    public void setPirInfomation(boolean isSucceed) {
        WorkModeInterface itf = getCallback();
        if (itf != null) {
            itf.setPirInfomation(isSucceed);
        }
    }
}
