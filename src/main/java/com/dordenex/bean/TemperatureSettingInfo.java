/*
 * Integer form of the temperature settings, in which each of five switch values is paired with an
 * EnableSet field; toStringLog writes all twelve fields on one line.
 */
package com.dordenex.bean;

public class TemperatureSettingInfo {
	public int threshold;
	public int compensation;
	public int unitIsC;
	public int unitIsCEnableSet;
	public int temperatureSound;
	public int temperatureSoundEnableSet;
	public int resultHintSound;
	public int resultHintSoundEnableSet;
	public int prepareHintSound;
	public int prepareHintSoundEnableSet;
	public int alarmOutputEnable;
	public int alarmOutputEnableEnableSet;
	
	
	public String toStringLog(){
		StringBuilder temp = new StringBuilder() ;
		// The line lists threshold, compensation and the five values first. The EnableSet fields
		// follow in a different order from their declarations: temperatureSound, prepareHintSound,
		// unitIsC, resultHintSound, alarmOutputEnable.
		temp.append("\t threshold:"+threshold+"\t compensation:"+compensation+"\t unitIsC:"+unitIsC+"\t temperatureSound:"+temperatureSound
				+"\t resultHintSound:"+resultHintSound+"\t prepareHintSound:"+prepareHintSound+"\t alarmOutputEnable:"+alarmOutputEnable
				+"\t temperatureSoundEnableSet:"+temperatureSoundEnableSet+"\t prepareHintSoundEnableSet:"+prepareHintSoundEnableSet
				+"\t unitIsCEnableSet:"+unitIsCEnableSet+"\t resultHintSoundEnableSet:"+resultHintSoundEnableSet
				+"\t alarmOutputEnableEnableSet:"+alarmOutputEnableEnableSet);
		return temp.toString();
	}
}
