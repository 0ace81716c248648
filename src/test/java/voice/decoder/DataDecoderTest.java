/*
 * Decodes sample texts with DataDecoder for WiFi, SSID-WiFi, phone and plain-string info, and
 * checks each decoded field. Every sample is hex text passed as its character bytes. The inline
 * comments give the sub-type each field uses.
 */
package voice.decoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import voice.VoiceRecogPhoneInfo;
import voice.VoiceRecogSSIDWiFiInfo;
import voice.VoiceRecogWiFiInfo;

public class DataDecoderTest {
    private static byte[] b(String hex) {
        // Only ASCII hex digits are passed, so the charset used by getBytes does not change the
        // bytes.
        return hex.getBytes();
    }

    @Test
    public void wifiSsidPhoneAndStringInfoDecodeFromTheirHexText() {
        // mac as bytes (type 3), password in lower case (type 5)
        VoiceRecogWiFiInfo wifi = DataDecoder.decodeWiFi(0, b("056a1b2c3d4e5f6a7d8"));
        assertArrayEquals(new byte[] {(byte) 0xa1, (byte) 0xb2, (byte) 0xc3, (byte) 0xd4, (byte) 0xe5, (byte) 0xf6}, wifi.mac);
        assertEquals("pw", wifi.pwd);
        // ssid as 6 lower-case letters then a digit (type 1), password in upper case (type 7)
        VoiceRecogSSIDWiFiInfo ssid = DataDecoder.decodeSSIDWiFi(0, b("2625714a81101e5130"));
        assertEquals("office1", ssid.ssid);
        assertEquals("KEY", ssid.pwd);
        // imei as digits (type 0), name as GBK bytes (type 3)
        VoiceRecogPhoneInfo phone = DataDecoder.decodePhone(0, b("45086012364d6920d5c5"));
        assertEquals("860123", phone.imei);
        // The last two bytes, d5c5, are one GBK character, so this assertion also checks that type
        // 3 name bytes are read as GBK.
        assertEquals("Mi 张", phone.phoneName);
        // two digits then char64 symbols (type 4)
        assertEquals(DataDecoder.IT_STRING, DataDecoder.decodeInfoType(b("6811290bf89")));
        assertEquals("12Ab_9", DataDecoder.decodeString(0, b("6811290bf89")));
    }
}
