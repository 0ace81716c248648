/*
 * Holds one room entry: a device, IR key, sensor or scene target. It is built from scene target
 * data, IR key tab info, sensor info or a device info, or copied from another instance. The
 * scene-target constructors split the packed status int into an on/off low byte and a channel-bit
 * high byte. applyChannelCode can then rewrite sensorType, deviceKind and channel when the low
 * byte is one of six channel codes. The delay is stored as hours, minutes and seconds, and
 * getDelaySeconds recombines them for the comparator and the text builders, which render on/off,
 * arm/disarm and channel labels from sensorType, channel and isOpen.
 */
package com.sylato.calvanix.bean;

import com.calvanix.bean.SceneTargetData;
import com.calvanix.bean.sIrkeyTabInfoType;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.sylato.calvanix.util.DateUtils;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomDeviceInfo implements Serializable, Cloneable {
   public static final long serialVersionUID = 1L;
   /**
    * Set true only by the int-argument constructor.
    */
   public boolean isDefault = false;
   public int roomIndex;
   public int deviceIndex;
   public int deviceKind;
   public String deviceName;
   public int channel;
   public boolean hasOutput;
   // High byte: channel bits; low byte: on/off state or channel code
   public int status;
   /**
    * Low byte of the last code passed to applyChannelCode, or the value copied by the copy
    * constructor.
    */
   public int rawStatus;
   public int statusFlags;
   public int responseType;
   public int sensorType;
   public int sourceIndex = -1;
   /**
    * Starts empty; getPrefixWithDash appends a dash only when it is non-empty.
    */
   public String prefix = "";
   public String remark = "";
   public int sensorIndex;
   public int tabType;
   public int tabIndex;
   public int keyCode;
   public String keyName;
   public int tabItemIndex;
   public int presetIndex;
   public int repeatCount = 1;
   public String altName;
   public boolean isOpen;
   public boolean hasBit1;
   public boolean hasBit2;
   public boolean hasBit3;
   public int[] slotValues = new int[4];
   public int extraValue;
   public int extraIndexA;
   public int extraIndexB;
   public int extraD;
   public int extraE;
   public boolean extraSwitch;
   public boolean extraFlag;
   public int targetExtraFlag;
   public int[] triggerStates = new int[1];
   public int sceneActiveId;
   public boolean isValid;
   /**
    * With delayMinutes and delaySeconds, the split form of one delay in seconds; getDelaySeconds
    * joins them back.
    */
   public int delayHours;
   public int delayMinutes;
   public int delaySeconds;
   public boolean isCollected;
   public int endTime;
   public int enableEndTime;
   public String extraInfo = "";
   public String extraText = "";
   public int roomIndexRaw;
   public boolean isLocked = false;
   public boolean isRemote = false;
   /**
    * Stays -1 unless the five-argument constructor sets it.
    */
   public int sourceId = -1;
   public boolean isSensorMode = false;
   public boolean isIrKey = false;
   public int delayState;
   public List<IRKey> irKeys;
   public boolean isRoomDevice;
   public List<RoomDeviceInfo> children;
   public static final int BYTE_SHIFT_8 = 8;
   public static final int BYTE_SHIFT_16 = 16;
   public static final int LOW_5_BIT_MASK = 31;
   /**
    * Channel codes step by 32, so code n*32 maps to channel n-1 in applyChannelCode; 192 is the
    * largest and gives channel 5.
    */
   public static final int CHANNEL_1_CODE = 32;
   public static final int CHANNEL_2_CODE = 64;
   public static final int CHANNEL_3_CODE = 96;
   public static final int CHANNEL_4_CODE = 128;
   public static final int CHANNEL_5_CODE = 160;
   public static final int CHANNEL_6_CODE = 192;

   /**
    * Builds a placeholder entry: isDefault is true, the response type is TYPE_TWO, and every other
    * field keeps its default.
    */
   public RoomDeviceInfo(int marker) {
      this.isSensorMode = false;
      this.isIrKey = false;
      this.isDefault = true;
      this.responseType = SCENE_REPONSE_TYPE_ENUM.TYPE_TWO;
   }

   public RoomDeviceInfo() {
   }

   /**
    * Packs statusHigh into bits 8..15 and statusLow into the low byte, e.g. (3, 1) gives 0x0301 =
    * 769; both must be in 0..255 or they overlap. flags is stored as both statusFlags and
    * delaySeconds.
    */
   public RoomDeviceInfo(String name, int index, int statusHigh, int statusLow, int flags, boolean isIrKey) {
      this.deviceName = name;
      this.deviceIndex = index;
      this.status = (statusHigh << 8) | statusLow;
      this.statusFlags = flags;
      this.isIrKey = isIrKey;
      this.delaySeconds = flags;
   }

   public RoomDeviceInfo(int deviceIndex, int roomIndex, String deviceName, int deviceKind) {
      this.deviceIndex = deviceIndex;
      this.roomIndex = roomIndex;
      this.deviceName = deviceName;
      this.deviceKind = deviceKind;
   }

   /**
    * Marks a remote entry: isRemote is true, deviceKind is TYPE_IR_KEY and sensorType is fixed at
    * 7.
    */
   public RoomDeviceInfo(int sourceId, int roomIndex, String deviceName, int sensorType, boolean param5) {
      this.sourceId = sourceId;
      this.roomIndex = roomIndex;
      this.deviceName = deviceName;
      this.isRemote = true;
      this.deviceKind = RoomDeviceInfo.DEVICE_ADAPTERDEVICE_TYPE.TYPE_IR_KEY;
      this.sensorType = 7;
   }

   /**
    * Decodes a scene target: the delay comes from slot 0, the channel comes from the high status
    * byte, and the response type then chooses how status is reinterpreted.
    */
   public RoomDeviceInfo(SceneTargetData t) {
      this.deviceIndex = t.getbResponeIndex();
      this.deviceName = t.getName();
      this.isValid = true;
      this.status = t.getbStatus();
      this.tabItemIndex = t.getbItemIndex();
      this.responseType = t.stSceneReponseType;
      int sec = t.getbDelaySec(0);
      // The result is read as [hours, minutes, seconds].
      int[] timeArray = DateUtils.secToTimeArry(sec);
      this.delayHours = timeArray[0];
      this.delayMinutes = timeArray[1];
      this.delaySeconds = timeArray[2];
      // Taken from the whole low byte before any branch below narrows status.
      this.hasOutput = (this.status & 255) > 0;
      int channelBits = this.status >> 8 & 255;

      // The highest set bit among the low four bits selects the channel
      for (int i = 0; i < 4; ++i) {
         if ((channelBits >> i & 1) == 1) {
            this.channel = i;
         }
      }

      // For TYPE_FOUR the low status byte is the key code and the high byte is the tab index, e.g.
      // 0x0215 gives keyCode 21 and tabIndex 2; status itself keeps both bytes.
      if ((this.responseType = t.stSceneReponseType) == SCENE_REPONSE_TYPE_ENUM.TYPE_FOUR) {
         this.keyCode = t.getbStatus() & 255;
         this.tabIndex = t.getbStatus() >>> 8 & 255;
         this.tabType = t.getbIrListType();
         this.isIrKey = true;
         this.responseType = SCENE_REPONSE_TYPE_ENUM.TYPE_FOUR;
         this.deviceName = this.deviceName + "-" + this.keyName;
      } else if (this.responseType == SCENE_REPONSE_TYPE_ENUM.TYPE_THREE) {
         this.isSensorMode = true;
         this.isIrKey = false;
         this.responseType = SCENE_REPONSE_TYPE_ENUM.TYPE_THREE;
         // Types three and two keep only the low byte in status; the channel was already taken
         // from the high byte above.
         this.status = t.getbStatus() & 255;
      } else if (this.responseType == SCENE_REPONSE_TYPE_ENUM.TYPE_TWO) {
         this.isSensorMode = false;
         this.isIrKey = false;
         this.status = t.getbStatus() & 255;
      }

      // isOpen and hasBit1..3 always read the raw getbStatus, not the possibly masked status
      // field.
      this.isOpen = (t.getbStatus() & 255) > 0;
      // hasBit1..hasBit3 mirror bits 1..3 of the raw status, e.g. 0x0A sets hasBit1 and hasBit3.
      if ((t.getbStatus() >>> 1 & 1) == 1) {
         this.hasBit1 = true;
      } else {
         this.hasBit1 = false;
      }

      if ((t.getbStatus() >>> 2 & 1) == 1) {
         this.hasBit2 = true;
      } else {
         this.hasBit2 = false;
      }

      if ((t.getbStatus() >>> 3 & 1) == 1) {
         this.hasBit3 = true;
      } else {
         this.hasBit3 = false;
      }

      this.sensorType = t.getSensorType();
      // Set for every response type; applyChannelCode below may replace it with TYPE_SENSOR.
      this.deviceKind = DEVICE_ADAPTERDEVICE_TYPE.TYPE_IR_KEY;
      this.delayState = 0;
      this.enableEndTime = t.getFgEnableEndTime();
      this.endTime = t.getEndTime();
      // Acts only when the branch above set neither isIrKey nor isSensorMode, so TYPE_FOUR and
      // TYPE_THREE targets keep deviceKind TYPE_IR_KEY.
      this.applyChannelCode(this.status);
      LogHelper.d("", "初始化触发目标  RoomDeviceInfo deviceIndex:" + this.deviceIndex + "    rdi.deviceName =" + this.deviceName + "    rdi.originalType =" + this.sensorType + "    rdi.channel =" + this.channel + "    rdi.isOpen =" + this.isOpen + "   deviceIndex.channel = " + ((this.deviceIndex >> 8) & 255) + "  targetIntabIndex =" + this.tabItemIndex + ", status = " + t.getbStatus() + ", tabIndex = " + t.getbItemIndex() + ", keyCode = " + this.keyCode + ", tabType = " + this.tabType + "   mSceneTargetData.stSceneReponseType=" + t.stSceneReponseType + "   keyName=" + this.keyName + " , fgEnableEndTime = " + this.enableEndTime + " , dwEndTime = " + this.endTime);
   }

   /**
    * Folds extraIndex into bits 8..15 of deviceIndex and reads the delay from that slot. For
    * example, response index 5 with extraIndex 2 gives 0x0205 = 517. The IR key and sensor cases
    * are chosen by sensorType 20 and 24, not by the response type.
    */
   public RoomDeviceInfo(SceneTargetData t, int extraIndex) {
      this.deviceIndex = t.getbResponeIndex() | extraIndex << 8;
      this.deviceName = t.getName();
      this.isValid = true;
      this.status = t.getbStatus();
      this.tabItemIndex = t.getbItemIndex();
      // Tests the whole status, so a value with only channel bits set, e.g. 0x0100, still counts
      // as output.
      this.hasOutput = t.getbStatus() > 0;
      int channelBits = t.getbStatus() >> 8 & 255;

      // Same scan as the one-argument form, e.g. status 0x0501 gives channelBits 5, with bits 0
      // and 2 set, so channel ends at 2.
      for (int i = 0; i < 4; ++i) {
         if ((channelBits >> i & 1) == 1) {
            this.channel = i;
         }
      }

      if (t.getSensorType() == 20) {
         this.keyCode = t.getbStatus() & 255;
         this.tabType = t.getbIrListType();
         this.isIrKey = true;
         this.deviceName = this.deviceName + "-" + this.keyName;
      } else if (t.getSensorType() == 24) {
         this.isSensorMode = true;
         this.status = t.getbStatus() & 255;
      }

      // Reads the status bit at the channel position, e.g. status 0x0404 gives channel 2, and bit
      // 2 is set, so isOpen is true.
      this.isOpen = (t.getbStatus() >>> this.channel & 1) == 1;
      if ((t.getbStatus() >>> 1 & 1) == 1) {
         this.hasBit1 = true;
      } else {
         this.hasBit1 = false;
      }

      if ((t.getbStatus() >>> 2 & 1) == 1) {
         this.hasBit2 = true;
      } else {
         this.hasBit2 = false;
      }

      if ((t.getbStatus() >>> 3 & 1) == 1) {
         this.hasBit3 = true;
      } else {
         this.hasBit3 = false;
      }

      int[] delayParts = DateUtils.secToTimeArry(t.getbDelaySec(extraIndex));
      this.delayHours = delayParts[0];
      this.delayMinutes = delayParts[1];
      this.delaySeconds = delayParts[2];
      this.sensorType = t.getSensorType();
      this.deviceKind = DEVICE_ADAPTERDEVICE_TYPE.TYPE_IR_KEY;
      this.delayState = 0;
      if (!this.isIrKey && !this.isSensorMode) {
         this.applyChannelCode(this.status);
      }

      LogHelper.d("", "RoomDeviceInfo deviceIndex:" + this.deviceIndex + "    rdi.deviceName =" + this.deviceName + "    rdi.originalType =" + this.sensorType + "    rdi.channel =" + this.channel + "    rdi.isOpen =" + this.isOpen + "   deviceIndex.channel = " + ((this.deviceIndex >> 8) & 255) + "  targetIntabIndex =" + this.tabItemIndex + ", status = " + t.getbStatus() + ", tabIndex = " + t.getbItemIndex() + ", keyCode = " + this.keyCode + ", tabType = " + this.tabType);
   }

   /**
    * Copies the fields a scene target needs; a null info leaves every field at its default. The
    * prefix, irKeys, children and several extra fields are not copied.
    */
   public RoomDeviceInfo(RoomDeviceInfo info) {
      if (info != null) {
         this.deviceIndex = info.deviceIndex;
         this.roomIndex = info.roomIndex;
         this.deviceName = info.deviceName;
         this.deviceKind = info.deviceKind;
         this.sensorType = info.sensorType;
         this.channel = info.channel;
         this.hasOutput = info.hasOutput;
         this.responseType = info.responseType;
         this.extraIndexA = info.extraIndexA;
         this.extraIndexB = info.extraIndexB;
         this.isValid = info.isValid;
         this.delayHours = info.delayHours;
         this.delayMinutes = info.delayMinutes;
         this.delaySeconds = info.delaySeconds;
         this.isOpen = info.isOpen;
         this.hasBit1 = info.hasBit1;
         this.hasBit2 = info.hasBit2;
         this.hasBit3 = info.hasBit3;
         this.delayState = info.delayState;
         this.responseType = info.responseType;
         this.deviceName = info.deviceName;
         this.deviceIndex = info.deviceIndex;
         this.status = info.status;
         this.remark = info.remark;
         this.statusFlags = info.statusFlags;
         this.isIrKey = info.isIrKey;
         this.rawStatus = info.rawStatus;
         // Forces the response type from the flags: IR keys become TYPE_FOUR, sensor-mode entries
         // TYPE_THREE, and the rest keep the copied value.
         if (this.isIrKey) {
            this.responseType = SCENE_REPONSE_TYPE_ENUM.TYPE_FOUR;
         } else if (info.isSensorMode) {
            this.responseType = SCENE_REPONSE_TYPE_ENUM.TYPE_THREE;
         }

         this.isSensorMode = info.isSensorMode;
         this.tabIndex = info.tabIndex;
         this.keyCode = info.keyCode;
         this.tabItemIndex = info.tabItemIndex;
         this.repeatCount = info.repeatCount;
         this.enableEndTime = info.enableEndTime;
         this.endTime = info.endTime;
         this.extraInfo = info.extraInfo;
         this.extraText = info.extraText;
         // A zero low byte keeps the copied rawStatus; otherwise applyChannelCode recomputes it
         // and may reset sensorType, deviceKind and channel, e.g. low byte 160 gives channel 4.
         if ((info.status & 255) == 0) {
            this.rawStatus = info.rawStatus;
         } else {
            this.applyChannelCode(info.status);
         }
      }
   }

   /**
    * IR key tab entry: each byte field is masked to 0..255. It is marked as an IR key with
    * response type TYPE_FOUR, deviceKind TYPE_THREE and isValid false.
    */
   public RoomDeviceInfo(sIrkeyTabInfoType tabInfo) {
      this.deviceIndex = tabInfo.getbSensorIndex() & 255;
      this.tabIndex = tabInfo.getbTabIndex() & 255;
      this.roomIndex = tabInfo.getbRoomIndex() & 255;
      this.roomIndexRaw = tabInfo.getbRoomIndex() & 255;
      this.tabType = tabInfo.getbTabType() & 255;
      this.deviceName = tabInfo.getSname();
      this.deviceKind = RoomDeviceInfo.DEVICE_ADAPTERDEVICE_TYPE.TYPE_THREE;
      this.sensorType = -3;
      this.sensorIndex = tabInfo.getbSensorIndex() & 255;
      this.channel = 0;
      this.isOpen = false;
      this.hasBit1 = false;
      this.hasBit2 = false;
      this.hasBit3 = false;
      this.isIrKey = true;
      this.hasOutput = false;
      this.isValid = false;
      this.responseType = SCENE_REPONSE_TYPE_ENUM.TYPE_FOUR;
      this.delayState = 0;
   }

   /**
    * Uses the same IR-key defaults as the tab constructor, filled from sensor info; deviceIndex is
    * stored as given, while sensorIndex keeps only its low byte.
    */
   public RoomDeviceInfo(AVIOCTRLDEFs.sSensorInfoType sensorInfo) {
      this.tabIndex = sensorInfo.tableIndex;
      this.roomIndex = sensorInfo.getbDefenceIndex();
      this.tabType = sensorInfo.getbTabType();
      this.deviceName = sensorInfo.getNameStr();
      this.presetIndex = sensorInfo.getbPresetIndex();
      this.deviceIndex = sensorInfo.getbSensorIndex();
      this.sensorType = -3;
      this.deviceKind = RoomDeviceInfo.DEVICE_ADAPTERDEVICE_TYPE.TYPE_THREE;
      this.isCollected = sensorInfo.isCollected;
      this.sensorIndex = sensorInfo.getbSensorIndex() & 255;
      this.channel = 0;
      this.altName = sensorInfo.getNameStr();
      this.isOpen = false;
      this.hasBit1 = false;
      this.hasBit2 = false;
      this.hasBit3 = false;
      this.isIrKey = true;
      this.hasOutput = false;
      this.isValid = false;
      this.responseType = SCENE_REPONSE_TYPE_ENUM.TYPE_FOUR;
      this.delayState = 0;
      StringBuilder message = new StringBuilder();
      message.append("\n按键:").append(this.keyName).append("   irKey.deviceIndex= ").append(this.deviceIndex).append("   irKey.tabIndex=").append(this.tabIndex).append("   irKey.keyCode=").append(this.keyCode);
      LogHelper.tipOutPut(this.getClass().getSimpleName(), message.toString());
   }

   /**
    * Room-level group entry: isRoomDevice is true and children starts as an empty list.
    */
   public RoomDeviceInfo(DeviceInfo info) {
      this.deviceName = info.deviceName;
      this.children = new ArrayList<>();
      this.deviceKind = RoomDeviceInfo.DEVICE_ADAPTERDEVICE_TYPE.TYPE_THREE;
      this.isRoomDevice = true;
   }

   /**
    * Returns an empty string whatever extraText holds.
    */
   public String getExtraText() {
      return "";
   }

   // Low byte values 32..192 select channel 0..5 of a type-27 sensor
   public final void applyChannelCode(int code) {
      // When the guard passes, rawStatus is always overwritten with the low byte; values outside
      // the six codes leave sensorType, deviceKind and channel as they were.
      if (!this.isIrKey && !this.isSensorMode) {
         this.rawStatus = code & 255;
         // Example: code 0x0160 has low byte 96, which gives sensorType 27 and channel 2.
         switch(this.rawStatus) {
         case CHANNEL_1_CODE:
            this.sensorType = 27;
            this.deviceKind = DEVICE_ADAPTERDEVICE_TYPE.TYPE_SENSOR;
            this.channel = 0;
            break;
         case CHANNEL_2_CODE:
            this.sensorType = 27;
            this.deviceKind = DEVICE_ADAPTERDEVICE_TYPE.TYPE_SENSOR;
            this.channel = 1;
            break;
         case CHANNEL_3_CODE:
            this.sensorType = 27;
            this.deviceKind = DEVICE_ADAPTERDEVICE_TYPE.TYPE_SENSOR;
            this.channel = 2;
            break;
         case CHANNEL_4_CODE:
            this.sensorType = 27;
            this.deviceKind = DEVICE_ADAPTERDEVICE_TYPE.TYPE_SENSOR;
            this.channel = 3;
            break;
         case CHANNEL_5_CODE:
            this.sensorType = 27;
            this.deviceKind = DEVICE_ADAPTERDEVICE_TYPE.TYPE_SENSOR;
            this.channel = 4;
            break;
         case CHANNEL_6_CODE:
            this.sensorType = 27;
            this.deviceKind = DEVICE_ADAPTERDEVICE_TYPE.TYPE_SENSOR;
            this.channel = 5;
            break;
         default:
            break;
         }

      }
   }

   /**
    * Returns the delay text, the name, and for non-IR entries an on/off label such as "2路开" for
    * channel 1 when open. The label is filled only when sensorType is outside 3..10 and channel is
    * 0..3.
    */
   public String getChannelStatusText() {
      String retOfChannelInfoText = "";
      String onString = "开";
      String offString = "关";
      if (this.sensorType < 3 || this.sensorType > 10) {
         if (this.channel == 0) {
            retOfChannelInfoText = "1" + "路" + (this.isOpen ? onString : offString);
         } else if (this.channel == 1) {
            retOfChannelInfoText = "2" + "路" + (this.isOpen ? onString : offString);
         } else if (this.channel == 2) {
            retOfChannelInfoText = "3" + "路" + (this.isOpen ? onString : offString);
         } else if (this.channel == 3) {
            retOfChannelInfoText = "4" + "路" + (this.isOpen ? onString : offString);
         }
      }

      String delayText = "";
      // The leading spacer and each unit appear only when nonzero, e.g. 0 h 5 m 3 s gives "
      // 5分3秒".
      if (this.delayHours > 0 || this.delayMinutes > 0 || this.delaySeconds > 0) {
         delayText = "   ";
      }

      if (this.delayHours > 0) {
         delayText = delayText + this.delayHours + "时";
      }

      if (this.delayMinutes > 0) {
         delayText = delayText + this.delayMinutes + "分";
      }

      if (this.delaySeconds > 0) {
         delayText = delayText + this.delaySeconds + "秒";
      }

      // The delay label is appended even when every delay part is zero.
      if (this.isIrKey) {
         return delayText + "延时  " + this.deviceName;
      } else {
         return delayText + "延时  " + this.deviceName + "  " + retOfChannelInfoText;
      }
   }

   public String getPrefixWithDash() {
      return !"".equals(this.prefix) ? this.prefix + "-" : this.prefix;
   }

   public void setPrefix(String prefix) {
      this.prefix = prefix;
   }

   /**
    * sensorType 3..9 shows arm or disarm, 27 shows no state, and other types show on or off. IR
    * keys and sensor-mode entries show only the name.
    */
   public String getDescriptionText() {
      String onText = "开";
      String offText = "关";
      String stateText = "布防";
      String disarmText = "撤防";
      if (this.sensorType >= 3 && this.sensorType < 10) {
         stateText = this.isOpen ? stateText : disarmText;
      } else if (this.sensorType == 27) {
         stateText = "";
      } else {
         stateText = this.isOpen ? onText : offText;
      }

      if (this.isIrKey) {
         return "  " + this.deviceName;
      } else {
         return this.isSensorMode ? "  " + this.deviceName : "  " + this.deviceName + "  " + stateText;
      }
   }

   /**
    * Adds the delay to baseSeconds before formatting, e.g. 3600 plus 0 h 1 m 30 s gives 3690. The
    * channel label is built only for sensorType outside 3..9.
    */
   public String getTimeDisplayText(int baseSeconds) {
      String channelText = "";
      String onText = "开";
      String offText = "关";
      if ((this.sensorType < 3 || this.sensorType >= 10)) {
         // sensorType 32 labels channels 0..2 as single click, double click and long press instead
         // of "N路".
         if (this.sensorType == 32) {
            if (this.channel == 0) {
               channelText = "单击" + (this.isOpen ? onText : offText);
            } else if (this.channel == 1) {
               channelText = "双击" + (this.isOpen ? onText : offText);
            } else if (this.channel == 2) {
               channelText = "长按" + (this.isOpen ? onText : offText);
            }
         } else if (this.channel == 0) {
            channelText = "1" + "路" + (this.isOpen ? onText : offText);
         } else if (this.channel == 1) {
            channelText = "2" + "路" + (this.isOpen ? onText : offText);
         } else if (this.channel == 2) {
            channelText = "3" + "路" + (this.isOpen ? onText : offText);
         } else if (this.channel == 3) {
            channelText = "4" + "路" + (this.isOpen ? onText : offText);
         }
      }

      int totalSeconds = baseSeconds + this.delayHours * 3600 + this.delayMinutes * 60 + this.delaySeconds;
      String timeText = StringUtils.getLocalTimefromSecWithHDS(totalSeconds);
      if (this.isIrKey) {
         return timeText + "  " + this.deviceName;
      } else {
         // Type-27 entries show no channel label.
         if (this.sensorType == 27) {
            channelText = "";
         }

         return timeText + "  " + this.deviceName + "  " + channelText;
      }
   }

   /**
    * For example, 1 h 2 m 3 s gives 3723.
    */
   public int getDelaySeconds() {
      return this.delayHours * 3600 + this.delayMinutes * 60 + this.delaySeconds;
   }

   /**
    * For example, 0x0301 gives 1.
    */
   public int getStatusLow() {
      return this.status & 255;
   }

   /**
    * For example, 0x0301 gives 3.
    */
   public int getStatusHigh() {
      return this.status >> 8 & 255;
   }

   // Copies this object through Java serialization; returns null on failure
   public Object deepCopy() {
      Object result = null;

      try {
         ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
         ObjectOutputStream objectOut = new ObjectOutputStream(byteOut);
         // Serialization also walks the children and irKeys lists, so their elements must be
         // serializable, or the exception is caught and the result is null.
         objectOut.writeObject(this);
         ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
         ObjectInputStream objectIn = new ObjectInputStream(byteIn);
         result = objectIn.readObject();
      } catch (Exception e) {
         result = null;
      }

      return result;
   }

   public String getEndTimeText() {
      return StringUtils.secToTime(this.endTime, true);
   }

   public void logInfo() {
      LogHelper.d("", "RoomDeviceInfo deviceIndex:" + this.deviceIndex + "    rdi.deviceName =" + this.deviceName + "    rdi.originalType =" + this.sensorType + "    rdi.channel =" + this.channel + "    rdi.isOpen =" + this.isOpen + "  targetIntabIndex =" + this.tabItemIndex + ", status = " + this.status + ", keyCode = " + this.keyCode + ", tabType = " + this.tabType + "   keyName=" + this.keyName + " , dealyTime = " + this.getDelaySeconds());
   }

   /**
    * Values stored in responseType; this is an inner class used only for its static constants.
    */
   public class SCENE_REPONSE_TYPE_ENUM {
      public static final int TYPE_ONE = 1;
      public static final int TYPE_TWO = 2;
      public static final int TYPE_THREE = 3;
      public static final int TYPE_FOUR = 4;
   }

   /**
    * Values stored in deviceKind; applyChannelCode sets TYPE_SENSOR, and the scene-target
    * constructors set TYPE_IR_KEY.
    */
   public class DEVICE_ADAPTERDEVICE_TYPE {
      public static final int TYPE_NONE = 0;
      public static final int TYPE_ONE = 1;
      public static final int TYPE_TWO = 2;
      public static final int TYPE_THREE = 3;
      public static final int TYPE_IR_KEY = 4;
      public static final int TYPE_SENSOR = 7;
   }
}
