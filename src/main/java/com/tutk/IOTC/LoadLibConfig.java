/*
 * Stores the application itself in the static mcontext before starting BridgeService and creating
 * the DataCenterManager singleton, so whatever those two do afterwards already finds the context
 * set.
 */
package com.tutk.IOTC;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import com.bravinix.DataCenterManager;
import com.calvanix.callback.BridgeService;

/** The app's start: keeps the context, starts BridgeService and the data centre. */
public class LoadLibConfig extends Application {
    public static Context mcontext;

    @Override
    public void onCreate() {
        super.onCreate();
        mcontext = this;
        startService(new Intent(this, BridgeService.class));
        DataCenterManager.getInstance();
    }
}
