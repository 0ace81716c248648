/*
 * Decodes one 36-byte access-point entry starting at offset, so a caller can walk a packed list in
 * 36-byte steps, for example reading entry 2 at offset 72.
 */
package com.dordenex.bean;

import com.sylato.calvanix.util.StringUtils;

import java.util.Arrays;

/** One Wi-Fi access point the device sees. */
public class SWifiAp {
	// 36 B: ssid[32], [32] mode, [33] encryption type, [34] signal, [35] status
	public final String ssid;
	public final int mode;
	public final int enctype;
	public final int signal;
	public final int status;

	public SWifiAp(byte[] data, int offset) {
		ssid = StringUtils.getStringFromByte(Arrays.copyOfRange(data, offset, offset + 32));
		mode = data[offset + 32] & 255;
		enctype = data[offset + 33] & 255;
		signal = data[offset + 34] & 255;
		status = data[offset + 35] & 255;
	}
}
