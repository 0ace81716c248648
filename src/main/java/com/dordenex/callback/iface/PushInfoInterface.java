/*
 * Setting reports an error code per uid, and reading returns JSON text and an account list.
 */
package com.dordenex.callback.iface;

// Listener for push-registration settings.
public interface PushInfoInterface {
    void setPushInfoCallback(String uid, int errCode);

    void getPushInfoCallback(String uid, String jsonString, String accountList);
}
