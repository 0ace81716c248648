package com.weldarel;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.NetworkInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigMulticastTest {
    @Test
    public void repeatedRoundsKeepNoSocketOpen() throws Exception {
        ConfigMulticast.networkInterface = NetworkInterface.getByName("lo");
        ConfigMulticast config = new ConfigMulticast("0408home00000000", "0308abc0500007f", 0, 0, 0);
        int before = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 40; i++) config.sendPackets();
        assertTrue(new File("/proc/self/fd").list().length - before < 10);
    }
}
