/*
 * Carries the state of a sensor pairing: how many sensors are already paired, the type being
 * paired, the name of one already paired, and send and receive signal strength values. It has only
 * the default constructor, so the ints start at 0 and the name at null until the setters run.
 */
package com.dordenex.bean;

public class MatchCodeDevice {
	private int existCount; // 已经配对传感器的数量
	private int deviceType; // 需要配对的传感器的类型
	private String alreadyInSensorName; // 已经配过的传感器的名字
	private int sendZibeeSignalStrength;
	private int recvZibeeSignalStrength;

	public int getExistCount() {
		return existCount;
	}

	public void setExistCount(int existCount) {
		this.existCount = existCount;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public String getAlreadyInSensorName() {
		return alreadyInSensorName;
	}

	public void setAlreadyInSensorName(String alreadyInSensorName) {
		this.alreadyInSensorName = alreadyInSensorName;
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
}
