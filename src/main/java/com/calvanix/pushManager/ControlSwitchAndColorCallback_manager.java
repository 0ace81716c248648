/*
 * Passes voice-switch and colour-switch status flags to one ControlSwitchAndColorInterface
 * registered on the shared instance from getInstance. Both methods fetch the listener through
 * getCallback and forward the flag without writing any log line. Each flag is discarded when no
 * listener is set.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.ControlSwitchAndColorInterface;

public class ControlSwitchAndColorCallback_manager implements ControlSwitchAndColorInterface{
	public static boolean isLog = true;
	
	private static ControlSwitchAndColorCallback_manager manager;
	/**
	 * Overwritten by each setmCallback call; null stops delivery.
	 */
	private ControlSwitchAndColorInterface mCallback = null;

	public static synchronized ControlSwitchAndColorCallback_manager getInstance() {
		if (manager == null) {
			synchronized (ControlSwitchAndColorCallback_manager.class) {
				manager = new ControlSwitchAndColorCallback_manager();
			}
		}
		return manager;
	}

	public ControlSwitchAndColorInterface getCallback()
	{
		if(mCallback != null)
		{
			return mCallback;
		}
		return null;
	}
	public void setmCallback(ControlSwitchAndColorInterface mCallback) {
		this.mCallback = mCallback;
	}

	@Override
	public void getVoiceSwitchStatus(boolean flag) {
		ControlSwitchAndColorInterface callback = getCallback();
		if(callback != null)
		{ 
			callback.getVoiceSwitchStatus(flag);
		}
	}

	@Override
	public void getSwitchColorStatus(boolean flag) {
		ControlSwitchAndColorInterface callback = getCallback();
		if(callback != null)
		{ 
			callback.getSwitchColorStatus(flag);
		}
	}


}
