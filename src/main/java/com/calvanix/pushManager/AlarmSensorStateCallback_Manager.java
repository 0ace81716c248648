/*
 * Relays sensor defence-state results to a registered listener and also builds a SecurityDevice
 * list for SecurityDeviceImplement. Each getsAlarmSensorDefenceStatuscallback call with isEnd
 * false turns one sensor state into a SecurityDevice and appends it to mSecurityDevicesList. The
 * call with isEnd true hands the accumulated list over and clears it. Set results go to both the
 * listener and SecurityDeviceImplement.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.AlarmSensorDefenceState;
import com.calvanix.callback.defenceDeviceStateCallback;
import com.dordenex.bean.SecurityDevice;
import com.dordenex.callback.SecurityDeviceImplement;
import com.dordenex.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class AlarmSensorStateCallback_Manager implements defenceDeviceStateCallback{
	public static boolean isLog = true;
	
	private static AlarmSensorStateCallback_Manager manager;
	private defenceDeviceStateCallback mCallback = null;
	/**
	 * Accumulates devices across the non-end callbacks of one listing; it is emptied after each
	 * end call so the next listing starts fresh.
	 */
	private List<SecurityDevice> mSecurityDevicesList=new ArrayList<SecurityDevice>();

	public static synchronized AlarmSensorStateCallback_Manager getInstance() {
		if (manager == null) {
			synchronized (AlarmSensorStateCallback_Manager.class) {
				manager = new AlarmSensorStateCallback_Manager();
			}
		}
		return manager;
	}
	
	public defenceDeviceStateCallback getCallback()
	{
		if(mCallback != null)
		{
			return mCallback;
		}
		return null;
	}
	public void setmCallback(defenceDeviceStateCallback mCallback) {
		this.mCallback = mCallback;
	}

	
	@Override
	public void getsAlarmSensorDefenceStatuscallback(
			AlarmSensorDefenceState sensorDefenceState, boolean isEnd) {
		defenceDeviceStateCallback callback = getCallback();
		if(callback != null)
		{
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 getsAlarmSensorDefenceStatuscallback = "+isEnd);
			callback.getsAlarmSensorDefenceStatuscallback(sensorDefenceState, isEnd);
		}
		// Runs whether or not a listener is set. For example, three calls with isEnd false
		// followed by one with true hand over a list of three devices.
		if(isEnd){
			SecurityDeviceImplement.getInstance().getSecurityDevicesListCallback(mSecurityDevicesList);
			// The same list object was just passed, so a receiver that kept the reference without
			// copying will see it empty after this clear.
			mSecurityDevicesList.clear();
		}else{
			SecurityDevice device=new SecurityDevice();
			device.setDeviceIndex(sensorDefenceState.getDeviceIndex());
			// Every device built here gets type 1, and its protection flag comes from the sensor's
			// boolean state; sensorDefenceState must be non-null on this path.
			device.setDeviceType(1);
			device.setName(sensorDefenceState.getcDeviceName());
			device.setRoomIndex(sensorDefenceState.getRoomIndex());
			device.setProtection(sensorDefenceState.getDeviceStateBoolean());
			mSecurityDevicesList.add(device);
		}
	}

	@Override
	public void setsAlarmSensorDefenceStatuscallback(boolean isSuccess) {
		defenceDeviceStateCallback callback = getCallback();
		if(callback != null)
		{ 
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 setsAlarmSensorDefenceStatuscallback = " +isSuccess);
	
			callback.setsAlarmSensorDefenceStatuscallback(isSuccess);
		}
		// Runs even when no listener is registered, after the listener, if any, has been told.
		SecurityDeviceImplement.getInstance().setProtectionStatusCallback(isSuccess);
	}


}
