package com.sylato.IOTC;

import android.app.ActivityThread;
import android.content.Context;
import android.net.wifi.WifiManager;

// Stand-in for the native smart-config library: holds the network being configured until
// StopConfig, and reads the phone's address from the app's Wi-Fi state.
public class WiFiDirectConfig {
    public static String ssid;
    public static String key;

    public static void StartnetConfig(String uid, String ssid, String key, int ms) {
        WiFiDirectConfig.ssid = ssid;
        WiFiDirectConfig.key = key;
    }

    /** The phone's IPv4 address in host order (a.b.c.d as a << 24 | ... | d). */
    public static int GetSocketSrcIPAddr() {
        WifiManager wifi = (WifiManager) ActivityThread.currentApplication().getSystemService(Context.WIFI_SERVICE);
        return Integer.reverseBytes(wifi.getConnectionInfo().getIpAddress());
    }

    public static void StopConfig() {
        ssid = null;
        key = null;
    }
}
