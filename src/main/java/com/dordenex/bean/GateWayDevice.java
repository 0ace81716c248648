/*
 * Holds one gateway's nickname, uid, login account and password along with its online state, as
 * plain get/set fields with no checks. The strings start as empty strings and the flags as false,
 * so a no-arg instance returns no null unless a setter or constructor passes one in. isNvrHost has
 * no setter and can only be set through the five-argument constructor.
 */
package com.dordenex.bean;

public class GateWayDevice {
	private String nickName = "";
	private String uid = "";
	private String account = "";
	private String password = "";
	private boolean isOnline = false;
	/**
	 * Starts at 12 and is kept separate from isOnline; nothing here links the two, so callers must
	 * set each one.
	 */
	private int onlineStatus = 12;
	private String onLineStatusTip = "";
	private boolean isNvrHost = false;

	public GateWayDevice() {

	}

	/**
	 * Leaves isNvrHost false; use the five-argument form for an NVR host.
	 */
	public GateWayDevice(String nickName, String uid, String account,
			String password) {
		super();
		this.nickName = nickName;
		this.uid = uid;
		this.account = account;
		this.password = password;
	}

	public GateWayDevice(String nickName, String uid, String account,
			String password, boolean isNvrHost) {
		super();
		this.nickName = nickName;
		this.uid = uid;
		this.account = account;
		this.password = password;
		this.isNvrHost = isNvrHost;
	}

	public String getNickName() {
		return nickName;
	}

	public boolean isNvrHost() {
		return isNvrHost;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public int getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public String getOnLineStatusTip() {
		return onLineStatusTip;
	}

	public void setOnLineStatusTip(String onLineStatusTip) {
		this.onLineStatusTip = onLineStatusTip;
	}
}
