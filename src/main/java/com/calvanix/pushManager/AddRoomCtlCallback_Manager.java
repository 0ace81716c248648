/*
 * Relays the add-room result to one registered listener. Callers take the shared instance from
 * getInstance and register an AddRoomCtlInterface with setmCallback. Each addRoomCallBack that
 * reaches this object is logged when isLog is true and passed on unchanged, or dropped when no
 * listener is set.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.AddRoomCtlInterface;
import com.sylato.calvanix.bean.RoomInfo;
import com.dordenex.utils.LogHelper;

public class AddRoomCtlCallback_Manager  implements AddRoomCtlInterface {
	public static boolean isLog = true;
	
	private static AddRoomCtlCallback_Manager manager;
	/**
	 * Only one listener is held; a later setmCallback replaces the earlier one, and passing null
	 * stops forwarding.
	 */
	private AddRoomCtlInterface mCallback = null;

	public static synchronized AddRoomCtlCallback_Manager getInstance() {
		if (manager == null) {
			synchronized (AddRoomCtlCallback_Manager.class) {
				manager = new AddRoomCtlCallback_Manager();
			}
		}
		return manager;
	}
	
	public AddRoomCtlInterface getCallback()
	{
		if(mCallback != null)
		{
			return mCallback;
		}
		return null;
	}
	public void setmCallback(AddRoomCtlInterface mCallback) {
		this.mCallback = mCallback;
	}

	@Override
	public void addRoomCallBack(boolean success, RoomInfo roomInfo)
	{
		AddRoomCtlInterface callback = getCallback();
		if(callback != null)
		{ 
			if(isLog) LogHelper.d(getClass().getSimpleName(), "回调 addRoomCallBack result = "+success);

			callback.addRoomCallBack(success, roomInfo);
		}
	}


}
