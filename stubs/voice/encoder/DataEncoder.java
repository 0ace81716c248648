package voice.encoder;

import voice.DefaultStringEncoder;
import voice.VoiceRecogUtil;

// Stand-in for the sound SDK's encoder: a string becomes the hex text that DataDecoder.decodeString
// reads back, info type "string", as char64 symbols when every character has one, else as bytes.
public class DataEncoder {
    public static String encodeString(String s) {
        StringBuilder bits = new StringBuilder();
        for (char c : s.toCharArray()) {
            int v = 0;
            while (v < 64 && VoiceRecogUtil.int2Char64((byte) v) != c) v++;
            if (v == 64) {
                StringBuilder hex = new StringBuilder("66");
                for (byte b : new DefaultStringEncoder().string2Bytes(s)) hex.append(String.format("%02x", b & 0xFF));
                return hex.toString();
            }
            bits.append(String.format("%6s", Integer.toBinaryString(v)).replace(' ', '0'));
        }
        while (bits.length() % 4 != 0) bits.append('0');
        StringBuilder hex = new StringBuilder("6c");
        for (int i = 0; i < bits.length(); i += 4) hex.append(Integer.toHexString(Integer.parseInt(bits.substring(i, i + 4), 2)));
        return hex.toString();
    }
}
