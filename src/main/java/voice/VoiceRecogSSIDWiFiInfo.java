package voice;

/**
 * WI-FI SSID信息
 */
public class VoiceRecogSSIDWiFiInfo {
	/** ssid */
	public String ssid;
	/** 密码 */
	public String pwd;
}
