/*
 * Turns panel-device actions for a given uid into calls on the ChannelManagement and
 * DeviceCallback_Manager singletons. It holds no device state and returns nothing: each method
 * builds the request data from its arguments and forwards it.
 */
package com.dordenex.management;

import com.calvanix.pushManager.DeviceCallback_Manager;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.ChannelManagement;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.dordenex.bean.PanelDevice;

import java.util.List;

public class PanelDeviceManager {
	
	private  static PanelDeviceManager manager;

	/**
	 * Creates the shared instance on the first call; later calls return the same object.
	 */
	public static synchronized PanelDeviceManager getInstance(){
		if(manager==null){
			synchronized (PanelDeviceManager.class) {
				manager = new PanelDeviceManager();
			}
		}
		return manager;
	}
	@SuppressWarnings("static-access")
	public void setDeviceNameSwitch(List<String> name,List<String> list){
		DeviceCallback_Manager.getInstance().setDeviceNameSwitch(name,list);
	}
	
	@SuppressWarnings("static-access")
	public void getPanelDeviceList(String uid){
		ChannelManagement.getInstance().getAllDeviceFromAllRoom_NoState(uid);
	}
	/**
	 * 删除面板设备
	 * @param uid
	 * @param device
	 */
	public void delPanelDevice(String uid,PanelDevice device){
		// Only the device index is read from device, and the uid selects which target receives the
		// delete.
		ChannelManagement.getInstance().delOneDeviceByDeviceIndex(uid, device.getDeviceIndex());
	}
	
	/**
	 * 修改面板设备
	 * @param uid
	 * @param device
	 */
	@SuppressWarnings("static-access")
	public void editPanelDevice(String uid,PanelDevice device){
		AVIOCTRLDEFs.sSensorInfoType sensor = new AVIOCTRLDEFs.sSensorInfoType();
		sensor.setName(device.getName().getBytes());
		// Room index, device index and type are narrowed to byte, so values above 127 wrap to
		// negative; the name is encoded with the platform default charset.
		sensor.setbDefenceIndex((byte) device.getRoomIndex());
		sensor.setbSensorIndex((byte) device.getDeviceIndex());
		sensor.setbSensorType((byte) device.getDeviceType());
		ChannelManagement.getInstance().setsSensorInfoTypeDevice(uid,sensor);
	}
	
	
	/**
	 * 添加面板设备
	 * @param uid
	 * @param index  设备索引
	 * @param type   设备类型
	 * @param content
	 */
	public void addPanelDevice(String uid, int index, String type,
			String content) {
			// content and type are trimmed before encoding, and the four trailing byte fields are
			// passed as empty arrays.
			ChannelManagement.getInstance().Write433Data(uid, 8450,
					AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(17, 200, 0, 1, 
							AVIOCTRLDEFs.tSENSOR_ALARM_ADD_INFO_STRUCT.newParsesAddInfoType(content.trim().getBytes(),index, type.trim().getBytes(), 0, "".getBytes(), "".getBytes(), "".getBytes(), "".getBytes())),216);
	}
	
	
	
	/**
	 * 设置设备状态
	 * @param uid
	 * @param deviceIndex
	 * @param sensorType
	 * @param bOn
	 * @param type
	 * @param roomindex
	 */
	@SuppressWarnings("static-access")
	public void setPanelDeviceStatus(String uid,int deviceIndex,int sensorType,int bOn,int type,int roomindex){
		// Only sensorType and deviceIndex are filled in; the on flag, type and room index travel
		// as separate arguments.
		RoomDeviceInfo info = new RoomDeviceInfo();
		info.sensorType = sensorType;
		info.deviceIndex = deviceIndex;
		ChannelManagement.getInstance().setDeviceStatus(uid, info, type,bOn,roomindex);
	}
	
	/**
	 * 查询面板状态
	 * @param uid
	 */
	@SuppressWarnings("static-access")
	public void getAllPanelStatus(String uid){
		ChannelManagement.getInstance().getAllSensorStatusReturnByIndex(uid);
	}

}
