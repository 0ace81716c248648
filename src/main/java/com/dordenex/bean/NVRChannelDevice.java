/*
 * Represents one NVR channel as a channel number, device name and state. getNvrDevice fills these
 * from a raw reply buffer, and the getters read them afterwards. uSendPacketIndex is not touched
 * by parsing and stays -1 until set.
 */
package com.dordenex.bean;

import com.tutk.IOTC.Packet;
import com.dordenex.utils.LogHelper;
import com.sylato.calvanix.util.StringUtils;

public class NVRChannelDevice {
	private int uChannel;
	private String cDeviceName;
	private int iState;
	private int uSendPacketIndex = -1;

	public int getuSendPacketIndex() {
		return uSendPacketIndex;
	}

	public void setuSendPacketIndex(int uSendPacketIndex) {
		this.uSendPacketIndex = uSendPacketIndex;
	}

	public int getuChannel() {
		return uChannel;
	}

	public void setuChannel(int uChannel) {
		this.uChannel = uChannel;
	}

	public String getcDeviceName() {
		return cDeviceName;
	}

	public void setcDeviceName(String cDeviceName) {
		this.cDeviceName = cDeviceName;
	}

	public int getiState() {
		return iState;
	}

	public void setiState(int iState) {
		this.iState = iState;
	}

	/**
	 * Reads a fixed layout: an int at offset 0, a 32-byte name at offsets 4 to 35, and an int at
	 * offset 36, so the buffer needs at least 40 bytes or arraycopy throws. Despite the name it
	 * returns nothing; it overwrites this object's three fields and logs them.
	 */
	public void getNvrDevice(byte[] bytes) {
		uChannel = Packet.byteArrayToInt_Little(bytes, 0);
		byte[] nameBytes = new byte[32];
		System.arraycopy(bytes, 4, nameBytes, 0,
				32);
		cDeviceName = StringUtils.getStringFromByte(nameBytes);
		iState = Packet.byteArrayToInt_Little(bytes, 36);
		LogHelper.tipOutPut(this.getClass().getSimpleName(),
				" NVR respon Get iChannel = " + uChannel + " , deviceName = "
						+ cDeviceName + " , iState = " + iState);
	}
}
