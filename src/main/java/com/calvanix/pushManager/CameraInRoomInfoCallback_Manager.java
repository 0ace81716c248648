/*
 * Forwards the results of the camera-in-room operations (list entry, delete, add, clear) to one
 * CameraInRoomInterface registered on the shared instance. Each method fetches the listener
 * through getCallback, writes a debug line when isLog is true, and passes its arguments through
 * unchanged. With no listener registered, every result is discarded.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.CameraInRoomInterface;
import com.sylato.calvanix.bean.DeviceInfo;
import com.dordenex.utils.LogHelper;

public class CameraInRoomInfoCallback_Manager implements CameraInRoomInterface{
	public static boolean isLog = true;

	private static CameraInRoomInfoCallback_Manager manager;
	/**
	 * A single slot that setmCallback overwrites, so only the most recently registered listener
	 * receives these results.
	 */
	private CameraInRoomInterface mCallback = null;

	public static synchronized CameraInRoomInfoCallback_Manager getInstance() {
		if (manager == null) {
			synchronized (CameraInRoomInfoCallback_Manager.class) {
				manager = new CameraInRoomInfoCallback_Manager();
			}
		}
		return manager;
	}
	
	public CameraInRoomInterface getCallback()
	{
		if(mCallback != null)
		{
			return mCallback;
		}
		return null;
	}
	public void setmCallback(CameraInRoomInterface mCallback) {
		this.mCallback = mCallback;
	}

	@Override
	public void getCameraInRoomListback(DeviceInfo deviceInfo,boolean success) {
		CameraInRoomInterface callback = getCallback();
		if(callback != null)
		{ 
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 getCameraInRoomListback ");
			callback.getCameraInRoomListback(deviceInfo,success);
		}
	}
	@Override
	public void delCameraInRoom(boolean success) {
		CameraInRoomInterface callback = getCallback();
		if(callback != null)
		{ 
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 delCameraInRoom ");
			callback.delCameraInRoom(success);
		}
	}
	@Override
	public void addCameraInRoomback(boolean success) {
		CameraInRoomInterface callback = getCallback();
		if(callback != null)
		{ 
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 addCameraInRoomback ");
			callback.addCameraInRoomback(success);
		}
	}
	@Override
	public void clearCameraInRoom(boolean success) {
		CameraInRoomInterface callback = getCallback();
		if(callback != null)
		{ 
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 clearCameraInRoom ");
			callback.clearCameraInRoom(success);
		}
		
	}

}
