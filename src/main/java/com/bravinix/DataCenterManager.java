/*
 * Caches one gateway's rooms, devices, IR remotes, cameras, presets and scene tables in a
 * process-wide singleton that SerializableDataUtil saves, and keeps each list in step with the
 * gateway by comparing per-list version numbers. A version snapshot arrives through the sensor
 * callback. applyServerData compares it with locationData, and each changed list is either fetched
 * at once through ChannelManagement (when its Handler is set) or flagged as changed. Results
 * stream back item by item into the save callback. Its finishing call copies the server version
 * into locationData, records the count, saves the instance and posts a message to the list's
 * Handler.
 */
package com.bravinix;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;

import com.calvanix.bean.Env_Info;
import com.calvanix.bean.SceneIndexType;
import com.calvanix.bean.SceneTabInfo;
import com.calvanix.callback.DataChangeToSaveInterface;
import com.calvanix.callback.SensorChangeDataInterface;
import com.calvanix.pushManager.DataChangeToSaveInterfaceCallback_Manager;
import com.calvanix.pushManager.SensorChangeDataCallback_Manager;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.ChannelManagement;
import com.sylato.db.Constants;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.MsgAlarmInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;
import com.sylato.calvanix.bean.SceneMapString;
import com.sylato.calvanix.bean.SensorChangeData;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 数据中心，维护各数据缓存、版本比对及回调加载。
 */
