/*
 * Holds a panel sensor's index and status with send and receive signal strength values.
 * bSensorIndex is public, so it can be written directly as well as through setbSensorIndex; the
 * other fields only through setters.
 */
package com.dordenex.bean;

public class PanelDeviceStatus {
	private int sendZibeeSignalStrength;
	private int recvZibeeSignalStrength;
	public int bSensorIndex;
	private int bStatus;

	public int getbStatus() {
		return bStatus;
	}

	public void setbStatus(int bStatus) {
		this.bStatus = bStatus;
	}

	public int getSendZibeeSignalStrength() {
		return sendZibeeSignalStrength;
	}

	public void setSendZibeeSignalStrength(int sendZibeeSignalStrength) {
		this.sendZibeeSignalStrength = sendZibeeSignalStrength;
	}

	public int getRecvZibeeSignalStrength() {
		return recvZibeeSignalStrength;
	}

	public void setRecvZibeeSignalStrength(int recvZibeeSignalStrength) {
		this.recvZibeeSignalStrength = recvZibeeSignalStrength;
	}

	public int getbSensorIndex() {
		return bSensorIndex;
	}

	public void setbSensorIndex(int bSensorIndex) {
		this.bSensorIndex = bSensorIndex;
	}

}
