/*
 * Relays device network results (IP address lookup, full IP settings, network-settings write,
 * gateway update state) to one DevIpAddressInterface registered on the shared instance. Each
 * method logs when isLog is true and forwards its arguments unchanged. getDevIpAddress also passes
 * its result to DeviceAdvancedInfoImplement on every call, so that path gets IP addresses even
 * when no listener is registered.
 */
package com.calvanix.pushManager;

import android.util.Log;

import com.calvanix.callback.DevIpAddressInterface;
import com.sylato.calvanix.bean.DevIpInfo;
import com.dordenex.callback.DeviceAdvancedInfoImplement;
import com.dordenex.utils.LogHelper;

public class DevIpAddressCallback_Manager implements DevIpAddressInterface{

	public static boolean isLog = true;
	
	private static DevIpAddressCallback_Manager manager;
	/**
	 * A single slot overwritten by setmCallback; null stops listener delivery but not the
	 * DeviceAdvancedInfoImplement call in getDevIpAddress.
	 */
	private DevIpAddressInterface mCallback = null;

	public static synchronized DevIpAddressCallback_Manager getInstance() {
		if (manager == null) {
			synchronized (DevIpAddressCallback_Manager.class) {
				manager = new DevIpAddressCallback_Manager();
			}
		}
		return manager;
	}
	
	public DevIpAddressInterface getCallback()
	{
		if(mCallback != null)
		{
			return mCallback;
		}
		return null;
	}
	public void setmCallback(DevIpAddressInterface mCallback) {
		this.mCallback = mCallback;
	}
	


	@Override
	public void getDevIpAddress(String devId, boolean success,String ipAddress) {
		DevIpAddressInterface callback = getCallback();
		if(callback != null)
		{ 
			if(isLog) LogHelper.tipOutPut(getClass().getSimpleName(),"回调 getDevIpAddress result = "+success+" ,IpAddress = "+ipAddress);
			callback.getDevIpAddress(devId, success, ipAddress);
		}
		// Runs after the listener and outside the null check, so it is reached whether or not a
		// listener is set.
		DeviceAdvancedInfoImplement.getInstance().getDevIpAddress(devId, success, ipAddress);
	}

	@Override
	public void getDevIpAndType(DevIpInfo ipInfo) {
		DevIpAddressInterface callback = getCallback();
		if(callback != null)
		{
			// Reads six public fields of ipInfo for the log line, so a null ipInfo fails here
			// whenever a listener is set and logging is on.
			if(isLog) LogHelper.tipOutPut(getClass().getSimpleName(),"getDevIpAndType ipAddress = "+ipInfo.ipAddress+", subNetMask = "+ipInfo.subNetMask+", gateway = "
					+ ipInfo.gateway	+ ", dns = "+ ipInfo.dns+ ", fgDhcp = "+ ipInfo.fgDhcp+ ", iCurLinkType = "+ ipInfo.iCurLinkType);
			callback.getDevIpAndType(ipInfo);
		}
	}

	@Override
	public void setNetWorkInfo(boolean notifyOk) {
		DevIpAddressInterface callback = getCallback();
		if(callback != null)
		{
			if(isLog) LogHelper.tipOutPut(getClass().getSimpleName(),"setNetWorkInfo result = "+notifyOk);
			callback.setNetWorkInfo(notifyOk);
		}
	}

	@Override
	public void getNetGateLastUpdateState(boolean reqOk, boolean updateIsOk) {
		DevIpAddressInterface callback = getCallback();
		if(callback != null)
		{
			// Logs through android.util.Log.i, unlike the LogHelper.tipOutPut calls in the other
			// methods of this class.
			if(isLog) Log.i(getClass().getSimpleName(),"回调 getNetGateLastUpdateState reqSuccess = "+reqOk+" , updateSuccess = "+updateIsOk);
			callback.getNetGateLastUpdateState(reqOk, updateIsOk);
		}
	}
}
