/*
 * Holds one infrared device's index, name, type and room index as plain fields with getters and
 * setters; name starts as an empty string and the ints start at 0.
 */
package com.dordenex.bean;

public class HomeApplianceInfraredDevice {
	private String name = "";
	private int deviceType;
	private int deviceIndex;
	private int roomIndex;

	public HomeApplianceInfraredDevice() {
	}

	/**
	 * deviceIndex comes first and name second here, unlike the field order; deviceType and
	 * roomIndex are both ints and easy to swap.
	 */
	public HomeApplianceInfraredDevice(int deviceIndex, String name,
			int deviceType, int roomIndex) {
		super();
		this.deviceIndex = deviceIndex;
		this.name = name;
		this.deviceType = deviceType;
		this.roomIndex = roomIndex;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDeviceIndex() {
		return deviceIndex;
	}

	public void setDeviceIndex(int deviceIndex) {
		this.deviceIndex = deviceIndex;
	}

}
