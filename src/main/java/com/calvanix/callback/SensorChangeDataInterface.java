/*
 * The two whole-summary callbacks pass the new and the previous SensorChangeData together;
 * getChangeDataByType reports one entry's version, type, index and Hi.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.SensorChangeData;

// Listener for the gateway's data-version summaries.
public interface SensorChangeDataInterface {
    void pushChangeData(SensorChangeData newdata, SensorChangeData olddata);

    void getChangeDataByType(int curVersion, int type, int index, int Hi);

    void getChangeData(SensorChangeData newdata, SensorChangeData olddata);
}
