/*
 * Checks that JSONCMDIO reads a device reply from a zero-terminated UTF-8 buffer and that it
 * builds a request. A reply with code 0 yields its command, serial, info and datas. A nonzero code
 * leaves the command at -1 and gives no JSON string. A request built with null data still carries
 * an empty datas object.
 */
package com.tutk.IOTC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONCMDIOTest {

    /**
     * Appends 16 zero bytes after the UTF-8 text, so the parser has to stop at the first zero and
     * not at the end of the array.
     */
    private static byte[] zeroPadded(String json) {
        byte[] text = json.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(text, text.length + 16);
    }

    @Test
    public void aReplyIsReadUpToItsTerminatingZero() throws Exception {
        // The multi-byte info text checks that the bytes are decoded as UTF-8 and not one char per
        // byte.
        JSONCMDIO reply = new JSONCMDIO(zeroPadded(
                "{\"cmd\":1025,\"serial\":7,\"code\":0,\"info\":\"成功\",\"datas\":{\"pir\":2}}"));
        assertEquals(JSONCMDIO.HuoQuPIRXinXiYD, reply.getCmd());
        assertEquals(7, reply.getSerial());
        assertEquals("成功", reply.getInfo());
        assertEquals(2, ((JSONObject) reply.getDatas()).getInt("pir"));
    }

    @Test
    public void aFailedReplyStopsAtItsCode() {
        JSONCMDIO reply = new JSONCMDIO(zeroPadded("{\"cmd\":1025,\"code\":-3}"));
        assertEquals(-3, reply.getCode());
        assertEquals(-1, reply.getCmd());
        assertNull(reply.getJsonString());
    }

    @Test
    public void aRequestCarriesItsCommandAndAnEmptyDatas() throws Exception {
        JSONObject sent = new JSONObject(new JSONCMDIO(JSONCMDIO.HuoQuPIRXinXi, 3, null).getJsonString());
        // The request value 0x400 is one below the 1025 (0x401) that the reply above carries.
        assertEquals(0x400, sent.getInt("cmd"));
        assertEquals(0, sent.getJSONObject("datas").length());
    }
}
