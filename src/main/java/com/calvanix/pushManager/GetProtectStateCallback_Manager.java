/*
 * Passes alarm protection state to one registered listener through a shared instance. It handles
 * two overloads, with and without bState. Each call is forwarded to the overload with the same
 * parameters, and dropped when no listener is set.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.ProtectStatebackInterface;
import com.dordenex.utils.LogHelper;

public class GetProtectStateCallback_Manager implements
		ProtectStatebackInterface {

	private static GetProtectStateCallback_Manager manager;

	public GetProtectStateCallback_Manager(){
		
	}
	
	public static synchronized GetProtectStateCallback_Manager getInstance(){
		if(manager==null){
			synchronized (GetProtectStateCallback_Manager.class) {
				manager = new GetProtectStateCallback_Manager();
			}
		}
		
		return manager;
	}

	private ProtectStatebackInterface mCallback = null;
	
	public ProtectStatebackInterface getCallback() {
		if(mCallback!=null){
			return mCallback;
		}else{
			return null;
		}

	}

	public void setmCallback(ProtectStatebackInterface mCallback) {
		this.mCallback = mCallback;
	}
	public static boolean isLog = true;
	

	/**
	 * Forwards resVid, bState and iAlarmState unchanged. The log line records bState only.
	 */
	@Override
	public void getAlarmProtectcallback(String resVid, int bState,
			boolean iAlarmState) {
		if(getCallback()!=null){
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 getAlarmProtectcallback bState="+bState);
			}
			getCallback().getAlarmProtectcallback(resVid, bState, iAlarmState);
		}
		
	}

	/**
	 * The overload without bState. It forwards to the matching listener overload, and the log line
	 * records the alarm flag.
	 */
	@Override
	public void getAlarmProtectcallback(String resVid, boolean iAlarmState) {
		if(getCallback()!=null){
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 getAlarmProtectcallback isAlarm="+iAlarmState);
			}
			getCallback().getAlarmProtectcallback(resVid, iAlarmState);
		}
		
	}

}
