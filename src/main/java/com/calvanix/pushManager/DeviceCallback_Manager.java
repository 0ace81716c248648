/*
 * Relays device add, delete, modify and listing results to one registered listener. For add,
 * delete and modify it also passes the result to the panel, security and infrared implementation
 * singletons, and those are called whether or not a listener is set. Listing results arrive one
 * sensor per call. initPanelDeviceData turns each sensor into per-channel panel entries plus one
 * master entry, or into one security entry, and keeps them in instance lists. A call with isEnd
 * true hands these lists to the implementations and then clears them. getDeviceWithTypeCallback
 * collects infrared appliances the same way. In every method the listener, when set, is called
 * before any implementation.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.DeviceWithState;
import com.calvanix.callback.DevicebackInterface;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.dordenex.bean.HomeApplianceInfraredDevice;
import com.dordenex.bean.PanelDevice;
import com.dordenex.bean.SecurityDevice;
import com.dordenex.callback.HomeApplianceInfraredImplement;
import com.dordenex.callback.PanelDeviceImplement;
import com.dordenex.callback.SecurityDeviceImplement;
import com.dordenex.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceCallback_Manager implements DevicebackInterface {

	/**
	 * Shared instance that getInstance creates on its first call and returns on every later call.
	 */
	private static DeviceCallback_Manager manager;

	public DeviceCallback_Manager() {

	}

	/**
	 * The method is synchronized on the class, so the null check and the creation both run under
	 * that lock.
	 */
	public static synchronized DeviceCallback_Manager getInstance() {
		if (manager == null) {
			synchronized (DeviceCallback_Manager.class) {
				manager = new DeviceCallback_Manager();
			}
		}
		return manager;
	}

	/**
	 * The one listener. When it is null, every method skips the forwarding and logging step and
	 * still runs its own buffering and implementation calls.
	 */
	private DevicebackInterface mCallback = null;

	public DevicebackInterface getCallback() {
		if (mCallback != null) {
			return mCallback;
		} else {
			return null;
		}

	}

	/**
	 * Replaces any earlier listener. Passing null stops forwarding to the listener only.
	 */
	public void setmCallback(DevicebackInterface mCallback) {
		this.mCallback = mCallback;
	}

	// 一些日志是否输出的开关
	public static boolean isLog = true;

	/*** 设置用户自定义的多路开关和情景模式的名称后缀，最多4个**/
	public void setDeviceNameSwitch(List<String> deviceNameList,List<String> deviceNameListScene ) {
		// A null or empty list leaves the current suffixes as they are. Only the first four
		// entries are copied, and a shorter list replaces only the leading slots. For example, a
		// list of two names replaces suffixes 0 and 1 and keeps suffixes 2 and 3.
		if (deviceNameList != null  && deviceNameList.size()>0) {
			for (int i = 0; (i < deviceNameList.size()&&i<4); i++) {
				nameSwitch[i] = deviceNameList.get(i);
			}
		}
		if (deviceNameListScene != null  && deviceNameListScene.size()>0) {
			for (int i = 0; (i < deviceNameListScene.size()&&i<4); i++) {
				nameSwitch_scene[i] = deviceNameListScene.get(i);
			}
		}
	}
	/**
	 * Suffixes appended to channel names of multi-channel switch types, indexed by zero-based
	 * channel.
	 */
	private String[] nameSwitch = { "-①", "-②", "-③", "-④" };
	/**
	 * Suffixes used for every channel of sensor type 15, indexed by channel.
	 */
	private String[] nameSwitch_scene = { "-娱乐", "-就餐", "-会客", "-外出" };

	@Override
	public void addDevicecallback(boolean isSuccess) {
		// An add result goes to the listener, then to the panel and security implementations.
		// Unlike delete and modify, it does not reach the infrared implementation.
		if (getCallback() != null) {

			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 addDevicecallback ");
			}
			getCallback().addDevicecallback(isSuccess);
		}
		// 对于PanelDevice的添加
		PanelDeviceImplement.getInstance().addPanelDeviceCallback(isSuccess);
		SecurityDeviceImplement.getInstance().addSecurityDeviceCallback(
				isSuccess);

	}

	@Override
	public void delDevicecallback(boolean isSuccess, int deviceIndex) {
		// The same deviceIndex goes unchanged to the listener and to all three implementations.
		if (getCallback() != null) {
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 delDevicecallback ");
			}
			getCallback().delDevicecallback(isSuccess, deviceIndex);
		}
		// 对于PanelDevice的删除
		PanelDeviceImplement.getInstance().delPanelDevicesListCallback(
				isSuccess, deviceIndex);
		SecurityDeviceImplement.getInstance().delSecurityDevicesCallback(
				isSuccess, deviceIndex);
		HomeApplianceInfraredImplement.getInstance()
				.delHomeApplianceInfraredDevicesListCallback(isSuccess,
						deviceIndex);

	}

	@Override
	public void setDevicecallback(boolean isSuccess) {
		if (getCallback() != null) {
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 setDevicecallback ");
			}
			getCallback().setDevicecallback(isSuccess);
		}

		// 对于PanelDevice的修改
		PanelDeviceImplement.getInstance().setDeviceCallback(isSuccess);
		SecurityDeviceImplement.getInstance()
				.setSecurityDeviceCallback(isSuccess);
		HomeApplianceInfraredImplement.getInstance()
				.setHomeApplianceInfraredDeviceCallback(isSuccess);

	}

	/**
	 * These buffers fill up across the non-end calls of one listing and are emptied once the end
	 * marker is handled. This list holds one entry per channel.
	 */
	private List<PanelDevice> mPanelDevicesList = new ArrayList<PanelDevice>();// 各通道设备
	/**
	 * One entry per multi-channel sensor, holding device-level data with no channel set.
	 */
	private List<PanelDevice> mPanelMasterDevicesList = new ArrayList<PanelDevice>();// 主设备
	private List<SecurityDevice> mSecurityDevicesList = new ArrayList<SecurityDevice>();// 安防设备
	/**
	 * Filled only by getDeviceWithTypeCallback and emptied at its end marker.
	 */
	private List<HomeApplianceInfraredDevice> mHomeApplianceInfraredDeviceList = new ArrayList<HomeApplianceInfraredDevice>();// 红外家电设备

	@Override
	public void getDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType mDevice,
			boolean isEnd) {

		// With isEnd true, mDevice reaches the listener but is never parsed into the buffers.
		if (getCallback() != null) {
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 getDeviceNoStatuecallback isend= "+isEnd);
			}
			getCallback().getDeviceNoStatuecallback(mDevice, isEnd);
		}
		// 设备列表获取结束回调
		if (isEnd) {
			// 赋值完成后进行通知
			PanelDeviceImplement.getInstance().getPanelDevicesListCallback(
					mPanelDevicesList);
			// The hand-off order is channel list, security list, master list. All three are
			// cleared only after the last call returns, and the same list objects are then reused
			// for the next listing.
			SecurityDeviceImplement.getInstance().getSecurityDevicesListCallback(mSecurityDevicesList);	
			PanelDeviceImplement.getInstance().getPanelMasterDeviceListCallback(mPanelMasterDevicesList);
			mPanelDevicesList.clear();
			mSecurityDevicesList.clear();
			mPanelMasterDevicesList.clear();
			// Returning here keeps the end marker from being parsed as a device.
			return;
		}

		// Any call other than the end marker appends the sensor to the buffers.
		initPanelDeviceData(mDevice);

	}

	/**
	 * Synchronized on this instance. It picks a branch by sensor type, and a type that matches no
	 * branch adds nothing. For example, type 13 loops over 11 to 13 and adds three channel
	 * entries: channels 0 to 2, named name plus nameSwitch[0] to [2]. It then adds one master
	 * entry. Type 11 adds a single channel 0 entry with the plain name.
	 */
	private synchronized void initPanelDeviceData(AVIOCTRLDEFs.sSensorInfoType mDevice) {
		if (mDevice.getbSensorType() >= 11
				&& mDevice.getbSensorType() <= 14) {
			// The channel count is the sensor type minus 10, so type 14 gives four channels.
			for (int index = 11; index <= mDevice.getbSensorType(); index++) {
				PanelDevice panelDeviceLight = new PanelDevice();
				panelDeviceLight.setDeviceIndex(mDevice.getbSensorIndex());
				panelDeviceLight.setName(mDevice.getNameStr());
				panelDeviceLight.setRoomIndex(mDevice.getbDefenceIndex());
				if (mDevice.getbSensorType() == 11) {
					// Type 11 has one channel, so its name gets no suffix.
					panelDeviceLight.setName(mDevice.getNameStr());
				} else {
					panelDeviceLight.setName(mDevice.getNameStr()
							+ nameSwitch[index - 11]);
				}
				// Channels are zero-based offsets from 11.
				panelDeviceLight.setChannel(index - 11);
				panelDeviceLight.setDeviceType(mDevice.getbSensorType());

				mPanelDevicesList.add(panelDeviceLight);
			}
			// Every panel branch adds exactly one master entry after its channel entries.
			PanelDevice mPanelDevice = new PanelDevice();
			mPanelDevice.setDeviceIndex(mDevice.getbSensorIndex());
			mPanelDevice.setName(mDevice.getNameStr());
			mPanelDevice.setRoomIndex(mDevice.getbDefenceIndex());
			mPanelDevice.setDeviceType(mDevice.getbSensorType());
			mPanelMasterDevicesList.add(mPanelDevice);
		} else if (mDevice.getbSensorType() >= 18
				&& mDevice.getbSensorType() <= 19) {
			// Type 18 gives one channel with the plain name. Type 19 gives channels 0 and 1, with
			// suffixes 0 and 1.
			for (int index = 18; index <= mDevice.getbSensorType(); index++) {
				PanelDevice panelDeviceLight = new PanelDevice();
				panelDeviceLight.setDeviceIndex(mDevice.getbSensorIndex());
				panelDeviceLight.setName(mDevice.getNameStr());
				panelDeviceLight.setRoomIndex(mDevice.getbDefenceIndex());
				if (mDevice.getbSensorType() == 18) {
					panelDeviceLight.setName(mDevice.getNameStr());
				} else {
					panelDeviceLight.setName(mDevice.getNameStr()
							+ nameSwitch[index - 18]);
				}
				panelDeviceLight.setChannel(index - 18);
				panelDeviceLight.setDeviceType(mDevice.getbSensorType());
				mPanelDevicesList.add(panelDeviceLight);
			}
			PanelDevice mPanelDevice = new PanelDevice();
			mPanelDevice.setDeviceIndex(mDevice.getbSensorIndex());
			mPanelDevice.setName(mDevice.getNameStr());
			mPanelDevice.setRoomIndex(mDevice.getbDefenceIndex());
			mPanelDevice.setDeviceType(mDevice.getbSensorType());
			mPanelMasterDevicesList.add(mPanelDevice);
		} else if (mDevice.getbSensorType() >= 16
				&& mDevice.getbSensorType() <= 17) {
			// The channel count comes from AVIOCTRLDEFs.DeviceType.getDeviceChannelNum. Type 16
			// keeps the plain name on every channel, and type 17 adds a suffix by channel index.
			for (int index = 0; index < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(mDevice
					.getbSensorType()); index++) {
				PanelDevice panelDeviceLight = new PanelDevice();
				panelDeviceLight.setDeviceIndex(mDevice.getbSensorIndex());
				panelDeviceLight.setName(mDevice.getNameStr());
				panelDeviceLight.setRoomIndex(mDevice.getbDefenceIndex());
				if (mDevice.getbSensorType() == 16) {
					panelDeviceLight.setName(mDevice.getNameStr());
				} else {
					panelDeviceLight.setName(mDevice.getNameStr()
							+ nameSwitch[index]);
				}
				panelDeviceLight.setChannel(index);
				panelDeviceLight.setDeviceType(mDevice.getbSensorType());
				mPanelDevicesList.add(panelDeviceLight);
			}
			PanelDevice mPanelDevice = new PanelDevice();
			mPanelDevice.setDeviceIndex(mDevice.getbSensorIndex());
			mPanelDevice.setName(mDevice.getNameStr());
			mPanelDevice.setRoomIndex(mDevice.getbDefenceIndex());
			mPanelDevice.setDeviceType(mDevice.getbSensorType());
			mPanelMasterDevicesList.add(mPanelDevice);
		} else if (mDevice.getbSensorType() == 15) {
			// 情景模式，每个通道使用情景名称后缀
			for (int index = 0; index < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(mDevice
					.getbSensorType()); index++) {
				// Unlike the switch branches, every channel gets a scene suffix, even when there
				// is only one channel.
				PanelDevice panelDeviceLight2 = new PanelDevice();
				panelDeviceLight2.setDeviceIndex(mDevice.getbSensorIndex());
				panelDeviceLight2.setName(mDevice.getNameStr());
				panelDeviceLight2.setRoomIndex(mDevice.getbDefenceIndex());
				panelDeviceLight2.setName(mDevice.getNameStr()
						+ nameSwitch_scene[index]);
				panelDeviceLight2.setChannel(index);
				panelDeviceLight2.setDeviceType(mDevice.getbSensorType());
				mPanelDevicesList.add(panelDeviceLight2);
			}
			PanelDevice mPanelDevice = new PanelDevice();
			mPanelDevice.setDeviceIndex(mDevice.getbSensorIndex());
			mPanelDevice.setName(mDevice.getNameStr());
			mPanelDevice.setRoomIndex(mDevice.getbDefenceIndex());
			mPanelDevice.setDeviceType(mDevice.getbSensorType());
			mPanelMasterDevicesList.add(mPanelDevice);
		} else if (mDevice.getbSensorType() == 3
				|| mDevice.getbSensorType() == 5) {
			// 安防设备
			SecurityDevice mSecurityDevice = new SecurityDevice();
			mSecurityDevice.setDeviceIndex(mDevice.getbSensorIndex());
			// Sensor types 3 and 5 are both stored with device type 0x01, not with their sensor
			// type, and no master entry is added.
			mSecurityDevice.setDeviceType(0x01);
			mSecurityDevice.setName(mDevice.getNameStr());
			mSecurityDevice.setRoomIndex(mDevice.getbDefenceIndex());
			mSecurityDevicesList.add(mSecurityDevice);
		}

	}

	@Override
	public void getDeviceWithStatuecallback(DeviceWithState mDevice,
			boolean isEnd) {
		// Only forwards. Nothing is buffered and no implementation is notified.
		if (getCallback() != null) {
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 getDeviceWithStatuecallback ");
			}
			getCallback().getDeviceWithStatuecallback(mDevice, isEnd);
		}

	}

	@Override
	public void getDeviceWithTypeCallback(AVIOCTRLDEFs.sSensorInfoType device, boolean isEnd) {
		if (getCallback() != null) {
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 getDeviceWithTypecallback ");
			}
			getCallback().getDeviceWithTypeCallback(device, isEnd);
		}

		// At the end marker, the collected infrared entries go to the infrared implementation,
		// then the list is cleared for reuse.
		if (isEnd) {// 结束已经有的设备进行赋值
			// 赋值完成通知
			HomeApplianceInfraredImplement.getInstance()
					.getHomeApplianceInfraredDeviceListCallback(
							mHomeApplianceInfraredDeviceList);
			mHomeApplianceInfraredDeviceList.clear();
			return;
		}
		// Only type 20 is buffered; any other type reaches only the listener. Here the device type
		// stored is the sensor type itself.
		if (device.getbSensorType() == 20) {
			// 红外设备
			HomeApplianceInfraredDevice mHomeApplianceInfraredDevice = new HomeApplianceInfraredDevice();
			mHomeApplianceInfraredDevice.setDeviceIndex(device.getbSensorIndex());
			mHomeApplianceInfraredDevice.setName(device.getNameStr());
			mHomeApplianceInfraredDevice.setRoomIndex(device.getbDefenceIndex());
			mHomeApplianceInfraredDevice.setDeviceType(device.getbSensorType());
			mHomeApplianceInfraredDeviceList.add(mHomeApplianceInfraredDevice);
		}
	}

	@Override
	public void getNetGateLastUpdateState( boolean isRequestSuccess, boolean isUpdateSuccess) {
		// Both flags go to the listener unchanged, and nothing else is notified.
		if (getCallback() != null) {
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 getNetGateLastUpdateState reqSuccess = "+isRequestSuccess + " , updateSuccess = "+isUpdateSuccess);
			}
			
			getCallback().getNetGateLastUpdateState( isRequestSuccess,
					 isUpdateSuccess);
		}

	}

	@Override
	public void getMultiChannelDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType mDevice,
			boolean isEnd) {
		// Only forwards. Unlike getDeviceNoStatuecallback, it does not build panel entries.
		if (getCallback() != null) {
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "回调 getDeviceNoStatuecallback isend= "+isEnd);
			}
			getCallback().getMultiChannelDeviceNoStatuecallback(mDevice, isEnd);
		}
	}

}
