package voice;

// Stand-in for the sound SDK's symbol helpers used by DataDecoder. Its char64 alphabet is digits,
// then lower case (the "digits + lower case" of DataDecoder's types 2, 4 and 6), then upper case,
// '_' and '-'.
public class VoiceRecogUtil {
    private static final String CHAR64 = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-";

    public static int hexChar2Int(byte c) {
        return Character.digit((char) c, 16);
    }

    public static byte int2Char64(byte v) {
        return (byte) CHAR64.charAt(v & 63);
    }
}
