/*
 * Relays login results, home removal and password results to one registered listener through a
 * shared instance. The login result is also passed to ConnectionImplement every time, even when no
 * listener is set.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.LoginDeviceCallback;
import com.dordenex.callback.ConnectionImplement;
import com.dordenex.utils.LogHelper;

public class LoginDeviceCallback_Manager implements LoginDeviceCallback {

	private static LoginDeviceCallback_Manager manager;

	public LoginDeviceCallback_Manager() {

	}

	public static synchronized LoginDeviceCallback_Manager getInstance() {
		if (manager == null) {
			synchronized (LoginDeviceCallback_Manager.class) {
				manager = new LoginDeviceCallback_Manager();
			}
		}
		return manager;
	}

	private LoginDeviceCallback mCallback = null;

	public LoginDeviceCallback getCallback() {
		if (mCallback != null) {
			return mCallback;
		} else {
			return null;
		}

	}

	public void setmCallback(LoginDeviceCallback mCallback) {
		this.mCallback = mCallback;
	}

	// 一些日志是否输出的开关
	public static boolean isLog = true;

	/**
	 * The listener, when set, is called first with all four values. The log line includes
	 * netGateId only.
	 */
	@Override
	public void loginDevicecallback(int netGateId, String pw,
			boolean isSuccess, long port) {
		if (getCallback() != null) {
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 loginDevicecallback  message="
						+ netGateId);
			}
			getCallback().loginDevicecallback(netGateId, pw, isSuccess, port);
		}
		// Runs on every call, whether or not a listener is set.
		ConnectionImplement.getInstance().startClientCallback(netGateId, pw, isSuccess, port);
	}

	@Override
	public void setHomeRemoval(boolean result) {
		// Reaches only the listener. Unlike the login result, it is not passed to
		// ConnectionImplement.
		if (getCallback() != null) {
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(),
						"回调 setHomeRemoval  result = " + result);
			}
			getCallback().setHomeRemoval(result);
		}
	}

	@Override
	public void charmPassword(boolean result) {
		// The result is forwarded unchanged, and dropped when no listener is set.
		if (getCallback() != null) {
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(),
						"回调 charmPassword  result = " + result);
			}
			getCallback().charmPassword(result);
		}
	}

}
