/*
 * Pairs a command number with its own copy of the payload bytes.
 */
package com.tutk.IOTC;

public class IotcCmdBuffer {
	public int cmd;
	public byte[] data;

	public IotcCmdBuffer(int cmd, byte[] data) {
		this.data = new byte[data.length];
		System.arraycopy(data, 0, this.data, 0, data.length);
		this.cmd = cmd;
	}
}
