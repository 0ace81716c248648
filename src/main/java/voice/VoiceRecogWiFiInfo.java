/*
 * Plain mutable holder; mac is raw bytes, pwd a string, both null initially.
 */
package voice;

/** Wi-Fi information received by sound: the device MAC and the password. */
public class VoiceRecogWiFiInfo {
    public byte[] mac;
    public String pwd;
}
