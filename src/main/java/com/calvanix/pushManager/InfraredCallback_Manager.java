/*
 * Passes the id of an added infrared tab to one registered listener through a shared instance. The
 * id is dropped when no listener is set.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.InfraredInterface;
import com.dordenex.utils.LogHelper;

public class InfraredCallback_Manager implements InfraredInterface{

	private static InfraredCallback_Manager manager;

	public InfraredCallback_Manager(){
		
	}
	
	public static synchronized InfraredCallback_Manager getInstance(){
		if(manager==null){
			synchronized (InfraredCallback_Manager.class) {
				manager = new InfraredCallback_Manager();
			}
		}
		
		return manager;
	}

	private InfraredInterface mCallback = null;
	
	public InfraredInterface getCallback() {
		if(mCallback!=null){
			return mCallback;
		}else{
			return null;
		}
	}

	public void setmCallback(InfraredInterface mCallback) {
		this.mCallback = mCallback;
	}
	// 一些日志是否输出的开关
	public static boolean isLog = true;

	@Override
	public void addInfraredTabCallBack( int tabId) {
		// The tab id is logged, when isLog is on, before it is forwarded unchanged.
		if(getCallback()!=null){
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 addInfraredTabCallBack  tabIndex = "+tabId);
			}
			getCallback().addInfraredTabCallBack( tabId);
		}
		
	}

}
