/*
 * Plain mutable holder built without arguments. Every field starts at 0 or null until its setter
 * runs, and nothing checks ranges, so the index, room, type and channel accept any int.
 */
package com.dordenex.bean;

/** One switch panel, or one channel of it. */
public class PanelDevice {
	private int deviceIndex;
	private String name;
	private int roomIndex;
	private int deviceType;
	private int channel;

	public int getDeviceIndex() {
		return deviceIndex;
	}

	public void setDeviceIndex(int deviceIndex) {
		this.deviceIndex = deviceIndex;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRoomIndex() {
		return roomIndex;
	}

	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}
}
