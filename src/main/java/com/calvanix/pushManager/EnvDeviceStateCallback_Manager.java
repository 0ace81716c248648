/*
 * Passes environment device state reports, each with its isEnd flag, to one registered listener
 * through a shared instance. Reports that arrive while no listener is set are dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.Env_Info;
import com.calvanix.callback.EnvDeviceiStatenfoInterface;
import com.dordenex.utils.LogHelper;

public class EnvDeviceStateCallback_Manager implements
		EnvDeviceiStatenfoInterface {

	private static EnvDeviceStateCallback_Manager manager;

	public EnvDeviceStateCallback_Manager() {

	}

	public static synchronized EnvDeviceStateCallback_Manager getInstance() {
		if (manager == null) {
			synchronized (EnvDeviceStateCallback_Manager.class) {
				manager = new EnvDeviceStateCallback_Manager();
			}
		}
		return manager;
	}

	/**
	 * Null means no listener, and reports are then ignored.
	 */
	private EnvDeviceiStatenfoInterface mCallback = null;

	public EnvDeviceiStatenfoInterface getCallback() {
		if (mCallback != null) {
			return mCallback;
		} else {
			return null;
		}

	}

	public void setmCallback(EnvDeviceiStatenfoInterface mCallback) {
		this.mCallback = mCallback;
	}

	// 一些日志是否输出的开关
	public static boolean isLog = true;

	@Override
	public void getEnvDeviceiStateback(Env_Info info, boolean isEnd) {
		// Logging runs only when a listener is set and the static isLog is on. Because isLog is
		// static, switching it affects every instance.
		if (getCallback() != null) {
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 getEnvDeviceiStateback  ");
			}
			getCallback().getEnvDeviceiStateback(info, isEnd);
		}

	}

}
