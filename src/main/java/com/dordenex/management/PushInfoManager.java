/*
 * Forwards push-notification settings for a device uid to the ChannelManagement singleton. The
 * methods with an isNVR flag pick the NVR request when it is set and the plain one otherwise, and
 * the overloads without the flag always use the plain request. The get and set methods are
 * synchronized on this singleton, so their requests go out one at a time, while configGooglePush
 * is not.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;

public class PushInfoManager {

    private static PushInfoManager manager;

    public static synchronized PushInfoManager getInstance() {
        // Both locks are held during creation, so concurrent first calls get one instance.
        if (manager == null) {
            synchronized (PushInfoManager.class) {
                manager = new PushInfoManager();
            }
        }
        return manager;
    }

    public synchronized void setPushInfo(String uid, String token, String key) {

        ChannelManagement.getInstance().setPushInfo(uid, token, key);
    }

    public synchronized void getPushInfo(String uid) {
        ChannelManagement.getInstance().getPushInfo(uid);
    }

    public synchronized void getPushInfo(String uid, boolean isNVR) {
        if (isNVR) {
            ChannelManagement.getInstance().getNVRPushInfo(uid);
        } else {
            ChannelManagement.getInstance().getPushInfo(uid);
        }
    }

    public synchronized void setPushInfo(String uid, String token, String key, boolean isNVR) {
        if (isNVR) {
            ChannelManagement.getInstance().setNVRPushInfo(uid, token, key);
        } else {
            ChannelManagement.getInstance().setPushInfo(uid, token, key);
        }
    }

    public void configGooglePush(String uid, String token) {

        ChannelManagement.getInstance().configGooglePush(uid, token);
    }
}
