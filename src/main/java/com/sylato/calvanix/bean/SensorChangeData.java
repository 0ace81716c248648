/*
 * Holds the version numbers of the room, sensor, sub-device, IR key and preset lists, plus a
 * per-scene version map. It is built either from a little-endian binary record or from explicit
 * values. The byte-array constructor parses five 4-byte version ints, then a scene count and a
 * table of 8-byte (index, version) pairs. When the length does not match the count, it leaves the
 * map empty and pushes error -100001 to the push error manager.
 */
package com.sylato.calvanix.bean;

import android.util.Log;

import com.calvanix.bean.SceneIndexType;
import com.calvanix.pushManager.Push_ErrorMessageCallback_Manager;
import com.tutk.IOTC.Packet;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;
import java.util.HashMap;

public class SensorChangeData implements Serializable{

	public int roomListVersion;// //房间列表版本号
	public int sensorListVersion;// //传感器版本号
	public int subDevListVersion;// //子设备列表版本号
	public int presetListVersion;// //预设位版本号
	public int irKeyListVersion;// //IR KEY 版本号
	public byte flag;
	public byte mode;
	public byte[] reserved = new byte[3];
	/**
	 * Keyed by each entry's scene index, so a later entry with the same index replaces the earlier
	 * one.
	 */
	public HashMap<Integer, SceneIndexType> sceneIndexMap = new HashMap<Integer, SceneIndexType>();
	
	
	/**
	 * These four scene versions are set only by the nine-argument constructor; the byte-array
	 * constructor leaves them at 0.
	 */
	public int liveSceneList ;
	public int securitySceneListVersion ; //安防场景版本
	public int linkageSceneListVersion ; //联动场景版本
	public int timerSceneListVersion ; //定时场景版本
	
	
	
	
	
	/**
	 * The layout is six little-endian ints at offsets 0, 4, 8, 12, 16 and 20, then wSceneNs
	 * entries of 8 bytes from offset 24. isPush only affects the log line.
	 */
	public SensorChangeData(byte[] data, boolean isPush)
	{
		roomListVersion = Packet.byteArrayToInt_Little(data, 0);
		sensorListVersion = Packet.byteArrayToInt_Little(data, 4);
		subDevListVersion = Packet.byteArrayToInt_Little(data, 8);
		// The IR key version is at offset 12, before the preset version at 16, which is not the
		// order of the field declarations.
		irKeyListVersion = Packet.byteArrayToInt_Little(data, 12);
		presetListVersion = Packet.byteArrayToInt_Little(data, 16);
		int wSceneNs = Packet.byteArrayToInt_Little(data, 20);
		
		
		
		sceneIndexMap = new HashMap<Integer, SceneIndexType>();
		sceneIndexMap.clear();
		// The table is accepted only when the length is exactly 24 + 8 × wSceneNs. For example,
		// wSceneNs = 2 needs 40 bytes, with pairs at 24/28 and 32/36; a 41-byte record is
		// rejected.
		if(data.length - 24 - wSceneNs*8 == 0){
			for(int i = 0 ; i < wSceneNs ; i++)
			{
				// Entry i has its index at offset 24 + 8i and its version 4 bytes later.
				SceneIndexType mSceneIndexType = new SceneIndexType(Packet.byteArrayToInt_Little(data, i*8+24),Packet.byteArrayToInt_Little(data, i*8 + 28));
				sceneIndexMap.put(mSceneIndexType.getDwSceneIndex(), mSceneIndexType);
				LogHelper.tipOutPut(getClass().getSimpleName(), wSceneNs+"=wSceneNs    mSceneIndexType.getDwSceneIndex()="+mSceneIndexType.getDwSceneIndex()+"    mSceneIndexType.getDwSceneIndexVersion() ="+mSceneIndexType.getDwSceneIndexVersion());
			}
		}else {
			Log.e(getClass().getSimpleName(), "数据异常 ：data.length:"+data.length+"wSceneNs:"+wSceneNs+"    data.length - 24 - (wSceneNs * SceneIndexType.size):"+(data.length - 24 - (wSceneNs * 8)));
			// On a length mismatch, the version fields read above are kept, but no scene entries
			// are stored.
			Push_ErrorMessageCallback_Manager.getInstance().push_ErrorMessage(-100001);
		}
		
		
		LogHelper.tipOutPut(getClass().getSimpleName(), "wSceneNs=" + wSceneNs+" isPush = "+isPush+
				" , LiveSceneList = "+liveSceneList +
				" , SecuritySceneListVersion = "+securitySceneListVersion +
				" , LinkageSceneListVersion = "+linkageSceneListVersion +
				" , TimerSceneListVersion = "+timerSceneListVersion +
				" , RoomListVersion = "+roomListVersion +
				" , SensorListVersion = "+sensorListVersion +
				" , SubDevListVersion = "+subDevListVersion +
				" , IrKeyListVersion = "+irKeyListVersion +
				" , PresetListVersion = "+presetListVersion);
	}
	/**
	 * Sets every version directly, without any byte parsing, and leaves sceneIndexMap empty.
	 */
	public SensorChangeData(int liveSceneList,
			int securitySceneListVersion,
			int linkageSceneListVersion,
			int timerSceneListVersion, int roomListVersion,
			int sensorListVersion, int subDevListVersion,
			int irKeyListVersion, int presetListVersion) {
		super();
		this.liveSceneList = liveSceneList;
		this.securitySceneListVersion = securitySceneListVersion;
		this.linkageSceneListVersion = linkageSceneListVersion;
		this.timerSceneListVersion = timerSceneListVersion;
		this.roomListVersion = roomListVersion;
		this.sensorListVersion = sensorListVersion;
		this.subDevListVersion = subDevListVersion;
		this.irKeyListVersion = irKeyListVersion;
		this.presetListVersion = presetListVersion;
		LogHelper.tipOutPut(getClass().getSimpleName(),  
				" isLocationData ----> LiveSceneList = "+liveSceneList +
				" , SecuritySceneListVersion = "+securitySceneListVersion +
				" , LinkageSceneListVersion = "+linkageSceneListVersion +
				" , TimerSceneListVersion = "+timerSceneListVersion +
				" , RoomListVersion = "+roomListVersion +
				" , SensorListVersion = "+sensorListVersion +
				" , SubDevListVersion = "+subDevListVersion +
				" , IrKeyListVersion = "+irKeyListVersion +
				" , PresetListVersion = "+presetListVersion);
	}
	public SensorChangeData() {
		super();
	}
	/**
	 * 打印数据信息(用于定位查询问题)
	 */
  public void logVersions() {
    // Writes all nine version fields to the log, so two states can be compared; the scene map is
    // not included.
    LogHelper.tipOutPut(getClass().getSimpleName(),
      " Logdata: " +
      " , LiveSceneList = " + this.liveSceneList +
      " , SecuritySceneListVersion = " + this.securitySceneListVersion +
      " , LinkageSceneListVersion = " + this.linkageSceneListVersion +
      " , TimerSceneListVersion = " + this.timerSceneListVersion +
      " , RoomListVersion = " + this.roomListVersion +
      " , SensorListVersion = " + this.sensorListVersion +
      " , SubDevListVersion = " + this.subDevListVersion +
      " , IrKeyListVersion = " + this.irKeyListVersion +
      " , PresetListVersion = " + this.presetListVersion);
  }
	
}
