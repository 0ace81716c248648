/*
 * Checks how UpdateType reads its flag bits from a reply and keeps the given name.
 */
package com.sylato.calvanix.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UpdateTypeTest {

    @Test
    public void flagsComeFromTheLittleEndianWordAtOffsetFour() {
        // The first four bytes are ignored. 0x45 is binary 1000101, so bits 0, 2 and 6 are set and
        // bits 1 and 5 are clear.
        byte[] reply = {9, 9, 9, 9, 0x45, 0, 0, 0};
        UpdateType t = new UpdateType(reply, "fw.bin");
        assertEquals(0x45, t.getRawFlags());
        assertEquals(1, t.bit0);
        assertEquals(0, t.bit1);
        assertEquals(1, t.bit2);
        assertEquals(0, t.bit5);
        assertEquals(1, t.bit6);
        assertEquals("fw.bin", t.name);
    }
}
