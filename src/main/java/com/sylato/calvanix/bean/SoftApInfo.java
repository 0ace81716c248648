/*
 * Pairs an SSID with a device type fixed to a camera label.
 */
package com.sylato.calvanix.bean;

public class SoftApInfo  {
	public String ssid ; //SSID
	public String deviceType ;  //设备类型
 
	public SoftApInfo(String ssid){
		deviceType = "摄像机";
		this.ssid = ssid;
	}
}
