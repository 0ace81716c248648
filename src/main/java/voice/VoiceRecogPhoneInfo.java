/*
 * Plain mutable holder; both fields stay null until set.
 */
package voice;

/** Phone information received by sound: IMEI and phone name. */
public class VoiceRecogPhoneInfo {
    public String imei;
    public String phoneName;
}
