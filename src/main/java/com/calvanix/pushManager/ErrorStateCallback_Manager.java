/*
 * Passes play start error codes unchanged to one registered listener through a shared instance.
 * When no listener is set, the code is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.ErrorStateInterface;
import com.dordenex.utils.LogHelper;

public class ErrorStateCallback_Manager implements ErrorStateInterface{
	
	
	private static ErrorStateCallback_Manager manager;

	public ErrorStateCallback_Manager(){
		
	}
	
	public static synchronized ErrorStateCallback_Manager getInstance(){
		if(manager==null){
			synchronized (ErrorStateCallback_Manager.class) {
				manager = new ErrorStateCallback_Manager();
			}
		}		
		return manager;
	}

	/**
	 * Null means no listener.
	 */
	private ErrorStateInterface mCallback = null;
	
	public ErrorStateInterface getCallback() {
		if(mCallback!=null){
			return mCallback;
		}else{
			return null;
		}

	}

	public void setmCallback(ErrorStateInterface mCallback) {
		this.mCallback = mCallback;
	}
	// 一些日志是否输出的开关
	public static boolean isLog = true;

	@Override
	public void playStartError(int errorStateCode) {
		// The error code is logged, when isLog is on, before it is forwarded. Nothing happens
		// without a listener.
		if(getCallback()!=null){
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 playStartError  errorCode = "+errorStateCode);
			}
			getCallback().playStartError(errorStateCode);
		}
		
	}

	 
}
