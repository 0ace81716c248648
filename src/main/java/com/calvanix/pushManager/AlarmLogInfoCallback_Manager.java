/*
 * Forwards alarm-log results to a single AlarmLogbackInterface held by the shared instance from
 * getInstance. The per-entry log callback, which carries an isEnd flag, and the clear-log result
 * both go through getCallback. Both are silently dropped until setmCallback has supplied a
 * listener.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.AlarmLogInfo;
import com.calvanix.callback.AlarmLogbackInterface;
import com.dordenex.utils.LogHelper;

public class AlarmLogInfoCallback_Manager implements AlarmLogbackInterface{
	public static boolean isLog = true;
	
	private static AlarmLogInfoCallback_Manager manager;
	/**
	 * Replaced, not added to, by each setmCallback call; while it is null, results are discarded.
	 */
	private AlarmLogbackInterface mCallback = null;

	public static synchronized AlarmLogInfoCallback_Manager getInstance() {
		if (manager == null) {
			synchronized (AlarmLogInfoCallback_Manager.class) {
				manager = new AlarmLogInfoCallback_Manager();
			}
		}
		return manager;
	}

	public AlarmLogbackInterface getCallback()
	{
		if(mCallback != null)
		{
			return mCallback;
		}
		return null;
	}
	public void setmCallback(AlarmLogbackInterface mCallback) {
		this.mCallback = mCallback;
	}

	@Override
	public void getAlarmLogInfocallback(AlarmLogInfo alarmLogInfo, boolean isEnd) {
		AlarmLogbackInterface callback = getCallback();
		if(callback != null)
		{
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 getAlarmLogInfocallback ");
			callback.getAlarmLogInfocallback(alarmLogInfo, isEnd);
		}
	}



	@Override
	public void clearAlarmLogInfocallback(boolean success) {
		// Forwards only the success flag of the clear request; no log entries are stored or
		// removed by this object.
		AlarmLogbackInterface callback = getCallback();
		if(callback != null)
		{
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 getAlarmLogInfocallback ");
			callback.clearAlarmLogInfocallback(success);
		}
	}

}
