/*
 * One Env_Info per call; isEnd marks the last of the listing.
 */
package com.calvanix.callback;

import com.calvanix.bean.Env_Info;

// Listener for environment device states.
public interface EnvDeviceiStatenfoInterface {
    void getEnvDeviceiStateback(Env_Info info, boolean isEnd);
}
