/*
 * checkUpdate reports a file name, a force flag, a type and a URL, and checkUpdateResult reports a
 * URL and a length.
 */
package com.dordenex.callback.iface;

// Listener for firmware update checks.
public interface UpdateFileInfoInterface {
    void checkUpdate(String fileName, boolean isForce, int type, String Url);

    void checkUpdateResult(String strUrl, int length);
}
