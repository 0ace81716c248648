/*
 * Has the same four public fields as TemperatureWorkInfo, without a log method.
 */
package com.dordenex.bean;

public class TemperatureWorkPlanSettingInfo {
	public int timeEnable;
	public int secStart;
	public int secEnd;
	public int mdtWidthLevel;
}
