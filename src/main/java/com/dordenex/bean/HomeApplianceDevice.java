/*
 * Describes one home appliance entry with plain getters and setters: its table type, name and
 * index, the index of its infrared device, and its room. The no-arg constructor leaves the ints at
 * 0 and tableName null.
 */
package com.dordenex.bean;

public class HomeApplianceDevice {
	private int tableType;
	private int homeApplianceInfraredIndex;
	private String tableName;
	private int tableIndex;
	private int roomIndex;

	public HomeApplianceDevice() {

	}

	/**
	 * The argument order differs from the field order: homeApplianceInfraredIndex comes fourth,
	 * after tableIndex. Because these are all ints, swapping two of them still compiles.
	 */
	public HomeApplianceDevice(int tableType, String tableName, int tableIndex,
			int homeApplianceInfraredIndex, int roomIndex) {
		super();
		this.tableType = tableType;
		this.tableName = tableName;
		this.tableIndex = tableIndex;
		this.homeApplianceInfraredIndex = homeApplianceInfraredIndex;
		this.roomIndex = roomIndex;
	}

	public int getHomeApplianceInfraredIndex() {
		return homeApplianceInfraredIndex;
	}

	public void setHomeApplianceInfraredIndex(int homeApplianceInfraredIndex) {
		this.homeApplianceInfraredIndex = homeApplianceInfraredIndex;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public int getTableIndex() {
		return tableIndex;
	}

	public void setTableIndex(int tableIndex) {
		this.tableIndex = tableIndex;
	}

	public int getRoomIndex() {
		return roomIndex;
	}

	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}

	public int getTableType() {
		return tableType;
	}

	public void setTableType(int tableType) {
		this.tableType = tableType;
	}
}
