/*
 * Holds temperature settings as public fields with no getters; toStringLog writes all nine on one
 * line for logging.
 */
package com.dordenex.bean;

public class TemperatureInfo {
	public int threshold;
	public int compensation;
	public boolean unitIsC;
	public boolean temperatureSound;
	public boolean resultHintSound;
	public boolean prepareHintSound;
	public boolean alarmOutputEnable;
	public int startCheckMin;
	public int sensitivity;
	
	
	public String toStringLog(){
		StringBuilder temp = new StringBuilder() ;
		// Each field prints as a tab, a space, its name, a colon and its value; booleans print as
		// true or false.
		temp.append("\t threshold:"+threshold+"\t compensation:"+compensation+"\t unitIsC:"+unitIsC+"\t temperatureSound:"+temperatureSound
				+"\t resultHintSound:"+resultHintSound+"\t prepareHintSound:"+prepareHintSound+"\t alarmOutputEnable:"+alarmOutputEnable
				+"\t startCheckMin:"+startCheckMin+"\t sensitivity:"+sensitivity);
		
		return temp.toString();
	}
}
