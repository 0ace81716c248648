/*
 * Robolectric tests of the DataCenterManager singleton, run under LoadLibConfig so the app's
 * startup runs first. The first puts up a fake gateway, passes refreshByType a preset-list version
 * one above the stored one, and expects command 8496 with 2 as its first int. The second feeds a
 * raw type-27 sensor record through the save callback and checks the stored name. The third checks
 * an IR key's display name after a remote arrives through the remote-listing callback with false.
 * All three share one manager instance, so state left by one test can be seen by the next.
 */
package com.bravinix;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import com.calvanix.pushManager.DataChangeToSaveInterfaceCallback_Manager;
import com.p2p.P2PDevice;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.LoadLibConfig;
import com.tutk.IOTC.Packet;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// DataCenterManager: the preset version notice, the type-27 names, an IR key named mid-listing.
@RunWith(RobolectricTestRunner.class)
@Config(application = LoadLibConfig.class)
public class DataCenterManagerTest {
    private final DataCenterManager dcm = DataCenterManager.getInstance();

    @After
    public void detach() {
        // Clearing presetHandler keeps a main-looper handler from carrying over into later tests
        // of the shared instance.
        dcm.presetHandler = null;
    }

    @Test
    public void aPresetVersionNoticeFetchesThePresets() throws Exception {
        Camera.init();
        // The fake device is put up under the same UID that StartPPPP connects to, so commands
        // sent to the gateway land in gw.
        P2PDevice gw = P2PDevice.putUp("DCM-0001");
        ChannelManagement.getInstance().StartPPPP("gw", "DCM-0001", "admin", "pw", "");
        dcm.presetHandler = new Handler(Looper.getMainLooper());
        // presetListVersion + 1 is always newer than the stored version, which is the case that
        // should make the manager fetch the presets.
        dcm.refreshByType(dcm.locationData.presetListVersion + 1, 9, 0);
        // Waits for command 8496 at gw, with nextCommand's limit of 3000, and reads its first
        // little-endian int.
        assertEquals(2, Packet.byteArrayToInt_Little(gw.nextCommand(8496, 3000).data, 0));
    }

    @Test
    public void modeChannelsOfType27AreNamedWithOneDash() {
        // Connects the manager to DataChangeToSaveInterfaceCallback_Manager, so the record passed
        // below reaches it.
        dcm.registerSaveCallback();
        byte[] rec = new byte[AVIOCTRLDEFs.sSensorInfoType.SIZE];
        // Byte 1 carries the type 27 and byte 8 the first letter of the name; backid is set on the
        // parsed box afterwards.
        rec[1] = 27;
        rec[8] = 'B';
        AVIOCTRLDEFs.sSensorInfoType box = new AVIOCTRLDEFs.sSensorInfoType(rec);
        box.backid = 1;
        DataChangeToSaveInterfaceCallback_Manager.getInstance().getDeviceNoStatuecallback(box, false);
        // The name is the record's name, one dash, then a fixed suffix. Only the first entry is
        // checked, so the list must have had no entries before this one.
        assertEquals("B-下一曲", dcm.roomDeviceList.get(0).deviceName);
    }

    @Test
    public void anIrKeyIsNamedWhileARemoteListingStreamsIn() {
        dcm.registerSaveCallback();
        // Cleared so keys left by other tests in the shared manager cannot change the lookup.
        dcm.irKeyDeviceList.clear();
        RoomDeviceInfo remote = new RoomDeviceInfo(3, 4, "TV", 1);
        remote.sourceIndex = 1;
        DataChangeToSaveInterfaceCallback_Manager.getInstance().GetAllRemoteControler_callback(remote, false);
        RoomDeviceInfo key = new RoomDeviceInfo();
        key.isIrKey = true;
        key.deviceName = "TV-1";
        // The key's own name comes back unchanged while the listing is still open.
        assertEquals("TV-1", dcm.getDeviceDisplayName(key));
    }
}
