/*
 * Reading PIR settings returns a success flag and a JSONObject, and writing returns the success
 * flag only.
 */
package com.dordenex.callback.iface;

import org.json.JSONObject;

// Listener for the low-power work mode (PIR) settings.
public interface WorkModeInterface {
    void getPirInfomation(boolean isSucceed, JSONObject jsonObject);

    void setPirInfomation(boolean isSucceed);
}
