/*
 * Two Robolectric tests of data-centre storage and its error path. A 32-byte sensor-change summary
 * with byte 20 set to 2 must produce exactly one error, code -100001, through
 * Push_ErrorMessageCallback_Manager. A DataCenterManager saved by SerializableDataUtil into a
 * temporary dataPath must load back with the same room count and the new room's name.
 */
package com.bravinix;

import static org.junit.Assert.assertEquals;

import com.calvanix.pushManager.Push_ErrorMessageCallback_Manager;
import com.sylato.calvanix.bean.RoomInfo;
import com.sylato.calvanix.bean.SensorChangeData;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataCentreSavingTest {

    @Test
    public void aSummaryOfTheWrongLengthIsReportedAsADataError() {
        List<Integer> codes = new ArrayList<>();
        Push_ErrorMessageCallback_Manager.getInstance().setmCallback(codes::add);
        // 24 + 8 bytes with 2 at offset 20 is the wrong length for the summary, so the constructor
        // reports an error.
        byte[] summary = new byte[24 + 8];
        summary[20] = 2;
        new SensorChangeData(summary, false);
        assertEquals(List.of(-100001), codes);
    }

    @Test
    public void aSavedDataCentreReadsBackWithItsLists() throws Exception {
        // Points dataPath at a fresh temporary directory; the trailing slash is there because file
        // names are appended to it.
        DataCenterManager.dataPath = Files.createTempDirectory("dc").toString() + "/";
        DataCenterManager centre = DataCenterManager.getInstance();
        centre.roomList.add(new RoomInfo(com.tutk.IOTC.AVIOCTRLDEFs.Room.getRoomData("卧室", 3)));
        SerializableDataUtil.saveDataCenter(centre);
        DataCenterManager back = SerializableDataUtil.loadDataCenter();
        assertEquals(centre.roomList.size(), back.roomList.size());
        // Only the room added last is compared, since the singleton may already hold rooms from
        // startup or from other tests.
        assertEquals("卧室", back.roomList.get(back.roomList.size() - 1).getRoomName());
    }
}
