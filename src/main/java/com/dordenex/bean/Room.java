/*
 * Immutable pair fixed at construction; the name may be any String the caller passes, including
 * null.
 */
package com.dordenex.bean;

/** A room of the gateway: name and index. */
public class Room {
	private final String roomName;
	private final int roomIndex;

	public Room(String roomName, int roomIndex) {
		this.roomName = roomName;
		this.roomIndex = roomIndex;
	}

	public String getRoomName() {
		return roomName;
	}

	public int getRoomIndex() {
		return roomIndex;
	}
}