@SuppressLint("UseSparseArrays")
public class DataCenterManager
        implements Serializable {
    public static final long serialVersionUID = -6536998542934869403L;
    /**
     * The single shared instance, built lazily in getInstance and replaced outright by
     * resetInstance; volatile so the double-checked read in getInstance sees a fully constructed
     * object.
     */
    public static volatile DataCenterManager instance = null;
    /**
     * Evaluated once when the class loads, from the external storage directory at that moment; the
     * trailing slash lets file names be appended directly.
     */
    public static String dataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/p2pdata/";
    /**
     * Scene indexes of the four synthetic all-open/all-close tabs. sceneItemMap stores their item
     * lists under these values, while getAllTablecallbackWithRespone files the tabs themselves in
     * sceneTabMap one lower: all-open at -2, all-close at -3, arm-all-open at -4 and arm-all-close
     * at -5.
     */
    public static final int ALL_OPEN_TAB_INDEX = -1;
    public static final int ALL_CLOSE_TAB_INDEX = -2;
    public static final int ARM_ALL_OPEN_TAB_INDEX = -3;
    public static final int ARM_ALL_CLOSE_TAB_INDEX = -4;
    public long dataVersion = 9L;
    /**
     * Transient fields are not written by serialization, and their initializers do not run when an
     * instance is read back, so maxChannelCount then reads 0 and mCM null; ensureChannelManagement
     * restores mCM before the accessors use it.
     */
    public transient int maxChannelCount = 8;
    public transient ChannelManagement mCM = ChannelManagement.getInstance();
    /**
     * locationData holds the list versions the cache currently reflects and serverData the latest
     * snapshot from the gateway; each finishing save callback copies one version field from
     * serverData into locationData, so a list counts as current only after its whole listing has
     * arrived.
     */
    public SensorChangeData locationData = new SensorChangeData();
    public SensorChangeData serverData = new SensorChangeData();
    /**
     * Static, so every DataCenterManager instance, including one installed by resetInstance, runs
     * its device expansion under the same monitor.
     */
    public static Object lock = new Object();
    /**
     * Whether a list's Handler is set decides what a version change does: with a Handler the list
     * is fetched at once, without one only its changed flag is raised so the next getAll call
     * refetches. Finishing callbacks post their completion message to these Handlers.
     */
    public transient Handler roomHandler;

    public transient Handler deviceHandler;

    public transient Handler cameraHandler;

    public transient Handler irKeyHandler;

    public transient Handler lifeSceneHandler;

    public transient Handler sceneHandler;
    /**
     * Set to true by markRefreshAll, which getInstance and several getters call; nothing in this
     * class assigns false, so once raised it stays true for that instance. Being transient, it
     * reads false on a deserialized instance until markRefreshAll runs.
     */
    public transient boolean refreshAll = false;
    /**
     * A true flag means the cached list is out of date or a push-triggered fetch is still
     * streaming in; a version match in applyServerData or refreshByType, and each finishing
     * callback, set it back to false.
     */
    public boolean roomChanged = false;
    public boolean deviceChanged = false;
    public boolean irKeyChanged = false;
    public boolean lifeSceneChanged = false;
    public boolean securityChanged = false;
    public boolean timetaskChanged = false;
    public boolean chainTaskChanged = false;
    public boolean cameraChanged = false;
    public boolean presetChanged = false;
    /**
     * Item counts recorded when a listing finishes; -1 means never loaded. The getAll accessors
     * compare a count with its list's current size, so a list left partly filled by an unfinished
     * listing, for example 3 of 5 rooms, is seen as stale and refetched.
     */
    public int roomCount = -1;
    public int deviceCount = -1;
    public int irKeyCount = -1;
    public int lifeSceneCount = -1;
    public int securityCount = -1;
    public int timetaskCount = -1;
    public int chainTaskCount = -1;
    public int cameraCount = -1;
    public int presetCount = -1;

    public transient Handler securityHandler;

    public transient Handler timetaskHandler;

    public transient Handler chainTaskHandler;

    public transient Handler presetHandler;

    public transient Handler spareHandler;

    /**
     * Per-scene versions whose tables have been loaded; persisted with the instance.
     * getAllTablecallbackWithRespone copies an entry from serverSceneIndexMap when a scene table
     * arrives, and applyServerData drops entries for scenes the server no longer reports.
     */
    public TreeMap<Integer, SceneIndexType> localSceneIndexMap;
    /**
     * Scene versions of the most recent snapshot, rebuilt on each applyServerData; transient, so
     * it is null on a deserialized instance until the first snapshot arrives.
     */
    public transient TreeMap<Integer, SceneIndexType> serverSceneIndexMap;
    public String dataCenterName;
    public List<RoomInfo> roomList = new ArrayList();

    public List<RoomDeviceInfo> roomDeviceCache = new ArrayList();
    /**
     * roomDeviceList holds one entry per channel expanded from the raw sensorInfoList records, and
     * alarmDeviceList collects entries for sensor types 32, 3 and 5; getDeviceNoStatuecallback
     * fills all three together. sensorInfoListNew is filled separately by
     * getMultiChannelDeviceNoStatuecallback.
     */
    public List<RoomDeviceInfo> roomDeviceList = new ArrayList();
    public List<AVIOCTRLDEFs.sSensorInfoType> sensorInfoList = new ArrayList();
    public List<AVIOCTRLDEFs.sSensorInfoType> sensorInfoListNew = new ArrayList();
    public List<RoomDeviceInfo> alarmDeviceList = new ArrayList();
    public List<AVIOCTRLDEFs.sSensorInfoType> irKeyInfoList = new ArrayList();

    /**
     * presetList entries are marked responseType 3 by getAllPreset; irKeyDeviceList is rebuilt
     * from irKeyInfoList each time a remote listing finishes.
     */
    public List<RoomDeviceInfo> presetList = new ArrayList();
    public List<RoomDeviceInfo> irKeyDeviceList = new ArrayList();


    /**
     * cameraList and cameraSensorInfoList are filled in step by getCameraInRoomListback, so the
     * entry at a given position in one describes the same camera as the other.
     */
    public List<DeviceInfo> cameraList = new ArrayList();
    public List<AVIOCTRLDEFs.sSensorInfoType> cameraSensorInfoList = new ArrayList();

    /**
     * Filled by getTablecallback with tabType 0 to 3 and also rebuilt from sceneTabMap by the
     * FromMap getters.
     */
    public List<SceneTabInfo> lifeSceneList = new ArrayList();
    public List<SceneTabInfo> securitySceneList = new ArrayList();
    public List<SceneTabInfo> timetaskSceneList = new ArrayList();
    public List<SceneTabInfo> chainTaskSceneList = new ArrayList();

    /**
     * Both start as TreeMap, so keys iterate in ascending order with the negative synthetic
     * indexes first; resetCaches and the null checks in getAllTablecallbackWithRespone substitute
     * HashMap, whose iteration order is unspecified.
     */
    public Map<Integer, List<SceneMapString>> sceneItemMap = new TreeMap();
    public Map<Integer, SceneTabInfo> sceneTabMap = new TreeMap();

    /**
     * Both stay null until the matching setter runs; while null, the getter sends a request and
     * returns null.
     */
    public List<Env_Info> envInfoList;

    public List<MsgAlarmInfo> alarmInfoList;

    public transient boolean deviceSyncPending;
    public transient boolean sceneSyncPending;

    /**
     * Raised by getAllIrKeys when it asks for remotes and lowered when the remote listing
     * finishes.
     */
    public transient boolean irKeyRequested = false;

    /**
     * Private so instances come only from getInstance, resetInstance or deserialization. mCM is
     * assigned again here although the field initializer already did so.
     */
    private DataCenterManager() {
        this.mCM = ChannelManagement.getInstance();
        LogHelper.d("set Manager Data " + instance);
    }

    /**
     * The first call builds the instance, raises refreshAll, then wires the sensor callback and
     * the save callback, so code that obtains the instance already has snapshots and streamed
     * results routed into it. The static synchronized method and the inner block lock the same
     * class monitor, taken reentrantly.
     */
    public static synchronized DataCenterManager getInstance() {
        if (instance == null) {
            synchronized (DataCenterManager.class) {
                if (instance == null) {
                    instance = new DataCenterManager();
                    instance.refreshAll = instance.markRefreshAll();
                    instance.registerSensorCallback();
                    instance.registerSaveCallback();
                }
            }
        }
        return instance;
    }

    /**
     * Transient mCM is null after deserialization; the accessors call this first so their mCM
     * calls start from a live reference.
     */
    public final void ensureChannelManagement() {
        if (this.mCM == null) {
            this.mCM = ChannelManagement.getInstance();
        }
    }

    /**
     * dataCenterName records this instance's identity string for the log lines in the save
     * callbacks. Full snapshots go to applyServerData with fromPush true when pushed and false
     * when fetched; single-list notices go to refreshByType, and the Hi argument is not used.
     */
    public final void registerSensorCallback() {
        this.dataCenterName = this + "";
        SensorChangeDataCallback_Manager.getInstance().setmCallback(new SensorChangeDataInterface() {

            public void pushChangeData(SensorChangeData newdata, SensorChangeData olddata) {
                if (DataCenterManager.this.locationData != null) {
                    DataCenterManager.this.locationData.logVersions();
                }
                // fromPush travels on into each fetch method, where it becomes that list's changed
                // flag until the listing finishes.
                DataCenterManager.this.applyServerData(newdata, DataCenterManager.this.locationData, true);
            }


            public void getChangeDataByType(int curVersion, int type, int index, int Hi) {
                DataCenterManager.this.refreshByType(curVersion, type, index);
            }


            public void getChangeData(SensorChangeData newdata, SensorChangeData olddata) {
                if (DataCenterManager.this.locationData != null) {
                    DataCenterManager.this.locationData.logVersions();
                }
                DataCenterManager.this.applyServerData(newdata, DataCenterManager.this.locationData, false);
            }

        });
    }

    /**
     * Compares a snapshot against the versions already held and refetches each list whose version
     * moved. Scene tables are diffed scene by scene, and only while sceneHandler is set. With
     * oldData null every list is fetched. A null newData skips the scene-map rebuild but is still
     * stored as serverData.
     */
    public final void applyServerData(SensorChangeData newData, SensorChangeData oldData, boolean fromPush) {
        if (newData != null) {
            // A missing local index map means no scene versions are known, so item lists already
            // in sceneItemMap cannot be matched to a version and are dropped.
            if (this.localSceneIndexMap == null) {
                this.localSceneIndexMap = new TreeMap();
                this.sceneItemMap.clear();
            }

            if (this.serverSceneIndexMap == null) {
                this.serverSceneIndexMap = new TreeMap();
            }
            // Cleared before refilling so scenes deleted on the gateway disappear from the server
            // map instead of lingering from the previous snapshot.
            this.serverSceneIndexMap.clear();
            this.serverSceneIndexMap.putAll(newData.sceneIndexMap);
        }

        this.serverData = newData;


        LogHelper.tipOutPut_w(getClass().getSimpleName(), "wSceneNs =" + this.serverSceneIndexMap.size() + "    场景item版本：\nlocationdata:" + "" + "\nSever---data:" + "");

        LogHelper.tipOutPut(getClass().getSimpleName(), "wSceneNs =" + this.serverSceneIndexMap.size() + "     数据统计：\nRoomDataSize:" + this.roomCount + "\n RoomDevicesDataSize :" + this.deviceCount + "\n RoomDataSize :" + this.roomCount + "\n IrKeyDataSize :" + this.irKeyCount + "\n SceneListLifeDataSize :" + this.lifeSceneCount + "\n SceneListSecurityDataSize :" + this.securityCount + "\n SceneListTimetaskDataSize :" + this.timetaskCount + "\n SceneListChainTaskDataSize :" + this.chainTaskCount + "\n CameraListDataSize :" + this.cameraCount);
        // No earlier snapshot: the new one is adopted as locationData and all nine lists are
        // fetched regardless of Handlers. locationData and serverData are then the same object, so
        // the version copies done by the finishing callbacks change nothing until a later snapshot
        // replaces serverData.
        if (oldData == null) {

            LogHelper.tipOutPut(getClass().getSimpleName(), "locationData == null");
            this.locationData = newData;
            fetchRoomData(fromPush);
            fetchDeviceData(fromPush);
            fetchIrKeyData(fromPush);
            fetchLifeSceneData(fromPush);
            fetchSecuritySceneData(fromPush);
            fetchTimetaskSceneData(fromPush);
            fetchChainTaskSceneData(fromPush);
            fetchCameraData(fromPush);
            fetchPresetData(fromPush);
        } else {
            // Each list below follows the same rule. Example: stored roomListVersion 4 and
            // snapshot 5 with roomHandler set fetch rooms now; with no Handler roomChanged becomes
            // true and the next getAllRooms refetches; a snapshot still at 4 clears roomChanged.
            // locationData keeps 4 until getRoomcallback finishes.
            if (newData.roomListVersion != oldData.roomListVersion) {
                if (this.roomHandler != null) {
                    fetchRoomData(fromPush);
                } else {
                    this.roomChanged = true;
                }
            } else {
                this.roomChanged = false;
            }


            // Scene versions are compared only while sceneHandler is set; otherwise
            // localSceneIndexMap and sceneTabMap are left as they are for this snapshot.
            if (this.sceneHandler != null) {
                ArrayList<Integer> sceneList = new ArrayList();
                // markRefreshAll always returns true, so this first branch is taken and every
                // scene the server lists is requested; with that method as written, the per-scene
                // diff in the else branch is not reached.
                if (markRefreshAll() || this.localSceneIndexMap == null || this.localSceneIndexMap
                        .size() == 0) {
                    if (this.serverSceneIndexMap != null) {
                        for (Integer i : this.serverSceneIndexMap.keySet()) {
                            SceneIndexType sceneIndexTypeNew = this.serverSceneIndexMap.get(i);
                            LogHelper.d("获取全部 版本！！ 场景号：=" + i + "   版本号：" + sceneIndexTypeNew.getDwSceneIndexVersion() + "   场景号：" + sceneIndexTypeNew
                                    .getDwSceneIndex());
                            sceneList.add(sceneIndexTypeNew.getDwSceneIndex());
                            // The clear runs once per server scene but has the same effect as a
                            // single clear; with no server scenes sceneTabMap keeps its tabs. The
                            // tabs come back one by one through getAllTablecallbackWithRespone.
                            this.sceneTabMap.clear();
                        }
                    }
                } else {
                    // Diff by scene index. Example: local {1: v3, 2: v5} against server {1: v3, 2:
                    // v6, 4: v1} gives sceneList [2, 4]: scene 4 is new, scene 2 changed version,
                    // scene 1 is skipped.
                    for (Integer i : this.serverSceneIndexMap.keySet()) {


                        LogHelper.d("for获取版本！！ 场景号：=" + i);

                        SceneIndexType tabNew = null;
                        SceneIndexType tabOld = this.localSceneIndexMap.get(i);
                        if (tabOld == null) {
                            sceneList.add(i);
                            LogHelper.d("getDwSceneIndexVersion！服务器有，本地没有的，获取版本！！i=" + i + "   无旧版本号：   场景号：" + i);
                            continue;
                        }
                        tabNew = this.serverSceneIndexMap.get(i);
                        if (tabOld.getDwSceneIndexVersion() != tabNew.getDwSceneIndexVersion()) {

                            sceneList.add(i);
                            LogHelper.d("getDwSceneIndexVersion！在本地，版本不同的获取 不同， 不同， 不同，获取版本！！i=" + i + "   旧版本号：" + tabOld
                                    .getDwSceneIndexVersion() + "   新版本号：" + tabNew.getDwSceneIndexVersion() + "   场景号：" + tabOld.getDwSceneIndex());
                            continue;
                        }
                        LogHelper.d("getDwSceneIndexVersion！在本地，版本  相同   相同   相同  不获取 ！！i=" + i + "   旧版本号：" + tabOld
                                .getDwSceneIndexVersion() + "   新版本号：" + tabNew.getDwSceneIndexVersion() + "   场景号：" + tabOld.getDwSceneIndex());
                    }
                }

                // Scenes present locally but missing from the snapshot are gathered first and
                // removed afterwards, because removing from localSceneIndexMap while iterating its
                // keySet would throw ConcurrentModificationException. Example: local key 7 absent
                // on the server loses its tab and its version entry.
                ArrayList<Integer> sceneDelectList = new ArrayList();
                for (int i : this.localSceneIndexMap.keySet()) {
                    SceneIndexType tab = this.serverSceneIndexMap.get(i);
                    if (tab == null) {
                        this.sceneTabMap.remove(i);
                        sceneDelectList.add(i);
                        LogHelper.d("getDwSceneIndexVersion！服务器上没有，本地有的，删除取 不同，删除 获取版本！！ 场景号：=" + i);
                    }
                }
                for (Integer i : sceneDelectList) {
                    LogHelper.d("getDwSceneIndexVersion！服务器上没有，本地有的，删除取 不同，删除 删除 删除");
                    this.localSceneIndexMap.remove(i);
                }

                // Only a fetched snapshot (fromPush false) posts 110 to sceneHandler before the
                // tables are requested; a pushed one relies on the messages the table callbacks
                // post.
                if (getInstance().sceneHandler != null && !fromPush) {
                    getInstance().sceneHandler.sendEmptyMessage(110);
                }
                // requestSceneTables sends nothing when sceneList is empty.
                requestSceneTables(sceneList);
            }

            if (newData.sensorListVersion != oldData.sensorListVersion) {
                if (this.deviceHandler != null) {
                    fetchDeviceData(fromPush);
                } else {
                    this.deviceChanged = true;
                }
            } else {
                this.deviceChanged = false;
            }

            if (newData.irKeyListVersion != oldData.irKeyListVersion) {
                if (this.irKeyHandler != null) {
                    fetchIrKeyData(fromPush);
                } else {
                    this.irKeyChanged = true;
                }
            } else {
                this.irKeyChanged = false;
            }

            // liveSceneList is compared as the life-scene list version; getTablecallback copies
            // the same field for tabType 0.
            if (newData.liveSceneList != oldData.liveSceneList) {
                if (this.lifeSceneHandler != null) {
                    fetchLifeSceneData(fromPush);
                } else {
                    this.lifeSceneChanged = true;
                }
            } else {
                this.lifeSceneChanged = false;
            }

            if (newData.securitySceneListVersion != oldData.securitySceneListVersion) {
                if (this.securityHandler != null) {
                    fetchSecuritySceneData(fromPush);
                } else {
                    this.securityChanged = true;
                }
            } else {
                this.securityChanged = false;
            }

            if (newData.timerSceneListVersion != oldData.timerSceneListVersion) {
                if (this.timetaskHandler != null) {
                    fetchTimetaskSceneData(fromPush);
                } else {
                    this.timetaskChanged = true;
                }
            } else {
                this.timetaskChanged = false;
            }

            if (newData.linkageSceneListVersion != oldData.linkageSceneListVersion) {
                if (this.chainTaskHandler != null) {
                    fetchChainTaskSceneData(fromPush);
                } else {
                    this.chainTaskChanged = true;
                }
            } else {
                this.chainTaskChanged = false;
            }

            // subDevListVersion tracks the camera list fetched by fetchCameraData.
            if (newData.subDevListVersion != oldData.subDevListVersion) {
                if (this.cameraHandler != null) {
                    fetchCameraData(fromPush);
                } else {
                    this.cameraChanged = true;
                }
            } else {
                this.cameraChanged = false;
            }

            if (newData.presetListVersion != oldData.presetListVersion) {
                if (this.presetHandler != null) {
                    fetchPresetData(fromPush);
                } else {
                    this.presetChanged = true;
                }
            } else {
                this.presetChanged = false;
            }
        }
    }

    /**
     * Handles a one-list change notice: type 5 rooms, 6 devices, 7 cameras, 8 IR keys, 0 life
     * scenes, 1 security, 2 chain tasks, 3 timed tasks, 9 presets; any other type is ignored. The
     * version is compared with locationData, which must already be set, and fetches run with
     * fromPush false. Example: type 6 with version 12 while sensorListVersion is 11 fetches
     * devices if deviceHandler is set, otherwise raises deviceChanged.
     */
    public final void refreshByType(int version, int type, int index) {
        switch (type) {

            case 5:
                if (version != this.locationData.roomListVersion) {

                    if (this.roomHandler != null) {
                        fetchRoomData(false);
                    } else {
                        this.roomChanged = true;
                    }
                } else {
                    this.roomChanged = false;
                }
                break;
            case 6:
                if (version != this.locationData.sensorListVersion) {

                    if (this.deviceHandler != null) {
                        fetchDeviceData(false);
                    } else {
                        this.deviceChanged = true;
                    }
                } else {
                    this.deviceChanged = false;
                }
                break;
            case 7:
                if (version != this.locationData.subDevListVersion) {

                    if (this.cameraHandler != null) {
                        fetchCameraData(false);
                    } else {
                        this.cameraChanged = true;
                    }
                } else {
                    this.cameraChanged = false;
                }
                break;
            case 8:
                if (version != this.locationData.irKeyListVersion) {

                    if (this.irKeyHandler != null) {
                        fetchIrKeyData(false);
                    } else {
                        this.irKeyChanged = true;
                    }
                } else {
                    this.irKeyChanged = false;
                }
                break;
            case 0:
                if (version != this.locationData.liveSceneList) {
                    if (this.lifeSceneHandler != null) {
                        fetchLifeSceneData(false);
                    } else {
                        this.lifeSceneChanged = true;
                    }
                } else {
                    this.lifeSceneChanged = false;
                }
                break;
            case 1:
                if (version != this.locationData.securitySceneListVersion) {
                    if (this.securityHandler != null) {
                        fetchSecuritySceneData(false);
                    } else {
                        this.securityChanged = true;
                    }
                } else {
                    this.securityChanged = false;
                }
                break;
            case 2:
                if (version != this.locationData.linkageSceneListVersion) {
                    if (this.chainTaskHandler != null) {
                        fetchChainTaskSceneData(false);
                    } else {
                        this.chainTaskChanged = true;
                    }
                } else {
                    this.chainTaskChanged = false;
                }
                break;
            case 3:
                if (version != this.locationData.timerSceneListVersion) {
                    if (this.timetaskHandler != null) {
                        fetchTimetaskSceneData(false);
                    } else {
                        this.timetaskChanged = true;
                    }
                } else {
                    this.timetaskChanged = false;
                }
                break;
            case 9:
                if (version != this.locationData.presetListVersion) {
                    if (this.presetHandler != null) {
                        fetchPresetData(false);
                    } else {
                        this.presetChanged = true;
                    }
                } else {
                    this.presetChanged = false;
                }
                break;
        }
    }

    public final void registerSaveCallback() {
        // Name suffixes indexed by channel; the anonymous callback below captures these arrays, so
        // their lengths bound the channel indexes each sensor type may produce: four for
        // sensorTypeLike and sensorTypeClick, three for sensorType_Press, six for sensorType_Mode.
        final String[] sensorTypeLike = {"-1路", "-2路", "-3路", "-4路"};
        final String[] sensorTypeClick = {"-1路", "-2路", "-3路", "-4路"};
        final String[] sensorType_Press = {"-单击", "-双击", "-长按"};

        final String[] sensorType_Mode = {"-下一曲", "-上一曲", "-暂停", "-播放", "-蓝牙模式", "-tf卡模式"};


        DataChangeToSaveInterfaceCallback_Manager.getInstance().setmCallback(new DataChangeToSaveInterface() {
            // Rooms stream in one per call; backid 1 marks the first room and empties roomList.
            // The finishing call clears roomChanged, posts 100, records roomCount, copies the room
            // version into locationData and saves the instance.
            public void getRoomcallback(RoomInfo msg, boolean isfinish) {
                if (isfinish) {

                    DataCenterManager.getInstance().roomChanged = false;
                    if (DataCenterManager.getInstance().roomHandler != null) {
                        DataCenterManager.getInstance().roomHandler.sendEmptyMessage(100);
                    } else {
                        LogHelper.tipOutPut(getClass().getSimpleName(), "have new roomData ---> change datacenter 获取房间完成 roomhandler===null" + DataCenterManager.this.dataCenterName);
                    }

                    DataCenterManager.this.roomCount = DataCenterManager.this.roomList.size();

                    LogHelper.tipOutPut(getClass().getSimpleName(), "have new roomData ---> change datacenter 获取房间完成 " + DataCenterManager.this.dataCenterName);


                    // The version is copied only once the whole listing has arrived, so a listing
                    // that never finishes leaves the old version, and the next snapshot still
                    // differs and refetches.
                    DataCenterManager.this.locationData.roomListVersion = DataCenterManager.this.serverData.roomListVersion;
                    SerializableDataUtil.saveDataCenter(DataCenterManager.getInstance());

                } else {
                    if (msg != null) {
                        if (msg.backid == 1) {
                            DataCenterManager.this.roomList.clear();
                        }

                        DataCenterManager.this.roomList.add(msg);
                    }
                    LogHelper.tipOutPut(getClass().getSimpleName(), "have new roomData ---> change " + msg
                            .getRoomName() + "   DataCenterName=" + DataCenterManager.this.dataCenterName);
                }
            }


            // Each call carries one raw sensor record. backid 1 starts a new listing and empties
            // the raw list and both expanded lists. Every record is expanded into per-channel
            // entries below, then appended to sensorInfoList. The finishing call links IR keys to
            // rooms, posts 101, records deviceCount, copies the sensor version and saves.
            public void getDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType msg, boolean isfinish) {
                if (isfinish) {
                    DataCenterManager.getInstance().deviceChanged = false;

                    // Runs before the count and save so IR keys already loaded pick up their
                    // remote's room and name from the fresh sensor list.
                    DataCenterManager.this.sortIrKeyRoom();
                    if (DataCenterManager.getInstance().deviceHandler != null) {
                        DataCenterManager.getInstance().deviceHandler.sendEmptyMessage(101);
                    } else {
                        LogHelper.tipOutPut(getClass().getSimpleName(), "have new roomData ---> change UPDATA_DEVICEDATA 获取UPDATA_DEVICEDATA完成 handler===null" + DataCenterManager.this.dataCenterName);
                    }

                    DataCenterManager.this.deviceCount = DataCenterManager.this.sensorInfoList.size();
                    DataCenterManager.this.locationData.sensorListVersion = DataCenterManager.this.serverData.sensorListVersion;
                    SerializableDataUtil.saveDataCenter(DataCenterManager.getInstance());
                } else {
                    if (msg.backid == 1) {
                        DataCenterManager.this.roomDeviceList.clear();
                        DataCenterManager.this.sensorInfoList.clear();
                        DataCenterManager.this.alarmDeviceList.clear();
                    }

                    // The per-channel expansion into roomDeviceList and alarmDeviceList runs under
                    // the static lock, which every instance shares.
                    synchronized (DataCenterManager.lock) {
                        // Types 11 to 14 give one entry per channel, looping j from 11 up to the
                        // type. Example: type 13 yields channels 0, 1 and 2 named with the
                        // suffixes at sensorTypeLike[0] to [2]; type 11 yields a single entry with
                        // the bare name.
                        if (msg.getbSensorType() >= 11 && msg.getbSensorType() <= 14) {
                            for (int j = 11; j <= msg.getbSensorType(); j++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = msg.getbSensorIndex();

                                ri.remark = msg.getNameStr();
                                ri.roomIndex = msg.getbDefenceIndex();
                                ri.deviceName = (
                                        (msg.getbSensorType() == 11) ? msg.getNameStr() :
                                                (msg.getNameStr() + sensorTypeLike[j - 11]));
                                ri.responseType = 1;
                                ri.deviceKind = 4;
                                ri.channel = j - 11;
                                ri.sensorType = msg.getbSensorType();
                                DataCenterManager.this.roomDeviceList.add(ri);
                            }
                        } else if (msg.getbSensorType() == 18 || msg.getbSensorType() == 19) {
                            for (int j = 18; j <= msg.getbSensorType(); j++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = msg.getbSensorIndex();

                                ri.remark = msg.getNameStr();
                                ri.responseType = 1;
                                ri.roomIndex = msg.getbDefenceIndex();
                                ri.deviceName = (
                                        (msg.getbSensorType() == 18) ? msg.getNameStr() :
                                                (msg.getNameStr() + sensorTypeLike[j - 18]));
                                ri.deviceKind = 1;
                                ri.channel = j - 18;
                                ri.sensorType = msg.getbSensorType();
                                DataCenterManager.this.roomDeviceList.add(ri);
                            }
                        } else if (msg.getbSensorType() == 16 || msg.getbSensorType() == 17) {
                            for (int j = 0; j < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(msg
                                    .getbSensorType()); j++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = msg.getbSensorIndex();

                                ri.remark = msg.getNameStr();
                                ri.responseType = 1;
                                ri.roomIndex = msg.getbDefenceIndex();
                                ri.deviceName = (
                                        (msg
                                                .getbSensorType() == 16) ? msg
                                                .getNameStr() : (msg
                                                .getNameStr() + sensorTypeLike[j]));
                                ri.deviceKind = 2;
                                ri.channel = j;
                                ri.responseType = 1;
                                ri.sensorType = msg.getbSensorType();
                                DataCenterManager.this.roomDeviceList.add(ri);
                            }
                        } else if (msg.getbSensorType() == 15) {
                            for (int j = 0; j < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(msg
                                    .getbSensorType()); j++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = msg.getbSensorIndex();
                                ri.roomIndex = msg.getbDefenceIndex();
                                ri.remark = msg.getNameStr();
                                ri.responseType = 1;
                                ri.deviceName = (msg.getNameStr() + sensorTypeClick[j]);

                                ri.deviceKind = 4;
                                ri.channel = j;
                                ri.sensorType = msg.getbSensorType();

                                DataCenterManager.this.roomDeviceList.add(ri);
                            }

                        } else if (msg.getbSensorType() == 32) {
                            for (int j = 0; j < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(msg
                                    .getbSensorType()); j++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = msg.getbSensorIndex();
                                ri.roomIndex = msg.getbDefenceIndex();
                                ri.remark = msg.getNameStr();
                                ri.responseType = 1;
                                ri.deviceName = (msg.getNameStr() + sensorType_Press[j]);

                                ri.deviceKind = 4;
                                ri.channel = j;
                                ri.sensorType = msg.getbSensorType();

                                DataCenterManager.this.alarmDeviceList
                                        .add(ri);
                            }
                        } else if (msg.getbSensorType() == 26) {
                            for (int j = 0; j < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(msg
                                    .getbSensorType()); j++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = msg.getbSensorIndex();
                                ri.roomIndex = msg.getbDefenceIndex();
                                ri.deviceName = msg.getNameStr();
                                ri.remark = msg.getNameStr();
                                ri.deviceKind = 4;
                                ri.channel = j;
                                ri.responseType = 1;
                                ri.sensorType = msg.getbSensorType();

                                DataCenterManager.this.roomDeviceList.add(ri);
                            }

                        } else if (msg.getbSensorType() == 10) {
                            RoomDeviceInfo ri = new RoomDeviceInfo();
                            ri.deviceIndex = msg.getbSensorIndex();
                            ri.roomIndex = msg.getbDefenceIndex();
                            ri.remark = msg.getNameStr();
                            ri.deviceName = msg.getNameStr();

                            ri.deviceKind = 4;
                            ri.channel = 0;
                            ri.responseType = 1;
                            ri.sensorType = msg.getbSensorType();

                            DataCenterManager.this.roomDeviceList.add(ri);

                        } else if (msg.getbSensorType() == 27) {
                            for (int j = 0; j < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(msg
                                    .getbSensorType()); j++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = msg.getbSensorIndex();
                                ri.roomIndex = msg.getbDefenceIndex();
                                ri.remark = msg.getNameStr();
                                ri.deviceName = msg.getNameStr() + sensorType_Mode[j];

                                ri.deviceKind = 7;
                                ri.channel = j;
                                ri.sensorType = msg.getbSensorType();
                                ri.rawStatus = 32 + j * 32;
                                ri.responseType = 1;

                                DataCenterManager.this.roomDeviceList.add(ri);
                            }

                        }


                        // A separate if, not part of the chain above: types 3 and 5 match none of
                        // those branches and each gains one alarmDeviceList entry with delayState
                        // 4.
                        if (msg.getbSensorType() == 3 || msg.getbSensorType() == 5) {
                            RoomDeviceInfo ri = new RoomDeviceInfo();
                            ri.deviceIndex = msg.getbSensorIndex();
                            ri.roomIndex = msg.getbDefenceIndex();
                            ri.deviceName = msg.getNameStr();
                            ri.remark = msg.getNameStr();
                            ri.responseType = 1;
                            ri.delayState = 4;
                            LogHelper.d("", "ri.ShowdeviceType =" + ri.delayState);
                            ri.deviceKind = 4;
                            ri.channel = 0;
                            ri.sensorType = msg.getbSensorType();
                            DataCenterManager.this.alarmDeviceList
                                    .add(ri);
                        }
                    }


                    // The raw record is added after expansion, so sensorInfoList holds one item
                    // per gateway record, not per channel; deviceCount is compared against this
                    // size.
                    DataCenterManager.this.sensorInfoList.add(msg);
                }
            }

            private boolean sceneTargetListed; // the listing under way has brought its first target

            // Targets of one scene stream in under its index, and the list is re-sorted after each
            // add, so it is always in SceneMapString order. Example: two targets followed by the
            // finish give a sorted two-item list. sceneTargetListed is reset at each finish so the
            // next listing starts unmarked. Finishing saves the instance and posts 110 to
            // sceneHandler.
            public void getSceneItemcallback(RoomDeviceInfo msg, int index, boolean isfinish) {
                Map<Integer, List<SceneMapString>> items = DataCenterManager.this.sceneItemMap;
                if (isfinish) {
                    if (!sceneTargetListed) {
                        items.put(index, new ArrayList<>()); // a listing with no targets
                    }
                    sceneTargetListed = false;
                    SerializableDataUtil.saveDataCenter(DataCenterManager.getInstance());
                    if (DataCenterManager.this.sceneHandler != null) {
                        DataCenterManager.this.sceneHandler.sendEmptyMessage(110);
                    }
                } else if (msg != null) {
                    // sourceIndex 1 marks the first target of a listing and empties the scene's items.
                    if (msg.sourceIndex == 1 || items.get(index) == null) {
                        items.put(index, new ArrayList<>());
                    }
                    sceneTargetListed = true;
                    SceneMapString item = new SceneMapString();
                    item.device = msg;
                    item.sortOrder = msg.getDelaySeconds();
                    item.label = msg.getDescriptionText();
                    items.get(index).add(item);
                    Collections.sort(items.get(index));
                }
            }

            // tabType 0 life, 1 security, 2 chain, 3 timed; the fetch that asked cleared the list.
            public void getTablecallback(SceneTabInfo msg, boolean isfinish, int tabType) {
                // A tabType other than 0, 1 or 2 falls through to the timed-task list. Items are
                // appended as they arrive, and a null item with isfinish false is skipped.
                DataCenterManager dc = DataCenterManager.this;
                List<SceneTabInfo> list = tabType == 0 ? dc.lifeSceneList : tabType == 1 ? dc.securitySceneList
                        : tabType == 2 ? dc.chainTaskSceneList : dc.timetaskSceneList;
                if (!isfinish) {
                    if (msg != null) {
                        list.add(msg);
                    }
                    return;
                }
                // On finish the list's changed flag is cleared, its count recorded from the list
                // size, its version copied from serverData, the instance saved, and 110 posted to
                // that list's Handler if one is set.
                SensorChangeData local = dc.locationData, server = dc.serverData;
                Handler handler;
                if (tabType == 0) {
                    dc.lifeSceneChanged = false;
                    dc.lifeSceneCount = list.size();
                    local.liveSceneList = server.liveSceneList;
                    handler = dc.lifeSceneHandler;
                } else if (tabType == 1) {
                    dc.securityChanged = false;
                    dc.securityCount = list.size();
                    local.securitySceneListVersion = server.securitySceneListVersion;
                    handler = dc.securityHandler;
                } else if (tabType == 2) {
                    dc.chainTaskChanged = false;
                    dc.chainTaskCount = list.size();
                    local.linkageSceneListVersion = server.linkageSceneListVersion;
                    handler = dc.chainTaskHandler;
                } else {
                    dc.timetaskChanged = false;
                    dc.timetaskCount = list.size();
                    local.timerSceneListVersion = server.timerSceneListVersion;
                    handler = dc.timetaskHandler;
                }
                SerializableDataUtil.saveDataCenter(DataCenterManager.getInstance());
                if (handler != null) {
                    handler.sendEmptyMessage(110);
                }
            }


            // sourceIndex 1 marks the first camera and empties both camera lists, which then grow
            // in step: the sSensorInfoType built from the DeviceInfo lands in cameraSensorInfoList
            // at the same position. The finish posts 11122, copies subDevListVersion, records
            // cameraCount and saves.
            public void getCameraInRoomListback(DeviceInfo msg, boolean isfinish) {
                if (isfinish) {

                    DataCenterManager.getInstance().cameraChanged = false;
                    if (DataCenterManager.getInstance().cameraHandler != null) {
                        DataCenterManager.getInstance().cameraHandler.sendEmptyMessage(11122);
                    } else {
                        LogHelper.tipOutPut(getClass().getSimpleName(), "have new roomData ---> change camerahandler 获取camerahandler完成 camerahandler===null" + DataCenterManager.this.dataCenterName);
                    }

                    LogHelper.tipOutPut(getClass().getSimpleName(), "have new uid sensor ---> 完成数据  change DataCenterName=" + DataCenterManager.this.dataCenterName);
                    DataCenterManager.this.locationData.subDevListVersion = DataCenterManager.this.serverData.subDevListVersion;
                    DataCenterManager.this.cameraCount = DataCenterManager.this.cameraList.size();
                    SerializableDataUtil.saveDataCenter(DataCenterManager.getInstance());
                } else {
                    if (msg != null) {
                        if (msg.sourceIndex == 1) {
                            DataCenterManager.this.cameraList.clear();
                            DataCenterManager.this.cameraSensorInfoList.clear();
                        }
                        DataCenterManager.this.cameraSensorInfoList.add(new AVIOCTRLDEFs.sSensorInfoType(msg));
                        DataCenterManager.this.cameraList.add(msg);
                    }
                    LogHelper.tipOutPut(getClass().getSimpleName(), "have new uid sensor ---> change " + msg.uid + "    name:" + msg.deviceName);
                }
            }


            // Remotes stream in wrapped as new sSensorInfoType records, and sourceIndex 1 empties
            // irKeyInfoList first. On finish the keys are linked to their remote's room and name,
            // irKeyDeviceList is rebuilt from them, the version copied, the instance saved, and
            // 103 posted to irKeyHandler.
            public void GetAllRemoteControler_callback(RoomDeviceInfo msg, boolean isfinish) {
                if (isfinish) {
                    DataCenterManager.this.sortIrKeyRoom();
                    DataCenterManager.getInstance().irKeyChanged = false;
                    DataCenterManager.this.irKeyRequested = false;
                    DataCenterManager.this.irKeyCount = DataCenterManager.this.irKeyInfoList.size();
                    LogHelper.tipOutPut(getClass().getSimpleName(), "have new sensor ---> change 红外表完成 IrKeyDataSize= " + DataCenterManager.this.irKeyCount);


                    if (DataCenterManager.this.irKeyDeviceList == null) {
                        DataCenterManager.this.irKeyDeviceList = new ArrayList();
                    }
                    DataCenterManager.this.irKeyDeviceList.clear();
                    // Under P2P or UDP each source record's isCollected is set to false before
                    // wrapping; in any other mode records are wrapped unchanged. The record itself
                    // is modified, so irKeyInfoList sees the reset too.
                    for (int i = 0; i < DataCenterManager.this.irKeyInfoList.size(); i++) {
                        if (ChannelManagement.isP2P) {
                            AVIOCTRLDEFs.sSensorInfoType st = DataCenterManager.this.irKeyInfoList.get(i);
                            st.isCollected = false;

                            DataCenterManager.this.irKeyDeviceList.add(new RoomDeviceInfo(st));
                        } else if (ChannelManagement.isUdp) {
                            AVIOCTRLDEFs.sSensorInfoType st = DataCenterManager.this.irKeyInfoList.get(i);
                            st.isCollected = false;

                            DataCenterManager.this.irKeyDeviceList.add(new RoomDeviceInfo(st));
                        } else {
                            DataCenterManager.this.irKeyDeviceList.add(new RoomDeviceInfo(DataCenterManager.this.irKeyInfoList.get(i)));
                        }
                    }


                    DataCenterManager.this.locationData.irKeyListVersion = DataCenterManager.this.serverData.irKeyListVersion;
                    SerializableDataUtil.saveDataCenter(DataCenterManager.getInstance());
                    if (DataCenterManager.getInstance().irKeyHandler != null) {
                        DataCenterManager.getInstance().irKeyHandler.sendEmptyMessage(103);
                    }
                } else {
                    AVIOCTRLDEFs.sSensorInfoType mTemp = new AVIOCTRLDEFs.sSensorInfoType(msg);
                    LogHelper.tipOutPut(getClass().getSimpleName(), "have new sensor ---> change " + mTemp.getNameStr());


                    if (msg.sourceIndex == 1) {
                        DataCenterManager.this.irKeyInfoList.clear();
                    }

                    DataCenterManager.this.irKeyInfoList.add(mTemp);
                }
            }


            // Receives one scene table per call. A null table removes that index from sceneTabMap;
            // otherwise the table replaces the stored one, keeping its isOpenList, and its server
            // version is copied into localSceneIndexMap. Every call then reinstalls the four
            // synthetic tabs and rebuilds the item lists of all life and security tabs from their
            // sceneReponse, posts 110, updates counts and saves.
            public void getAllTablecallbackWithRespone(SceneTabInfo msg, boolean isfinish, int index) {


                if (DataCenterManager.this.sceneTabMap == null) {
                    DataCenterManager.this.sceneTabMap = new HashMap();
                }
                if (msg == null) {
                    DataCenterManager.this.sceneTabMap.remove(index);
                }

                if (msg != null) {
                    SceneTabInfo old = DataCenterManager.this.sceneTabMap.get(index);

                    // Under P2P or UDP isCollected is reset on each arriving table; isOpenList is
                    // carried over below so a row's open state survives a refresh.
                    if (ChannelManagement.isP2P) {

                        msg.isCollected = false;
                    } else if (ChannelManagement.isUdp) {

                        msg.isCollected = false;
                    }

                    if (old != null) {
                        msg.isOpenList = old.isOpenList;
                    }

                    DataCenterManager.this.sceneTabMap.put(index, msg);

                    // Copying the server version marks this scene as current for the version
                    // checks in applyServerData, checkLifeSceneTarget and getSceneItemTarget.
                    DataCenterManager.this.localSceneIndexMap
                            .put(index, DataCenterManager.this.serverSceneIndexMap.get(index));
                }


                // The synthetic tabs are rebuilt on every call, so after a snapshot has cleared
                // sceneTabMap they return with the first table. The plain tabs use type 0 and the
                // arm tabs type 1, matching the filters in the FromMap getters.
                SceneTabInfo armAllOpenScene = new SceneTabInfo();
                armAllOpenScene.setbIndex(ARM_ALL_OPEN_TAB_INDEX);
                armAllOpenScene.setPictureIndex(-3);
                armAllOpenScene.setbTabType(1);
                armAllOpenScene.setcName("布防全开");

                SceneTabInfo armAllCloseScene = new SceneTabInfo();
                armAllCloseScene.setbIndex(ARM_ALL_CLOSE_TAB_INDEX);
                armAllCloseScene.setPictureIndex(-4);
                armAllCloseScene.setbTabType(1);
                armAllCloseScene.setcName("布防全关");

                // The arm tabs are filed at -4 and -5 although their bIndex values are -3 and -4;
                // getLifeAndSecurityScenes and getSecurityScenesFromMap treat keys -2 to -5 as
                // synthetic.
                DataCenterManager.this.sceneTabMap.put(-4, armAllOpenScene);
                DataCenterManager.this.sceneTabMap.put(-5, armAllCloseScene);

                // Each synthetic tab gets a one-item target list under its bIndex constant, with a
                // tab-prefixed label and sortOrder 0; putting a fresh list replaces whatever was
                // stored there.
                RoomDeviceInfo armAllOpenDevice = new RoomDeviceInfo(1);
                List<SceneMapString> armAllOpenItems = new ArrayList();
                SceneMapString armAllOpenItem = new SceneMapString();
                armAllOpenItem.device = armAllOpenDevice;
                armAllOpenItem.sortOrder = 0;
                armAllOpenItem.label = "\t布防全开";


                DataCenterManager.this.sceneItemMap.put(ARM_ALL_OPEN_TAB_INDEX, armAllOpenItems);
                DataCenterManager.this.sceneItemMap.get(ARM_ALL_OPEN_TAB_INDEX).add(armAllOpenItem);


                RoomDeviceInfo armAllCloseDevice = new RoomDeviceInfo(1);
                List<SceneMapString> armAllCloseItems = new ArrayList();
                SceneMapString armAllCloseItem = new SceneMapString();
                armAllCloseItem.device = armAllCloseDevice;
                armAllCloseItem.sortOrder = 0;
                armAllCloseItem.label = "\t布防全关";


                DataCenterManager.this.sceneItemMap.put(ARM_ALL_CLOSE_TAB_INDEX, armAllCloseItems);
                DataCenterManager.this.sceneItemMap.get(ARM_ALL_CLOSE_TAB_INDEX).add(armAllCloseItem);


                SceneTabInfo allOpenScene = new SceneTabInfo();
                allOpenScene.setbIndex(ALL_OPEN_TAB_INDEX);
                allOpenScene.setPictureIndex(-1);
                allOpenScene.setbTabType(0);
                allOpenScene.setcName(" 全开");

                SceneTabInfo allCloseScene = new SceneTabInfo();
                allCloseScene.setbIndex(ALL_CLOSE_TAB_INDEX);
                allCloseScene.setPictureIndex(-2);
                allCloseScene.setbTabType(0);
                allCloseScene.setcName(" 全关");

                DataCenterManager.this.sceneTabMap.put(-2, allOpenScene);
                DataCenterManager.this.sceneTabMap.put(-3, allCloseScene);

                RoomDeviceInfo allOpenDevice = new RoomDeviceInfo(1);
                List<SceneMapString> allOpenItems = new ArrayList();
                SceneMapString allOpenItem = new SceneMapString();
                allOpenItem.device = allOpenDevice;
                allOpenItem.sortOrder = 0;
                allOpenItem.label = "\t 全开";


                DataCenterManager.this.sceneItemMap.put(ALL_OPEN_TAB_INDEX, allOpenItems);
                DataCenterManager.this.sceneItemMap.get(ALL_OPEN_TAB_INDEX).add(allOpenItem);


                RoomDeviceInfo allCloseDevice = new RoomDeviceInfo(1);
                List<SceneMapString> allCloseItems = new ArrayList();
                SceneMapString allCloseItem = new SceneMapString();
                allCloseItem.device = allCloseDevice;
                allCloseItem.sortOrder = 0;
                allCloseItem.label = "\t 全关";


                DataCenterManager.this.sceneItemMap.put(ALL_CLOSE_TAB_INDEX, allCloseItems);
                DataCenterManager.this.sceneItemMap.get(ALL_CLOSE_TAB_INDEX).add(allCloseItem);

                // Skips keys -1 to -4; key -5, the arm-all-close tab, is not skipped and is
                // handled like a stored security tab. For each life or security tab the item list
                // is emptied and refilled from sceneReponse, so these lists reflect the tables
                // rather than targets streamed through getSceneItemcallback.
                int key;
                for (Integer i : DataCenterManager.this.sceneTabMap.keySet()) {
                    key = i;

                    if (key != -2 && key != -1 && key != -4 && key != -3) {
                        SceneTabInfo scene = DataCenterManager.this.sceneTabMap.get(key);
                        if (scene != null && (scene.getbTabType() == 0 || scene.getbTabType() == 1)) {
                            if (DataCenterManager.this.sceneItemMap == null) {
                                DataCenterManager.this.sceneItemMap = new HashMap();
                            }


                            if (DataCenterManager.this.sceneItemMap.get(key) == null) {

                                List<SceneMapString> itemList = new ArrayList();
                                DataCenterManager.this.sceneItemMap.put(key, itemList);
                            }

                            DataCenterManager.this.sceneItemMap.get(key).clear();

                            // Makes sure the index of the table just received has a list even when
                            // that index is not a life or security tab.
                            if (DataCenterManager.this.sceneItemMap.get(index) == null) {


                                List<SceneMapString> itemList = new ArrayList();
                                DataCenterManager.this.sceneItemMap.put(index, itemList);
                            }

                            if (scene.sceneReponse.size() != 0) {


                                for (RoomDeviceInfo mRoomDeviceInfo : scene.sceneReponse) {

                                    SceneMapString mSceneMapString1 = new SceneMapString();
                                    // Each response entry is wrapped in a new RoomDeviceInfo, with
                                    // sortOrder taken from its delay seconds and label from its
                                    // description, and the list is re-sorted after every add.
                                    mSceneMapString1.device = new RoomDeviceInfo(mRoomDeviceInfo);
                                    mSceneMapString1.sortOrder = mRoomDeviceInfo.getDelaySeconds();
                                    mSceneMapString1.label = mRoomDeviceInfo.getDescriptionText();


                                    DataCenterManager.this.sceneItemMap.get(key).add(mSceneMapString1);


                                    Collections.sort(DataCenterManager.this.sceneItemMap.get(key));
                                }
                            }


                        }
                    }
                }

                if (DataCenterManager.getInstance().sceneHandler != null) {
                    DataCenterManager.getInstance().sceneHandler.sendEmptyMessage(110);
                }

                // lifeSceneCount is refreshed from lifeSceneList, while securityCount is set to
                // the size of sceneTabMap, which includes the four synthetic tabs; for example six
                // stored scenes give securityCount 10.
                DataCenterManager.this.lifeSceneCount = DataCenterManager.this.lifeSceneList.size();


                SerializableDataUtil.saveDataCenter(DataCenterManager.getInstance());
                DataCenterManager.this.securityCount = DataCenterManager.this.sceneTabMap.size();
                LogHelper.tipOutPut(getClass().getSimpleName(), "have new securityhandler ---> change datacenter  ***场景完成 mSceneList.size()=" + DataCenterManager.this.sceneTabMap.size());
            }


            // Fills sensorInfoListNew, the list read by the New sensor getters, without expanding
            // channels; backid 1 empties it. Its finish does the same bookkeeping as
            // getDeviceNoStatuecallback, including a deviceCount taken from sensorInfoList.
            public void getMultiChannelDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType msg, boolean isfinish) {
                if (isfinish) {
                    DataCenterManager.getInstance().deviceChanged = false;

                    DataCenterManager.this.sortIrKeyRoom();
                    if (DataCenterManager.getInstance().deviceHandler != null) {
                        DataCenterManager.getInstance().deviceHandler.sendEmptyMessage(101);
                    } else {
                        LogHelper.tipOutPut(getClass().getSimpleName(), "have new roomData ---> change UPDATA_DEVICEDATA 获取UPDATA_DEVICEDATA完成 handler===null" + DataCenterManager.this.dataCenterName);
                    }

                    DataCenterManager.this.deviceCount = DataCenterManager.this.sensorInfoList.size();
                    DataCenterManager.this.locationData.sensorListVersion = DataCenterManager.this.serverData.sensorListVersion;
                    SerializableDataUtil.saveDataCenter(DataCenterManager.getInstance());
                } else {
                    if (msg.backid == 1) {
                        DataCenterManager.this.sensorInfoListNew.clear();
                    }
                    DataCenterManager.this.sensorInfoListNew.add(msg);
                }
            }


            // Presets stream in marked responseType 3 (expanded device channels use 1);
            // sourceIndex 1 empties presetList. The finish posts 108 if presetHandler is set,
            // records presetCount, copies presetListVersion and saves.
            public void getAllPreset(RoomDeviceInfo msg, boolean isfinish) {
                if (isfinish) {

                    DataCenterManager.getInstance().presetChanged = false;
                    if (DataCenterManager.getInstance().presetHandler != null) {
                        DataCenterManager.getInstance().presetHandler.sendEmptyMessage(108);
                    }
                    DataCenterManager.this.presetCount = DataCenterManager.this.presetList.size();
                    LogHelper.tipOutPut(getClass().getSimpleName(), "have new preset sensor ---> change 获取预置位数据完成 DataCenterName" + DataCenterManager.this.dataCenterName);
                    DataCenterManager.this.locationData.presetListVersion = DataCenterManager.this.serverData.presetListVersion;
                    SerializableDataUtil.saveDataCenter(DataCenterManager.getInstance());
                } else {
                    if (msg != null) {
                        if (msg.sourceIndex == 1) {
                            DataCenterManager.this.presetList.clear();
                        }

                        msg.responseType = 3;
                        DataCenterManager.this.presetList.add(msg);
                    }
                    LogHelper.tipOutPut(getClass().getSimpleName(), "have new preset sensor ---> change " + msg.deviceName + " state=" + msg.status);
                }
            }
        });
    }


    /**
     * Builds a label for a scene target. A preset target takes the name of the first preset whose
     * status equals its own. An IR-key target reads bits 8 to 15 of its status as a remote's
     * tabIndex: status 0x0305 selects tabIndex 3 and yields remoteName-keyName. With no match, or
     * for other targets, the target's own deviceName is returned.
     */
    public final String getDeviceDisplayName(RoomDeviceInfo mRoomDeviceInfo) {
        if (mRoomDeviceInfo.isSensorMode) {
            for (int j = 0; j < this.presetList.size(); j++) {
                RoomDeviceInfo preset = this.presetList.get(j);
                LogHelper.d(" isPreset isPreset isPreset   index=" + mRoomDeviceInfo.deviceIndex + "   mRoomDeviceInfo.iskey =" + preset.isIrKey + "   ispreset = " + preset.isSensorMode + "   mRoomDeviceInfo.deviceIndex=" + preset.deviceIndex + "    Name = " + preset.deviceName + "   bStatus=" + preset
                        .status + "   bStatus=" + mRoomDeviceInfo.status);

                if (preset.status == mRoomDeviceInfo.status) {
                    return preset.deviceName;
                }
            }
        } else if (mRoomDeviceInfo.isIrKey) {
            // irKeyInfoList grows while a remote listing streams in; irKeyDeviceList is rebuilt
            // from it only when the listing finishes, so the bound is taken from the list read.
            for (int j = 0; j < this.irKeyDeviceList.size(); j++) {
                RoomDeviceInfo remote = this.irKeyDeviceList.get(j);
                LogHelper.d(" key key key key index=" + mRoomDeviceInfo.deviceIndex + "   mRoomDeviceInfo.iskey =" + remote.isIrKey + "   ispreset = " + remote.isSensorMode + "   mRoomDeviceInfo.deviceIndex=" + remote.tabIndex + "    Name = " + remote.deviceName + "   bStatus=" + remote
                        .status + "   bStatus=" + mRoomDeviceInfo.status);

                if (remote.tabIndex == (mRoomDeviceInfo.status >>> 8 & 0xFF)) {
                    return remote.deviceName + "-" + mRoomDeviceInfo.keyName;
                }
            }
        }
        return mRoomDeviceInfo.deviceName;
    }

    /**
     * Copies the room (defence index) and name of each type-20 sensor onto every IR key with the
     * same sensor index. It runs at the end of both the device and the remote listings, so
     * whichever finishes last completes the link. Cost grows as sensors times keys.
     */
    public final void sortIrKeyRoom() {
        LogHelper.tipOutPut(getClass().getSimpleName(), "sorting irkey room");

        for (int i = 0; i < this.sensorInfoList.size(); i++) {

            if (this.sensorInfoList.get(i).getbSensorType() == 20) {
                for (int j = 0; j < this.irKeyInfoList.size(); j++) {
                    if (this.irKeyInfoList.get(j).getbSensorIndex() == this.sensorInfoList.get(i)
                            .getbSensorIndex()) {

                        this.irKeyInfoList.get(j).setbDefenceIndex(this.sensorInfoList.get(i)
                                .getbDefenceIndex());

                        this.irKeyInfoList.get(j).hongwaiName = this.sensorInfoList
                                .get(i).getNameStr();
                    }
                }
            }
        }
    }

    public void release() {
    }

    /**
     * Not a pure query: each call raises refreshAll and returns true. Placed first in a condition,
     * it makes the whole condition true, so getters that begin with it always take their refetch
     * path and return null.
     */
    public boolean markRefreshAll() {
        this.refreshAll = true;
        return true;
    }

    /**
     * Installs the given instance as the singleton and re-registers both callbacks on it, so
     * snapshots and streamed results reach it. markRefreshAll and the mCM assignment act on the
     * receiver, not on the new instance; the new instance's refreshAll is set from
     * markRefreshAll's result, which is true.
     */
    public void resetInstance(DataCenterManager mDataCenterData) {
        instance = mDataCenterData;

        if (mDataCenterData != null) {
            instance.registerSensorCallback();
            instance.refreshAll = markRefreshAll();
            instance.registerSaveCallback();

            this.mCM = ChannelManagement.getInstance();
        } else {
            DataCenterManager md = new DataCenterManager();
            md.refreshAll = markRefreshAll();
            md.registerSensorCallback();
            md.registerSaveCallback();

            this.mCM = ChannelManagement.getInstance();
        }
        LogHelper.d("set Manager Data " + instance);
    }

    /**
     * Starts a room listing for the current gateway. The flag becomes fromPush, so a pushed change
     * keeps roomChanged true until getRoomcallback finishes. roomList is emptied after the request
     * is issued; the callback also empties it when the first room arrives.
     */
    public void fetchRoomData(boolean fromPush) {
        if (this.roomList == null) this.roomList = new ArrayList<>();
        this.roomChanged = fromPush;
        ChannelManagement.getInstance().getAllRoom(Constants.currentGatewayInfoUID);
        this.roomList.clear();
        LogHelper.d("数据获取，getRoomData");
    }

    /**
     * Starts both device listings, the channel-expanded one and the New one. The lists are not
     * emptied here; each callback empties its own lists when backid 1 arrives.
     */
    public void fetchDeviceData(boolean fromPush) {
        if (this.sensorInfoList == null) {
            this.sensorInfoList = new ArrayList<>();
        }
        if (this.sensorInfoListNew == null) {
            this.sensorInfoListNew = new ArrayList<>();
        }
        if (this.roomDeviceList == null) this.roomDeviceList = new ArrayList<>();
        if (this.alarmDeviceList == null) this.alarmDeviceList = new ArrayList<>();
        this.deviceChanged = fromPush;
        ChannelManagement.getInstance().getAllDeviceFromAllRoom_NoState(Constants.currentGatewayInfoUID);
        ChannelManagement.getInstance().getAllDeviceFromAllRoom_NoStateNew(Constants.currentGatewayInfoUID);
        LogHelper.d("数据获取，getDeviceData");
    }

    /**
     * The key list is emptied before the request and again by the callback on sourceIndex 1, so
     * keys from an older listing cannot mix with the new one.
     */
    public void fetchIrKeyData(boolean fromPush) {
        if (this.irKeyInfoList == null) this.irKeyInfoList = new ArrayList<>();
        this.irKeyInfoList.clear();
        this.irKeyChanged = fromPush;
        ChannelManagement.getInstance().getAllRemoteControler(Constants.currentGatewayInfoUID);
    }

    /**
     * The life, security, timed and chain fetches empty their list here because getTablecallback
     * only appends; the list is then rebuilt solely from the items that arrive.
     */
    public void fetchLifeSceneData(boolean fromPush) {
        if (this.lifeSceneList == null) this.lifeSceneList = new ArrayList<>();
        this.lifeSceneList.clear();
        this.lifeSceneChanged = fromPush;
        ChannelManagement.getInstance().getLifeSceneTable(Constants.currentGatewayInfoUID);
    }

    public void fetchSecuritySceneData(boolean fromPush) {
        if (this.securitySceneList == null) this.securitySceneList = new ArrayList<>();
        this.securitySceneList.clear();
        this.securityChanged = fromPush;
        ChannelManagement.getInstance().getSecuritySceneTable(Constants.currentGatewayInfoUID);
    }

    /**
     * cameraSensorInfoList is created only together with a null cameraList and is not cleared
     * here; getCameraInRoomListback empties both when sourceIndex 1 arrives.
     */
    public void fetchCameraData(boolean fromPush) {
        if (this.cameraList == null) {
            this.cameraList = new ArrayList<>();
            this.cameraSensorInfoList = new ArrayList<>();
        }
        this.cameraList.clear();
        this.cameraChanged = fromPush;
        ChannelManagement.getInstance().getAllCameraInGateway(Constants.currentGatewayInfoUID);
        LogHelper.d("数据获取，getCameraData");
    }

    /**
     * Uses mCM rather than ChannelManagement.getInstance(), so on a deserialized instance
     * ensureChannelManagement must have run first.
     */
    public void fetchPresetData(boolean fromPush) {
        if (this.presetList != null) {
            this.presetList.clear();
        } else {
            this.presetList = new ArrayList<>();
        }
        this.presetList.clear();
        this.presetChanged = fromPush;
        this.mCM.getPresetList(Constants.currentGatewayInfoUID);
        LogHelper.d("数据获取，getPresetList");
    }

    public void fetchTimetaskSceneData(boolean fromPush) {
        if (this.timetaskSceneList == null) this.timetaskSceneList = new ArrayList<>();
        this.timetaskSceneList.clear();
        LogHelper.tipOutPut(getClass().getSimpleName(), "have new  sceneData ---> change datacenter 获取定时任务 ");
        this.timetaskChanged = fromPush;
        ChannelManagement.getInstance().getTimeTaskSceneTable(Constants.currentGatewayInfoUID);
    }

    public void fetchChainTaskSceneData(boolean fromPush) {
        if (this.chainTaskSceneList == null) this.chainTaskSceneList = new ArrayList<>();
        this.chainTaskSceneList.clear();
        LogHelper.tipOutPut(getClass().getSimpleName(), "have new  sceneData ---> change datacenter 获取联动任务 ");
        this.chainTaskChanged = fromPush;
        ChannelManagement.getInstance().getChainTaskSceneTable(Constants.currentGatewayInfoUID);
    }


    /**
     * Requests one life scene's table when refreshAll is set or its local and server versions
     * differ. Indexes 253 and 254 are ignored. The index must have a tab in sceneTabMap, and on
     * the version path an entry in both version maps. When the tab's getIntIndex differs from
     * checkindex and locationData is null, targets are requested by the tab's bIndex instead.
     */
    public void checkLifeSceneTarget(int checkindex) {
        LogHelper.tipOutPut(getClass().getSimpleName(), "校验生活场景触发目标 checkindex:" + checkindex);
        if (checkindex != 253 && checkindex != 254) {
            SceneTabInfo sceneTab = this.sceneTabMap.get(checkindex);
            if (sceneTab.getIntIndex() == checkindex) {
                if (this.refreshAll || (this.locationData != null &&
                        this.localSceneIndexMap.get(checkindex) != null &&


                        this.localSceneIndexMap.get(checkindex).getDwSceneIndexVersion() !=


                        this.serverSceneIndexMap.get(checkindex).getDwSceneIndexVersion())) {

                    ensureChannelManagement();
                    requestSceneTable(checkindex);

                    LogHelper.tipOutPut(getClass().getSimpleName(), "have new lifesceneData ---> change datacenter 获取场景目标:" + sceneTab
                            .getName() + "   bSceneContent[checkindex]=" +


                            this.localSceneIndexMap.get(checkindex).getDwSceneIndexVersion() + "   bSceneContent_new[checkindex]=" +


                            this.serverSceneIndexMap.get(checkindex).getDwSceneIndexVersion() + "   locationData.bSceneContent[checkindex]  " +


                            this.locationData.sceneIndexMap.get(checkindex).getDwSceneIndexVersion());
                } else {
                    LogHelper.tipOutPut(getClass().getSimpleName(), "校验生活场景触发目标 异常，不获取数据");
                }
            } else if (this.locationData == null) {
                this.mCM.getSceneTableTarget(Constants.currentGatewayInfoUID, sceneTab.getbIndex());
            }
        }
    }


    /**
     * Returns null without a request when no gateway is selected. Otherwise the refetch condition
     * holds on every call because markRefreshAll returns true, so rooms are requested and null
     * returned; callers read the list later through getCachedRoomList once 100 is posted. The
     * remaining operands name the other stale cases: a null or flagged list, a count mismatch, an
     * empty list, or a first room whose index low byte is 255.
     */
    public List<RoomInfo> getAllRooms() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllRoom");

        if (markRefreshAll() || this.roomList == null ||


                this.roomChanged || (this.roomList != null && this.roomCount != this.roomList
                .size()) || (this.roomList != null && this.roomList.size() == 0) || (this.roomList != null && (this.roomList
                .get(0).getRoomIndex() & 0xFF) == 255)) {
            if (Constants.currentGatewayInfoUID != null) {
                this.mCM.getAllRoom(Constants.currentGatewayInfoUID);
            }
            LogHelper.tipOutPut(getClass().getSimpleName(), "getAllRoom   allRoom == null ||  this.isChangedRoomData =" + this.roomChanged);
            // A new list object replaces the old one, so lists handed out earlier are not touched
            // by the coming callbacks, which add to the field's new list.
            this.roomList = new ArrayList<>();
            return null;
        }
        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllRoom   allRoo Size =" + this.roomList.size() + "   allRoom" + this.roomList);

        return this.roomList;
    }

    /**
     * Returns the list as it stands, possibly partly filled while a listing is streaming; no
     * request is made.
     */
    public List<RoomInfo> getCachedRoomList() {
        ensureChannelManagement();

        return this.roomList;
    }

    /**
     * Same pattern as getAllRooms for channel entries: it always requests the NoState listing and
     * swaps in new empty device, sensor and alarm lists before returning null. Only the NoState
     * request is sent, so sensorInfoListNew is not refreshed by this call.
     */
    public List<RoomDeviceInfo> getAllRoomDevices() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllRoomDevices_NoState");
        if (markRefreshAll() || this.roomDeviceList == null ||



                this.deviceChanged || (this.sensorInfoList != null && this.deviceCount != this.sensorInfoList
                        .size()) || (this.sensorInfoList != null &&
                this.sensorInfoList
                        .size() == 0)) {

            this.mCM.getAllDeviceFromAllRoom_NoState(Constants.currentGatewayInfoUID);
            this.roomDeviceList = new ArrayList<>();
            this.sensorInfoList = new ArrayList<>();
            this.alarmDeviceList = new ArrayList<>();
            LogHelper.tipOutPut(getClass().getSimpleName(), "getAllRoomDevices_NoState nodb ||allRoomDevices_CanCtl == null || this.isChangedRoomDevicesData ");
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "allRoomDevices_NoState  size =" + this.roomDeviceList.size());

        return this.roomDeviceList;
    }


    /**
     * Staleness is judged on sensorInfoList and deviceCount, yet the request and the returned list
     * are the New variant, and only sensorInfoListNew is replaced.
     */
    public List<AVIOCTRLDEFs.sSensorInfoType> getAllSensorDevicesNew() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllRoomDevices_NoState");
        if (markRefreshAll() || this.roomDeviceList == null ||



                this.deviceChanged || (this.sensorInfoList != null && this.deviceCount != this.sensorInfoList
                        .size()) || (this.sensorInfoList != null &&
                this.sensorInfoList
                        .size() == 0)) {


            this.mCM.getAllDeviceFromAllRoom_NoStateNew(Constants.currentGatewayInfoUID);
            this.sensorInfoListNew = new ArrayList<>();
            LogHelper.tipOutPut(getClass().getSimpleName(), "getAllRoomDevices_NoState nodb ||allRoomDevices_CanCtl == null || this.isChangedRoomDevicesData ");
            return null;
        }


        LogHelper.tipOutPut(getClass().getSimpleName(), "allRoomDevices_NoState  size =" + this.roomDeviceList.size());
        return this.sensorInfoListNew;
    }

    /**
     * Returns the current list without refreshing it, and null only when no gateway is selected.
     */
    public List<RoomDeviceInfo> getCachedRoomDevices() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllRoomDevices_NoState byHander");

        return this.roomDeviceList;
    }


    public List<AVIOCTRLDEFs.sSensorInfoType> getCachedSensorDevicesNew() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllRoomDevices_NoState byHander");

        return this.sensorInfoListNew;
    }

    /**
     * Alarm entries come from the same NoState listing as room devices, so a refetch here also
     * swaps in new room-device and sensor lists.
     */
    public List<RoomDeviceInfo> getAllAlarmDevices() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "allRoomDevices_Alarm");

        if (markRefreshAll() || this.alarmDeviceList == null || this.deviceChanged || (this.sensorInfoList != null &&

                this.deviceCount != this.sensorInfoList.size()) || (this.sensorInfoList != null &&
                this.sensorInfoList
                        .size() == 0)) {
            this.mCM.getAllDeviceFromAllRoom_NoState(Constants.currentGatewayInfoUID);
            this.roomDeviceList = new ArrayList<>();
            this.sensorInfoList = new ArrayList<>();
            this.alarmDeviceList = new ArrayList<>();
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "allRoomDevices_Alarm  size =" + this.alarmDeviceList.size());

        return this.alarmDeviceList;
    }

    public List<RoomDeviceInfo> getCachedAlarmDevices() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }


        LogHelper.tipOutPut(getClass().getSimpleName(), "byHander allRoomDevices_Alarm");

        return this.alarmDeviceList;
    }

    /**
     * Unlike the other getAll methods, this one does not check the gateway UID before requesting
     * presets.
     */
    public List<RoomDeviceInfo> getAllPresets() {
        ensureChannelManagement();

        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllPreset");

        if (markRefreshAll() || this.presetList == null ||


                this.presetChanged || (this.presetList != null && this.presetCount != this.presetList
                        .size()) || (this.presetList != null &&
                this.presetList
                        .size() == 0)) {

            this.mCM.getPresetList(Constants.currentGatewayInfoUID);
            this.presetList = new ArrayList<>();

            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "allpreset  size =" + this.presetList.size());

        return this.presetList;
    }

    public List<RoomDeviceInfo> getCachedPresets() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }


        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllPreset  byHander");

        return this.presetList;
    }

    /**
     * Same refetch path as the other getters; both camera lists are swapped together so they stay
     * parallel.
     */
    public List<DeviceInfo> getAllCameras() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }


        LogHelper.tipOutPut(getClass().getSimpleName(), "getCameraList");

        if (markRefreshAll() || this.cameraList == null || this.cameraChanged || (this.cameraList != null &&

                this.cameraCount != this.cameraList.size()) || (this.cameraList != null && this.cameraList
                .size() == 0)) {
            if (Constants.currentGatewayInfoUID != null) {
                this.mCM.getAllCameraInGateway(Constants.currentGatewayInfoUID);
            }

            LogHelper.tipOutPut(getClass().getSimpleName(), "getCameraList  cameraList == null || this.isChangedCameraListData");
            this.cameraList = new ArrayList<>();
            this.cameraSensorInfoList = new ArrayList<>();
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "cameraList  size =" + this.cameraList.size());

        return this.cameraList;
    }

    public List<DeviceInfo> getCachedCameras() {
        ensureChannelManagement();

        LogHelper.tipOutPut(getClass().getSimpleName(), "getCameraList  byHander ");

        return this.cameraList;
    }

    /**
     * Staleness for the sensor-info view is judged on cameraList and cameraCount, the list it is
     * built alongside.
     */
    public List<AVIOCTRLDEFs.sSensorInfoType> getAllCameraSensorInfos() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }


        LogHelper.tipOutPut(getClass().getSimpleName(), "camerasSensorInfoTypeList");

        if (markRefreshAll() || this.cameraSensorInfoList == null || this.cameraChanged || (this.cameraList != null &&

                this.cameraCount != this.cameraList.size()) || (this.cameraList != null &&
                this.cameraList
                        .size() == 0)) {
            this.mCM.getAllCameraInGateway(Constants.currentGatewayInfoUID);
            this.cameraList = new ArrayList<>();
            this.cameraSensorInfoList = new ArrayList<>();
            return null;
        }

        return this.cameraSensorInfoList;
    }

    public List<AVIOCTRLDEFs.sSensorInfoType> getCachedCameraSensorInfos() {
        ensureChannelManagement();

        LogHelper.tipOutPut(getClass().getSimpleName(), "camerasSensorInfoTypeList  byHander");

        return this.cameraSensorInfoList;
    }

    /**
     * Does not call markRefreshAll, so it can return the cache: lifeSceneList, sorted in place,
     * once lifeSceneChanged is false and lifeSceneCount equals its size; otherwise null, with no
     * request sent here, since fetchLifeSceneData starts the listing.
     */
    public List<SceneTabInfo> getAllLifeScenes() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneListLife");

        if (this.lifeSceneList == null || this.lifeSceneChanged || (this.lifeSceneList != null &&
                this.lifeSceneCount != this.lifeSceneList
                        .size())) {
            LogHelper.tipOutPut(getClass().getSimpleName(), "return getmSceneListLife size = null");

            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "return getmSceneListLife size =" + this.lifeSceneList.size());

        Collections.sort(this.lifeSceneList);
        return this.lifeSceneList;
    }

    /**
     * screenSize is not used; the shared list is sorted in place, which reorders it for every
     * holder.
     */
    public List<SceneTabInfo> getCachedLifeScenes(int screenSize) {
        ensureChannelManagement();

        LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneListLife");

        LogHelper.tipOutPut(getClass().getSimpleName(), "return getmSceneListLife size =" + this.lifeSceneList.size());

        Collections.sort(this.lifeSceneList);
        return this.lifeSceneList;
    }

    /**
     * Rebuilds lifeSceneList from the type-0 tabs in sceneTabMap. Keys are copied first so the
     * loop reads a snapshot of the key set. Synthetic tabs (-2, -3) are inserted at the front, but
     * the final stable sort decides order, so the front insertion only affects ties under
     * SceneTabInfo's comparison.
     */
    public List<SceneTabInfo> getLifeScenesFromMap() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneListLife");
        this.lifeSceneList.clear();
        List<Integer> indexList = new ArrayList<>();
        for (Integer i : this.sceneTabMap.keySet()) {
            indexList.add(i);
        }

        for (int x = 0; x < indexList.size(); x++) {

            int key = indexList.get(x);

            SceneTabInfo scene = this.sceneTabMap.get(key);

            if (scene != null && scene.getbTabType() == 0) {

                if (key == -2 || key == -3) {
                    this.lifeSceneList.add(0, scene);
                } else {

                    this.lifeSceneList.add(scene);
                }
            }
        }
        LogHelper.tipOutPut(getClass().getSimpleName(), "return getmSceneListLife size =" + this.lifeSceneList.size());

        Collections.sort(this.lifeSceneList);
        return this.lifeSceneList;
    }


    /**
     * Builds a fresh list of life and security tabs on each call, so the caller may modify it
     * without touching the cache; the four synthetic tabs at -2 to -5 go in first, before sorting.
     */
    public List<SceneTabInfo> getLifeAndSecurityScenes() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneListLife");

        List<SceneTabInfo> list = new ArrayList<>();
        for (Integer i : this.sceneTabMap.keySet()) {
            int key = i;

            SceneTabInfo scene = this.sceneTabMap.get(key);

            if (scene != null && (scene.getbTabType() == 0 || scene
                    .getbTabType() == 1)) {

                if (key == -2 || key == -4 || key == -5 || key == -3) {

                    list.add(0, scene);
                } else {

                    list.add(scene);
                }
            }
        }

        Collections.sort(list);
        LogHelper.tipOutPut(getClass().getSimpleName(), "return getmSceneListLifeAndSecuritybyHander size =" + list.size());

        return list;
    }

    /**
     * Direct lookup; null when the index has no tab or no gateway is selected.
     */
    public SceneTabInfo getSceneTabByIndex(int index) {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneList  index=" + index);

        LogHelper.tipOutPut(getClass().getSimpleName(), "key= " + index + " and value= " + this.sceneTabMap
                .get(index) + "   getmSceneList");

        return this.sceneTabMap.get(index);
    }

    /**
     * Begins with markRefreshAll, which returns true, so this returns null on every call and sends
     * no request.
     */
    public List<SceneTabInfo> getAllSecurityScenes() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }


        LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneListSecurity");

        if (markRefreshAll() || this.securitySceneList == null || this.securityChanged || (this.securitySceneList != null &&

                this.securityCount != this.securitySceneList.size())) {

            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "return mSceneListSecurity size =" + this.securitySceneList.size());

        Collections.sort(this.securitySceneList);
        return this.securitySceneList;
    }

    /**
     * Same rebuild as getLifeScenesFromMap for type-1 tabs, including the arm tabs at -4 and -5.
     * The size logged before the loop is always 0 because the list was just cleared.
     */
    public List<SceneTabInfo> getSecurityScenesFromMap() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }

        this.securitySceneList.clear();

        LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneListSecurity");

        LogHelper.tipOutPut(getClass().getSimpleName(), "return mSceneListSecurity size =" + this.securitySceneList.size());


        List<Integer> indexList = new ArrayList<>();
        for (Integer i : this.sceneTabMap.keySet()) {
            indexList.add(i);
        }

        for (int x = 0; x < indexList.size(); x++) {

            int key = indexList.get(x);


            if (this.sceneTabMap.get(key) != null) {
                LogHelper.tipOutPut(getClass().getSimpleName(), "key= " + key + " and value= " + this.sceneTabMap
                        .get(key) + "   mSceneListSecuritygetName=  " + this.sceneTabMap
                        .get(key).getName() + "  mSceneList.get(key).type =" + this.sceneTabMap
                        .get(key).getbTabType());
            } else {
                LogHelper.tipOutPut(getClass().getSimpleName(), "key= " + key + " and value= " + this.sceneTabMap
                        .get(key));
            }

            SceneTabInfo scene = this.sceneTabMap.get(key);

            if (scene != null && scene.getbTabType() == 1) {

                if (key == -2 || key == -4 || key == -5 || key == -3) {
                    this.securitySceneList.add(0, scene);
                } else {

                    this.securitySceneList.add(scene);
                }
            }
        }

        Collections.sort(this.securitySceneList);
        return this.securitySceneList;
    }

    /**
     * Begins with markRefreshAll, so like getAllSecurityScenes it returns null on every call
     * without a request.
     */
    public List<SceneTabInfo> getAllTimetaskScenes() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }


        LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneListTimetaskList");

        if (markRefreshAll() || this.timetaskSceneList == null || this.timetaskChanged || (this.timetaskSceneList != null &&

                this.timetaskCount != this.timetaskSceneList.size())) {
            return null;
        }
        LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneListTimetaskList  size =" + this.timetaskSceneList.size());

        Collections.sort(this.timetaskSceneList);
        return this.timetaskSceneList;
    }

    /**
     * Timed tasks (type 3) have no synthetic tabs, so plain insertion followed by the sort gives
     * the order.
     */
    public List<SceneTabInfo> getTimetaskScenesFromMap() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneListTimetaskList");
        LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneListTimetaskList  size =" + this.timetaskSceneList.size());
        this.timetaskSceneList.clear();
        for (Integer i : this.sceneTabMap.keySet()) {
            int key = i;

            LogHelper.tipOutPut(getClass().getSimpleName(), "key= " + key + " and value= " + this.sceneTabMap
                    .get(key) + "   mSceneListTimetaskList");


            SceneTabInfo scene = this.sceneTabMap.get(key);

            if (scene != null && scene.getbTabType() == 3) {

                this.timetaskSceneList.add(scene);
            }
        }

        Collections.sort(this.timetaskSceneList);
        return this.timetaskSceneList;
    }

    /**
     * Requests a single table. The array has two slots but only slot 0 is filled, and the count
     * passed is 1; the last argument is 0 rather than the index, unlike requestSceneTables.
     */
    public void requestSceneTable(int sceneIndex) {
        ensureChannelManagement();
        LogHelper.tipOutPut(getClass().getSimpleName(), "mSceneList index=" + sceneIndex);

        short[] sceneNo = new short[2];
        for (short i = 0; i < 1; i++) {
            sceneNo[i] = (short) sceneIndex;
        }
        ChannelManagement.getInstance().getAllSceneTableWithRespone(Constants.currentGatewayInfoUID, 1, sceneNo, 0);
    }

    /**
     * Packs the indexes into shorts and requests them in one call, passing the count and the last
     * index. Example: [3, 7, 9] gives sceneNo {3, 7, 9}, count 3 and last 9. Indexes above 32767
     * wrap when narrowed to short. An empty list returns before the request, though the empty
     * array is still built.
     */
    public void requestSceneTables(ArrayList<Integer> scenelist) {
        ensureChannelManagement();
        LogHelper.tipOutPut(getClass().getSimpleName(), "mSceneList");

        short[] sceneNo = new short[scenelist.size()];
        for (short i = 0; i < scenelist.size(); i++) {
            sceneNo[i] = scenelist.get(i).shortValue();
        }

        if (scenelist.size() == 0) {
            return;
        }

        ChannelManagement.getInstance().getAllSceneTableWithRespone(Constants.currentGatewayInfoUID, scenelist.size(), sceneNo, scenelist
                .get(scenelist.size() - 1));
    }

    /**
     * Rebuilds chainTaskSceneList from type-2 tabs; unlike the other FromMap getters it has no
     * gateway check.
     */
    public List<SceneTabInfo> getChainTaskScenesFromMap() {
        ensureChannelManagement();

        LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneListChainTaskList");
        LogHelper.tipOutPut(getClass().getSimpleName(), "mSceneListChainTaskList  size =" + this.chainTaskSceneList.size());
        this.chainTaskSceneList.clear();
        for (Integer i : this.sceneTabMap.keySet()) {
            int key = i;

            LogHelper.tipOutPut(getClass().getSimpleName(), "key= " + key + " and value= " + this.sceneTabMap
                    .get(key) + "   mSceneListChainTaskList");

            SceneTabInfo scene = this.sceneTabMap.get(key);

            if (scene != null && scene.getbTabType() == 2) {

                this.chainTaskSceneList.add(scene);
            }
        }

        LogHelper.tipOutPut(getClass().getSimpleName(), "return getmSceneListLife size =" + this.chainTaskSceneList.size());

        Collections.sort(this.chainTaskSceneList);
        return this.chainTaskSceneList;
    }


    /**
     * Returns the live map itself; changes made by the caller alter the cache that is saved.
     */
    public Map<Integer, List<SceneMapString>> getAllSceneItemMap() {
        LogHelper.tipOutPut(getClass().getSimpleName(), "getMapList");

        return this.sceneItemMap;
    }

    /**
     * Returns cached targets only when refreshAll is false, the scene has an item list, and its
     * local and server versions match; both version maps must then hold the index. Otherwise it
     * requests the targets and returns null, and they arrive through getSceneItemcallback. Since
     * refreshAll stays true once raised, a live instance always takes the request path.
     */
    public List<SceneMapString> getSceneItemTarget(int sceneIndex) {
        ensureChannelManagement();

        LogHelper.tipOutPut(getClass().getSimpleName(), "getMapListItemTarget");

        if (!this.refreshAll && this.sceneItemMap.get(sceneIndex) != null && (this.sceneItemMap.get(sceneIndex) == null
                || this.localSceneIndexMap.get(sceneIndex).getDwSceneIndexVersion()
                == this.serverSceneIndexMap.get(sceneIndex).getDwSceneIndexVersion())) {

            LogHelper.tipOutPut(getClass().getSimpleName(), "getMapListItemTarget size = " + this.sceneItemMap
                    .get(sceneIndex).size());


            return this.sceneItemMap.get(sceneIndex);
        }

        this.mCM.getSceneTableTarget(Constants.currentGatewayInfoUID, sceneIndex);
        return null;
    }

    public List<SceneMapString> getSceneItemsCached(int sceneIndex) {
        ensureChannelManagement();

        LogHelper.tipOutPut(getClass().getSimpleName(), "getMapListItemTargetbyHander");

        return this.sceneItemMap.get(sceneIndex);
    }

    /**
     * Drops a scene's cached targets and sets both its versions to -1. The next snapshot rebuilds
     * serverSceneIndexMap with the gateway's versions, so the local -1 then differs and
     * applyServerData's diff requests the scene again, unless the gateway reports -1 itself.
     * Nothing happens when the scene has no item list.
     */
    public void clearSceneItems(int sceneIndex) {
        ensureChannelManagement();

        LogHelper.tipOutPut(getClass().getSimpleName(), "getMapListItemTarget");

        if (this.sceneItemMap.get(sceneIndex) != null) {
            this.sceneItemMap.get(sceneIndex).clear();
            this.sceneItemMap.remove(sceneIndex);

            if (this.localSceneIndexMap.get(sceneIndex) != null) {
                this.localSceneIndexMap.get(sceneIndex).setDwSceneIndexVersion(-1);
            }

            if (this.serverSceneIndexMap.get(sceneIndex) != null) {
                this.serverSceneIndexMap.get(sceneIndex).setDwSceneIndexVersion(-1);
            }
        }
    }

    /**
     * Sends a request and returns null while envInfoList is null; setEnvInfos fills it. Once set,
     * the list is returned with no further request.
     */
    public List<Env_Info> getEnvInfos() {
        ensureChannelManagement();
        if (this.envInfoList == null && this.mCM != null) {
            this.mCM.getAllEnvDevState(Constants.currentGatewayInfoUID);
            return null;
        }

        return this.envInfoList;
    }

    /**
     * Copies into the existing list when there is one, so references handed out earlier see the
     * new contents. A null argument throws from addAll.
     */
    public void setEnvInfos(List<Env_Info> list) {
        if (this.envInfoList == null) {
            this.envInfoList = new ArrayList<>();
        } else {
            this.envInfoList.clear();
        }
        this.envInfoList.addAll(list);
    }

    /**
     * Same request-then-null pattern as getEnvInfos, but without a null check on mCM before the
     * request.
     */
    public List<MsgAlarmInfo> getAlarmInfos() {
        ensureChannelManagement();
        if (this.alarmInfoList == null) {
            this.mCM.getAllDeviceAlarmInfo(Constants.currentGatewayInfoUID);
            return null;
        }

        return this.alarmInfoList;
    }

    public void setAlarmInfos(List<MsgAlarmInfo> list) {
        if (this.alarmInfoList == null) {
            this.alarmInfoList = new ArrayList<>();
        } else {
            this.alarmInfoList.clear();
        }
        this.alarmInfoList.addAll(list);
    }


    /**
     * Returns sensorInfoList only when refreshAll and deviceChanged are false, the count matches
     * and the list is non-empty. Otherwise it requests the NoState listing and swaps in new empty
     * sensor, room-device and alarm lists, returning null.
     */
    public List<AVIOCTRLDEFs.sSensorInfoType> getAllSensorDevices() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }
        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllSensorDevices");

        if (!this.refreshAll && this.sensorInfoList != null && !this.deviceChanged && (this.sensorInfoList ==
                null || this.deviceCount == this.sensorInfoList
                .size()) && (this.sensorInfoList == null ||

                this.sensorInfoList
                        .size() != 0)) {
            LogHelper.tipOutPut(getClass().getSimpleName(), "allSensorDevices  size =" + this.sensorInfoList.size());
            return this.sensorInfoList;
        }

        this.mCM.getAllDeviceFromAllRoom_NoState(Constants.currentGatewayInfoUID);
        LogHelper.tipOutPut(getClass().getSimpleName(), " nodb ||allSensorDevices == null  allSensorDevices  size =" + this.sensorInfoList.size());


        this.roomDeviceList = new ArrayList<>();
        this.alarmDeviceList = new ArrayList<>();
        this.sensorInfoList = new ArrayList<>();
        return null;
    }

    /**
     * Same test on sensorInfoList, but it returns sensorInfoListNew and requests the New listing,
     * replacing only that list.
     */
    public List<AVIOCTRLDEFs.sSensorInfoType> getAllSensorDevicesNewFast() {
        ensureChannelManagement();
        if (Constants.currentGatewayInfoUID == null) {
            return null;
        }
        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllSensorDevices");

        if (!this.refreshAll && this.sensorInfoList != null && !this.deviceChanged && (this.sensorInfoList ==
                null || this.deviceCount == this.sensorInfoList
                .size()) && (this.sensorInfoList == null ||

                this.sensorInfoList
                        .size() != 0)) {
            LogHelper.tipOutPut(getClass().getSimpleName(), "allSensorDevices  size =" + this.sensorInfoList.size());
            return this.sensorInfoListNew;
        }

        this.mCM.getAllDeviceFromAllRoom_NoStateNew(Constants.currentGatewayInfoUID);
        LogHelper.tipOutPut(getClass().getSimpleName(), " nodb ||allSensorDevices == null  allSensorDevices  size =" + this.sensorInfoList.size());


        this.sensorInfoListNew = new ArrayList<>();
        return null;
    }


    public List<AVIOCTRLDEFs.sSensorInfoType> getCachedSensorDevices() {
        ensureChannelManagement();

        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllSensorDevices");

        LogHelper.tipOutPut(getClass().getSimpleName(), "allSensorDevices  size =" + this.sensorInfoList.size());

        return this.sensorInfoList;
    }


    /**
     * Returns the New list while logging the size of sensorInfoList.
     */
    public List<AVIOCTRLDEFs.sSensorInfoType> getCachedSensorDevicesNewAlt() {
        ensureChannelManagement();

        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllSensorDevices");

        LogHelper.tipOutPut(getClass().getSimpleName(), "allSensorDevices  size =" + this.sensorInfoList.size());

        return this.sensorInfoListNew;
    }


    /**
     * Tests the refreshAll field rather than calling markRefreshAll, so it can return the cache;
     * with refreshAll raised it refetches. A refetch marks irKeyRequested and replaces
     * irKeyInfoList with a new empty list.
     */
    public List<AVIOCTRLDEFs.sSensorInfoType> getAllIrKeys() {
        ensureChannelManagement();


        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllIrKey");

        if (this.refreshAll || this.irKeyInfoList == null || this.irKeyChanged || (this.irKeyInfoList != null &&

                this.irKeyCount != this.irKeyInfoList.size()) || (this.irKeyInfoList != null &&
                this.irKeyInfoList
                        .size() == 0)) {
            this.irKeyRequested = true;
            if (Constants.currentGatewayInfoUID != null) {
                ChannelManagement.getInstance().getAllRemoteControler(Constants.currentGatewayInfoUID);
            }
            LogHelper.tipOutPut(getClass().getSimpleName(), "allIrKey   allIrKey == null ||  this.isChangedIrKeyData");
            this.irKeyInfoList = new ArrayList<>();
            return null;
        }
        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllIrKey  size =" + this.irKeyInfoList.size());

        return this.irKeyInfoList;
    }

    public List<AVIOCTRLDEFs.sSensorInfoType> getCachedIrKeys() {
        ensureChannelManagement();
        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllIrKey  byHander allIrKey.size=" + this.irKeyInfoList.size());


        return this.irKeyInfoList;
    }

    /**
     * Linear search of cameraList by uid; each entry's uid must be non-null, and a null argument
     * matches nothing.
     */
    public DeviceInfo findCameraByUid(String uid) {
        ensureChannelManagement();

        LogHelper.tipOutPut(getClass().getSimpleName(), "getCameraList");
        for (DeviceInfo dInfo : this.cameraList) {
            if (dInfo.uid.equals(uid)) {
                return dInfo;
            }
        }
        return null;
    }

    /**
     * Empties every cached list and marks each count -1 so the count checks treat all lists as
     * unloaded. localSceneIndexMap, the two snapshots, sensorInfoListNew, alarmInfoList and
     * envInfoList are left as they are. The two scene maps become HashMap, so their key iteration
     * is no longer sorted.
     */
    public void resetCaches() {
        this.roomCount = -1;
        this.deviceCount = -1;
        this.irKeyCount = -1;
        this.lifeSceneCount = -1;
        this.securityCount = -1;
        this.timetaskCount = -1;
        this.chainTaskCount = -1;
        this.cameraCount = -1;
        this.presetCount = -1;

        this.roomList = new ArrayList<>();
        this.roomDeviceCache = new ArrayList<>();
        this.roomDeviceList = new ArrayList<>();
        this.sensorInfoList = new ArrayList<>();
        this.alarmDeviceList = new ArrayList<>();
        this.irKeyInfoList = new ArrayList<>();
        this.presetList = new ArrayList<>();
        this.irKeyDeviceList = new ArrayList<>();
        this.cameraList = new ArrayList<>();
        this.cameraSensorInfoList = new ArrayList<>();
        this.lifeSceneList = new ArrayList<>();
        this.securitySceneList = new ArrayList<>();
        this.timetaskSceneList = new ArrayList<>();
        this.chainTaskSceneList = new ArrayList<>();
        this.sceneItemMap = new HashMap();
        this.sceneTabMap = new HashMap();
    }

}
