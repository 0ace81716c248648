/*
 * Tests connection handling in ChannelManagement and Camera against P2PDevice instances put up by
 * UID. Connection statuses and login replies are captured through the ConnectionImplement and
 * LoginDeviceCallBack singletons. The tests cover app start-up, alarm notifications, registration
 * without connecting, the login request and its reply, the low-power, plus and temp-user variants,
 * failure for an absent UID, stop, Free, and the device going away. Camera.init runs before each
 * test so that one test's teardown does not affect the next.
 */
package com.tutk.IOTC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import com.bravinix.DataCenterManager;
import com.calvanix.callback.BridgeService;
import com.calvanix.pushManager.LoginDeviceCallBack;
import com.dordenex.callback.ConnectionImplement;
import com.p2p.P2PDevice;
import com.p2p.P2PSDK;
import com.sylato.db.Constants;
import com.sylato.db.DataBaseHelper;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoadLibConfig.class)
public class CameraConnectionTest {
    /**
     * Entries are "uid:status", so statuses from other cameras in the shared callback can be
     * skipped.
     */
    private final LinkedBlockingQueue<String> statuses = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<byte[]> logins = new LinkedBlockingQueue<>();
    private final ChannelManagement cm = ChannelManagement.getInstance();

    @Before
    public void listen() {
        Camera.init();
        ConnectionImplement.getInstance().setmCallback((status, uid, ok, msg) -> statuses.add(uid + ":" + status));
        LoginDeviceCallBack.getInstance().setmCallback(logins::add);
    }

    private int nextStatus(String uid) throws InterruptedException {
        String s;
        do {
            // If the three-second poll times out, s stays null and the substring call throws,
            // which fails the test.
            s = statuses.poll(3, TimeUnit.SECONDS);
        } while (s != null && !s.startsWith(uid + ":"));
        return Integer.parseInt(s.substring(uid.length() + 1));
    }

    static boolean carries(P2PSDK.Packet p, String text) {
        // The whole body is decoded and searched, so credentials are found whatever their offset.
        return new String(p.data, StandardCharsets.UTF_8).contains(text);
    }

