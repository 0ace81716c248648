/*
 * Keeps two custom names and an array of learned flags, one per key, for an appliance.
 */
package com.dordenex.bean;

public class HomeApplianceKeyInfo {
	private String customName1;
	private String customName2;
	/**
	 * Defaults to 40 entries, all false. The constructor and setIsLearn store the caller's array
	 * itself, so its length may differ and a change made through either reference shows in both.
	 */
	private boolean[] isLearn = new boolean[40];

	public HomeApplianceKeyInfo() {

	}

	public HomeApplianceKeyInfo(String customName1, boolean[] isLearn,
			String customName2) {
		super();
		this.customName1 = customName1;
		this.isLearn = isLearn;
		this.customName2 = customName2;
	}

	public boolean[] getIsLearn() {
		return isLearn;
	}

	public void setIsLearn(boolean[] isLearn) {
		this.isLearn = isLearn;
	}

	public String getCustomName2() {
		return customName2;
	}

	public void setCustomName2(String customName2) {
		this.customName2 = customName2;
	}

	public String getCustomName1() {
		return customName1;
	}

	public void setCustomName1(String customName1) {
		this.customName1 = customName1;
	}

}
