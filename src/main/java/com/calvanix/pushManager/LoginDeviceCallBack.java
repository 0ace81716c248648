/*
 * Passes raw login response bytes unchanged to one registered listener through a single shared
 * instance, with no parsing or logging.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.LoginDeviceInterface;

public class LoginDeviceCallBack implements LoginDeviceInterface {
	private static LoginDeviceCallBack manager;

	/**
	 * Private, so getInstance is the only way to obtain the instance.
	 */
	private LoginDeviceCallBack() {

	}

	public static synchronized LoginDeviceCallBack getInstance() {
		if (manager == null) {
			synchronized (LoginDeviceCallBack.class) {
				manager = new LoginDeviceCallBack();
			}
		}
		return manager;
	}

	private LoginDeviceInterface mCallback = null;

	public LoginDeviceInterface getCallback() {
		if (mCallback != null) {
			return mCallback;
		} else {
			return null;
		}

	}

	public void setmCallback(LoginDeviceInterface mCallback) {
		this.mCallback = mCallback;
	}

	@Override
	public void LoginDeviceCallBack(byte[] data) {
		// The data is dropped when no listener is set.
		if (getCallback() != null) {
			getCallback().LoginDeviceCallBack(data);
		}

	}

}
