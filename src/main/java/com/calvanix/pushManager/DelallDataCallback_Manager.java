/*
 * Forwards the outcome of a delete-all-data request to one DeleteAllDataInterface registered
 * through setmCallback on the shared instance. delallDataCallBack logs when isLog is true and
 * passes the success flag on. With no listener set the result is dropped, and nothing here
 * retries.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.DeleteAllDataInterface;
import com.dordenex.utils.LogHelper;

public class DelallDataCallback_Manager implements DeleteAllDataInterface{
	public static boolean isLog = true;
	
	private static DelallDataCallback_Manager manager;
	/**
	 * Replaced by each setmCallback call.
	 */
	private DeleteAllDataInterface mCallback = null;

	public static synchronized DelallDataCallback_Manager getInstance() {
		if (manager == null) {
			synchronized (DelallDataCallback_Manager.class) {
				manager = new DelallDataCallback_Manager();
			}
		}
		return manager;
	}
	
	public DeleteAllDataInterface getCallback()
	{
		if(mCallback != null)
		{
			return mCallback;
		}
		return null;
	}
	public void setmCallback(DeleteAllDataInterface mCallback) {
		this.mCallback = mCallback;
	}
	

	@Override
	public void delallDataCallBack(boolean success) {
		DeleteAllDataInterface callback = getCallback();
		if(callback != null)
		{ 
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 delallDataCallBack");
			callback.delallDataCallBack(success);
		}
	}


}
