/*
 * Passes per-index device state reports with their isEnd flag to one registered listener through a
 * shared instance. A report is dropped when no listener is set.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.DeviceStateByIndex;
import com.calvanix.callback.GetDeviceStateInterface;
import com.dordenex.utils.LogHelper;

public class GetDeviceStateCallback_Manager implements GetDeviceStateInterface{

	private static GetDeviceStateCallback_Manager manager;

	public GetDeviceStateCallback_Manager(){
		
	}
	
	public static synchronized GetDeviceStateCallback_Manager getInstance(){
		if(manager==null){
			synchronized (GetDeviceStateCallback_Manager.class) {
				manager = new GetDeviceStateCallback_Manager();
			}
		}
		
		return manager;
	}

	private GetDeviceStateInterface mCallback = null;
	
	public GetDeviceStateInterface getCallback() {
		if(mCallback!=null){
			return mCallback;
		}else{
			return null;
		}

	}

	public void setmCallback(GetDeviceStateInterface mCallback) {
		this.mCallback = mCallback;
	}
	/**
	 * Static, so it is shared by all instances. It controls only the debug log line.
	 */
	public static boolean isLog = true;

	@Override
	public void getDeviceStatecallback(DeviceStateByIndex stateByIndex, boolean isEnd) {
		// Logging and forwarding happen only when a listener is set.
		if(getCallback()!=null){
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 getDeviceStatecallback ");
			}
			getCallback().getDeviceStatecallback(stateByIndex,	isEnd);
		}
		
		
	}
}
