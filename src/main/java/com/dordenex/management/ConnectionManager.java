/*
 * One instance is created lazily. loginGateWay stores did in Constants before calling
 * ChannelManagement, so code that reads currentGatewayInfoUID during the login already sees the
 * new gateway, whether or not the login succeeds.
 */
package com.dordenex.management;

import com.sylato.db.Constants;
import com.tutk.IOTC.ChannelManagement;

/** Makes a gateway the data centre's current one and logs it in. */
public class ConnectionManager {
    private static ConnectionManager manager;

    public static synchronized ConnectionManager getInstance() {
        if (manager == null) {
            manager = new ConnectionManager();
        }
        return manager;
    }

    public void loginGateWay(String did, String user, String pwd) {
        Constants.currentGatewayInfoUID = did;
        ChannelManagement.getInstance().loginDevice(did, user, pwd);
    }
}
