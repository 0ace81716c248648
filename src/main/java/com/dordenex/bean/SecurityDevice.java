/*
 * Mutable holder filled through setters. protection defaults to false, so a device reads as
 * unarmed until setProtection(true) is called, and the other fields start at 0 or null; changing a
 * value alters only this object.
 */
package com.dordenex.bean;

/** One security sensor and whether it is armed. */
public class SecurityDevice {
	private int deviceIndex;
	private int deviceType;
	private String name;
	private int roomIndex;
	private boolean protection;

	public int getDeviceIndex() {
		return deviceIndex;
	}

	public void setDeviceIndex(int deviceIndex) {
		this.deviceIndex = deviceIndex;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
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

	public boolean isProtection() {
		return protection;
	}

	public void setProtection(boolean protection) {
		this.protection = protection;
	}
}
