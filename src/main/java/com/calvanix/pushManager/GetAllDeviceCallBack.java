/*
 * Passes a raw byte array of all devices unchanged to one registered listener through a single
 * shared instance. It does no parsing and no logging.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.GetAllDeviceInterface;

public class GetAllDeviceCallBack implements GetAllDeviceInterface {

	private static GetAllDeviceCallBack manager;

	/**
	 * Private, so getInstance is the only way to obtain the instance.
	 */
	private GetAllDeviceCallBack() {

	}

	public static synchronized GetAllDeviceCallBack getInstance() {
		if (manager == null) {
			synchronized (GetAllDeviceCallBack.class) {
				manager = new GetAllDeviceCallBack();
			}
		}
		return manager;
	}

	private GetAllDeviceInterface mCallback = null;

	public GetAllDeviceInterface getCallback() {
		if (mCallback != null) {
			return mCallback;
		} else {
			return null;
		}

	}

	public void setmCallback(GetAllDeviceInterface mCallback) {
		this.mCallback = mCallback;
	}

	@Override
	public void getAllDeviceCallBack(byte[] data) {
		// The array reference is passed through as is. It is dropped when no listener is set.
		if (getCallback() != null) {
			getCallback().getAllDeviceCallBack(data);
		}
	}

}