    @Test
    public void theAppStartsItsServiceDataCentreAndDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        // The LoadLibConfig application stores itself, starts BridgeService and creates the
        // DataCenterManager.
        assertSame(app, LoadLibConfig.mcontext);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(BridgeService.class.getName(), started.getComponent().getClassName());
        assertNotNull(DataCenterManager.instance);
        BridgeService service = Robolectric.buildService(BridgeService.class).create().get();
        assertSame(DataBaseHelper.getInstance(app), ReflectionHelpers.getField(service, "helper"));
    }

    @Test
    public void anAlarmForAStoredCameraIsNotified() {
        BridgeService service = Robolectric.buildService(BridgeService.class).create().get();
        ContentValues row = new ContentValues();
        row.put("did", "ALARM-0001");
        // The alarm is only notified when a row with a matching did exists in the cameras table;
        // the notification is posted under id 1514.
        DataBaseHelper.getInstance(service).getWritableDatabase().insert("cameras", null, row);
        Notification n = ReflectionHelpers.callInstanceMethod(service, "getNotification", ClassParameter.from(String.class, "Alarm"),
                ClassParameter.from(String.class, "ALARM-0001"), ClassParameter.from(boolean.class, true));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertSame(n, Shadows.shadowOf(nm).getNotification(1514));
        assertEquals("Alarm", n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aRegisteredCameraIsNotConnected() throws Exception {
        P2PDevice device = P2PDevice.putUp("ADD-0001");
        cm.AddCameraItem("cam", "ADD-0001", "admin", "pw");
        assertNotNull(cm.getexistCamera("ADD-0001"));
        // AddCameraItem only registers the camera; after 300 ms the device is still unconnected
        // and has received no commands.
        Thread.sleep(300);
        assertFalse(device.isConnected());
        assertTrue(device.commands().isEmpty());
    }

    @Test
    public void startPPPPConnectsAndLogsInTheGateway() throws Exception {
        P2PDevice gateway = P2PDevice.putUp("GW-0001");
        cm.StartPPPP("gw", "GW-0001", "admin", "secret", "");
        assertEquals("GW-0001", Constants.currentGatewayInfoUID);
        // StartPPPP records the gateway UID and sends a login of type 8508 carrying the user name
        // and password.
        P2PSDK.Packet login = gateway.nextCommand(8508, 3000);
        assertNotNull(login);
        assertTrue(carries(login, "admin") && carries(login, "secret"));
        // The 8-byte reply goes whole to LoginDeviceCallBack, and its little-endian word at offset
        // 4, here 1, becomes versionData.
        gateway.reply(8509, new byte[] {0, 0, 0, 0, 1, 0, 0, 0});
        byte[] result = logins.poll(3, TimeUnit.SECONDS);
        assertEquals(8, result.length);
        assertEquals(1, cm.getexistCamera("GW-0001").versionData);
        assertEquals(Camera.CONNECTION_STATE_CONNECTED, cm.getexistCamera("GW-0001").connectState);
        assertTrue(gateway.commands().stream().noneMatch(p -> p.type == Camera.IOTYPE_INNER_SNDDATA_DELAY));
    }

    @Test
    public void aConnectedCameraIsLoggedInWithNoListener() throws Exception {
        // Without a connection listener, a second 8508 login is still sent.
        ConnectionImplement.getInstance().setmCallback(null);
        P2PDevice gateway = P2PDevice.putUp("NOCB-0001");
        cm.StartPPPP("gw", "NOCB-0001", "admin", "pw", "");
        assertNotNull(gateway.nextCommand(8508, 3000));
        assertNotNull(gateway.nextCommand(8508, 3000)); // the one sent on status 10
        assertEquals(Camera.CONNECTION_STATE_CONNECTED, cm.getexistCamera("NOCB-0001").connectState);
    }

    @Test
    public void theCommandQueueCanBeClearedWhileAnotherThreadUsesIt() throws Exception {
        CmdBufferQueue q = new CmdBufferQueue();
        FutureTask<Void> adding = new FutureTask<>(() -> {
            // For one second, another thread enqueues and dequeues while this thread keeps
            // clearing; afterwards the stored count must still match the list.
            for (long end = System.nanoTime() + 1_000_000_000L; System.nanoTime() < end; ) {
                q.enqueue(new IotcCmdBuffer(1, new byte[0]));
                q.dequeue();
            }
            return null;
        });
        new Thread(adding).start();
        while (!adding.isDone()) q.clear();
        adding.get();
        assertEquals(q.buffers.size(), q.getSize());
    }

    @Test
    public void lowPowerCamerasAreFlaggedAndLoggedIn() throws Exception {
        P2PDevice device = P2PDevice.putUp("LP-0001");
        // The low-power login carries its own user name, and only this UID is reported as
        // low-power.
        cm.StartPPPPLowPower("cam", "LP-0001", "lpadmin", "pw", "");
        assertTrue(carries(device.nextCommand(8508, 3000), "lpadmin"));
        assertTrue(cm.deviceIsLowPower("LP-0001"));
        assertFalse(cm.deviceIsLowPower("NONE-0001"));
    }

    @Test
    public void plusAndTempUserLogInANewCameraOrNvr() throws Exception {
        P2PDevice nvr = P2PDevice.putUp("NVR-0001");
        P2PDevice camera = P2PDevice.putUp("CAM-0002");
        P2PDevice temp = P2PDevice.putUp("TMP-0001");
        cm.StartPPPPPlus("nvr", "NVR-0001", "nvradmin", "pw", "", true, RuntimeEnvironment.getApplication());
        cm.StartPPPPPlus("cam", "CAM-0002", "camadmin", "pw", "", false, RuntimeEnvironment.getApplication());
        cm.StartPPPPTempUser("tmp", "TMP-0001", "guest", "pw", "");
        // NVR and temp-user logins go out as 16402, while a camera started through StartPPPPPlus
        // uses 8508.
        assertTrue(carries(nvr.nextCommand(16402, 3000), "nvradmin"));
        assertTrue(carries(camera.nextCommand(8508, 3000), "camadmin"));
        assertTrue(carries(temp.nextCommand(16402, 3000), "guest"));
        assertTrue(cm.getexistCamera("NVR-0001").isNvrHost);
    }

    @Test
    public void aUidThatIsNotUpFails() throws Exception {
        cm.AddCameraItem("cam", "DOWN-0001", "admin", "pw");
        cm.StartPPPP("cam", "DOWN-0001", "admin", "pw", "");
        // A UID with no device up reports CONNECTING and then CONNECT_FAILED.
        assertEquals(Camera.CONNECTION_STATE_CONNECTING, nextStatus("DOWN-0001"));
        assertEquals(Camera.CONNECTION_STATE_CONNECT_FAILED, nextStatus("DOWN-0001"));
    }

    @Test
    public void stopAndFreeDisconnect() throws Exception {
        P2PDevice one = P2PDevice.putUp("STOP-0001");
        P2PDevice two = P2PDevice.putUp("STOP-0002");
        cm.StartPPPP("a", "STOP-0001", "admin", "pw", "");
        cm.StartPPPP("b", "STOP-0002", "admin", "pw", "");
        assertNotNull(one.nextCommand(8508, 3000));
        assertNotNull(two.nextCommand(8508, 3000));
        cm.StopPPPP("STOP-0001");
        assertFalse(one.isConnected());
        assertEquals(Camera.CONNECTION_STATE_DISCONNECTED, nextStatus("STOP-0001"));
        // Stopping one UID leaves the other connected.
        assertTrue(two.isConnected());
        cm.StopPPPPAll();
        assertFalse(two.isConnected());
        cm.Free();
        int sent = one.commands().size();
        cm.StartPPPP("a", "STOP-0001", "admin", "pw", "");
        assertEquals(Camera.CONNECTION_STATE_CONNECTING, nextStatus("STOP-0001"));
        assertEquals(Camera.CONNECTION_STATE_CONNECT_FAILED, nextStatus("STOP-0001"));
        // After Free, starting again fails even though STOP-0001 is still up, and no new command
        // reaches it.
        assertEquals(sent, one.commands().size());
        // Camera.init runs again after Free so the tests that follow can connect.
        Camera.init();
    }

    @Test
    public void aDeviceThatGoesAwayIsReportedDisconnected() throws Exception {
        P2PDevice device = P2PDevice.putUp("AWAY-0001");
        cm.StartPPPP("a", "AWAY-0001", "admin", "pw", "");
        assertNotNull(device.nextCommand(8508, 3000));
        // When the device goes away after login, a DISCONNECTED status follows.
        device.takeDown();
        assertEquals(Camera.CONNECTION_STATE_DISCONNECTED, nextStatus("AWAY-0001"));
    }
}
