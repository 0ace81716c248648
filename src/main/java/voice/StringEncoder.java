/*
 * Two-way mapping; bytes2String decodes len bytes from offset p.
 */
package voice;

// Converts strings to and from the bytes carried in voice data.
public interface StringEncoder {
    byte[] string2Bytes(String x);

    String bytes2String(byte[] b, int p, int len);
}
