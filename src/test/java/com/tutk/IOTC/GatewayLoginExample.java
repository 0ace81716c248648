/*
 * Brings up a P2PDevice for one uid, connects to it with StartPPPP, and waits for the login
 * command of type 8508 on the device side. It answers that command with type 8509, prints the
 * login result and protocol version that LoginDeviceCallBack decodes, and then disconnects. The
 * latch ties the device's reply to the callback, so the stop runs only after the login answer has
 * been handled or five seconds have passed.
 */
package com.tutk.IOTC;

import com.calvanix.pushManager.LoginDeviceCallBack;
import com.dordenex.callback.ConnectionImplement;
import com.p2p.P2PDevice;
import com.p2p.P2PSDK;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The example: a gateway is put up in the device stand-in, connected with StartPPPP, its login
 * answered, then disconnected. Run: mvn -B test -Dtest=GatewayLoginExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoadLibConfig.class)
public class GatewayLoginExample {

    @Test
    public void run() throws Exception {
        String uid = "GATEWAY-EXAMPLE-1";
        P2PDevice gateway = P2PDevice.putUp(uid);
        CountDownLatch loggedIn = new CountDownLatch(1);
        // Only prints each connection status change, so the run can show the connect and
        // disconnect events.
        ConnectionImplement.getInstance().setmCallback(
                (status, did, ok, msg) -> System.out.println("EXAMPLE status " + status + " of " + did));
        LoginDeviceCallBack.getInstance().setmCallback(data -> {
            // The reply payload holds two little-endian ints: the result at offset 0 and the
            // protocol version at offset 4.
            System.out.println("EXAMPLE login result " + Packet.byteArrayToInt_Little(data, 0)
                    + ", protocol version " + Packet.byteArrayToInt_Little(data, 4));
            loggedIn.countDown();
        });

        // This must run after both callbacks are set, or the login answer could arrive with no
        // listener to count the latch down.
        ChannelManagement.getInstance().StartPPPP("gateway", uid, "admin", "123456", "");
        P2PSDK.Packet login = gateway.nextCommand(8508, 5000);
        System.out.println("EXAMPLE the gateway got login command " + login.type + " (" + login.data.length + " bytes)");
        // The reply type is one past the request type, and the pattern follows the test helpers.
        // The eight bytes decode as result 0 at offset 0 and version 1 at offset 4.
        gateway.reply(8509, new byte[] {0, 0, 0, 0, 1, 0, 0, 0});
        loggedIn.await(5, TimeUnit.SECONDS);
        ChannelManagement.getInstance().StopPPPP(uid);
        Thread.sleep(200);
    }
}
