/*
 * Holds a work time window as an enable flag, start and end values and a width level, all public;
 * toStringLog prints the four on one tab-separated line.
 */
package com.dordenex.bean;

public class TemperatureWorkInfo {
	public int timeEnable;
	public int secStart;
	public int secEnd;
	public int mdtWidthLevel;
	
	
	
	public String toStringLog(){
		StringBuilder temp = new StringBuilder();
		temp.append("\t timeEnable:"+timeEnable+"\t secStart:"+secStart+"\t secEnd:"+secEnd+"\t mdtWidthLevel:"+mdtWidthLevel);
		return temp.toString() ;
	}
}
