/*
 * Start, stop, rename and send report booleans, key info arrives as one object, and the two push
 * methods signal learning timeout or success without arguments.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.HomeApplianceKeyInfo;

// Listener for IR key learning and sending.
public interface HomeApplianceDeviceLearnInterface {
    void startLearnCallback(boolean result);

    void stopLearnCallback(boolean result);

    void setCustomerNameCallback(boolean result);

    void getHomeApplianceDeviceKeyInfoCallback(HomeApplianceKeyInfo homeApplianceKeyInfo);

    void push_learnTimeout();

    void push_learnSuccess();

    void sendRemoteControlerKeyInfoCallback(boolean isSuccess);
}
