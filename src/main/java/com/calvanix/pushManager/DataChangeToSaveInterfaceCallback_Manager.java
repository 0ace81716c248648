/*
 * Relays the streamed data a device returns (rooms, sensors, remote controllers, cameras, scene
 * tabs, scene items, presets) to one DataChangeToSaveInterface registered on the shared instance.
 * Most methods pair one record with an isend flag and forward both unchanged. This class keeps no
 * records, so any collecting across calls has to happen in the listener. Each method fetches the
 * listener through getCallback, logs the isend value when isLog is true, and drops the call when
 * nothing is registered.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.SceneTabInfo;
import com.calvanix.callback.DataChangeToSaveInterface;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;
import com.dordenex.utils.LogHelper;

public class DataChangeToSaveInterfaceCallback_Manager implements DataChangeToSaveInterface
{
	public static boolean isLog = true;
	
	private static DataChangeToSaveInterfaceCallback_Manager manager;
	/**
	 * One listener at a time; setmCallback replaces it.
	 */
	private DataChangeToSaveInterface mCallback = null;

	public static synchronized DataChangeToSaveInterfaceCallback_Manager getInstance() {
		if (manager == null) {
			synchronized (DataChangeToSaveInterfaceCallback_Manager.class) {
				manager = new DataChangeToSaveInterfaceCallback_Manager();
			}
		}
		return manager;
	}

	public DataChangeToSaveInterface getCallback()
	{
		if(mCallback != null)
		{
			return mCallback;
		}
		return null;
	}
	public void setmCallback(DataChangeToSaveInterface mCallback) {
		this.mCallback = mCallback;
	}


	@Override
	public void getRoomcallback(RoomInfo roomInfo,boolean isend)
	{
		DataChangeToSaveInterface callback = getCallback();
		if(callback != null)
		{ 
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 getRoomcallback isend = "+isend);
			callback.getRoomcallback(roomInfo,isend);
		}
	}


	@Override
	public void getDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType sSensorInfoType,boolean isend){
		DataChangeToSaveInterface callback = getCallback();
		if(callback != null)
		{
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 getDeviceNoStatuecallback isend = "+isend);
			callback.getDeviceNoStatuecallback(sSensorInfoType,isend);
		}
	}

	@Override
	public void GetAllRemoteControler_callback(RoomDeviceInfo roomDeviceInfo,boolean isend) {
		DataChangeToSaveInterface callback = getCallback();
		if(callback != null)
		{
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 GetAllRemoteControler_callback isend = "+isend);
			callback.GetAllRemoteControler_callback(roomDeviceInfo,isend);
		}
	}
	@Override
	public void getCameraInRoomListback(DeviceInfo deviceInfo,boolean isend) {
		DataChangeToSaveInterface callback = getCallback();
		if(callback != null)
		{
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 getCameraInRoomListback isend = "+isend);
			callback.getCameraInRoomListback(deviceInfo,isend);
		}
	}

	@Override
	public void getTablecallback(SceneTabInfo sceneTabInfo,boolean isend, int type) {
		DataChangeToSaveInterface callback = getCallback();
		if(callback != null)
		{
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 getTablecallback isend = "+isend);
			callback.getTablecallback(sceneTabInfo, isend,type);
		}
	}

	@Override
	public void getSceneItemcallback(RoomDeviceInfo roomDeviceInfo, int type, boolean isend) {
		DataChangeToSaveInterface callback = getCallback();
		if(callback != null)
		{
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 getSceneItemcallback isend = "+isend);
			callback.getSceneItemcallback(roomDeviceInfo, type, isend);
		}
	}
	@Override
	public void getAllPreset(RoomDeviceInfo roomDeviceInfo,boolean isend) {
		DataChangeToSaveInterface callback = getCallback();
		if(callback != null)
		{ 
			callback.getAllPreset(roomDeviceInfo,isend);
		}
	}
	@Override
	public void getAllTablecallbackWithRespone(SceneTabInfo sceneTabInfo,
			boolean isend, int type) {
		DataChangeToSaveInterface callback = getCallback();
		if(callback != null)
		{
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 getAllTablecallbackWithRespone isend = "+isend);
			callback.getAllTablecallbackWithRespone(sceneTabInfo, isend, type);
		}
	}

	@Override
	public void getMultiChannelDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType sSensorInfoType, boolean isend) {
		DataChangeToSaveInterface callback = getCallback();
		if(callback != null)
		{
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 getDeviceNoStatuecallback isend = "+isend);
			callback.getMultiChannelDeviceNoStatuecallback(sSensorInfoType,isend);
		}
	}
}
