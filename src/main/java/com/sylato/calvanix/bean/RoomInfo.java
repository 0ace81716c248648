/*
 * Groups a room's name, index and protect flag with its device lists, either built directly or
 * parsed from a fixed byte record, and sorts rooms by sortid. Rooms built from a name alone get
 * index 254. sortid starts at 254, but the no-argument and name-plus-index constructors set it to
 * 255555, so those rooms sort after ones with smaller ids.
 */
package com.sylato.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomInfo implements Serializable, Comparable<RoomInfo> {
   private static final long serialVersionUID = 1L;
   private static final int ROOMDEFALUTINDEX = 254;
   public boolean isCheck = false;
   public int backid = -1;
   private int roomIndex = -1;
   public int sortid = 254;
   private String roomName = "其他";
   private List<RoomDeviceInfo> rd = new ArrayList<>();
   private List<DeviceInfo> di = new ArrayList<>();
   private int isProtect;
   public boolean isOpen;
   public boolean isSelect;
   /**
    * Shared by every instance; it gates only the debug log in the byte-array constructor.
    */
   public static boolean isLog = true;
   public boolean isHdSelect;

   public RoomInfo() {
      this.sortid = 255555;
   }

   public RoomInfo(String roomName) {
      this.roomIndex = ROOMDEFALUTINDEX;
      this.roomName = roomName;
   }

   public RoomInfo(String roomName, int roomIndex) {
      // Masked to 0..255 here, while the three-argument constructor and setRoomIndex store the
      // value as given.
      this.roomIndex = roomIndex & 255;
      this.roomName = roomName;
      this.isSelect = false;
      this.sortid = 255555;
   }

   public RoomInfo(String roomName, int roomIndex, int sortid) {
      this.roomIndex = roomIndex;
      this.roomName = roomName;
      this.sortid = sortid;
   }

   // Layout: 32-byte name, then room index and protect flag
   public RoomInfo(byte[] bytes) {
      // Arrays under 36 bytes leave the defaults in place: roomIndex -1 and the default name.
      // Bytes 34 and 35 are never read.
      if (bytes.length >= 36) {
         byte[] tempBytes = new byte[32];
         System.arraycopy(bytes, 0, tempBytes, 0, 32);
         // Masked to 0..255, so index 200 reads as 200, not -56.
         this.roomIndex = bytes[32] & 255;
         // Not masked, so a byte of 0x80 or above reads as a negative number.
         this.isProtect = bytes[33];

         try {
            // If decoding throws, the default name is kept.
            this.roomName = StringUtils.getStringFromByte(tempBytes);
         } catch (Exception e) {
            e.printStackTrace();
         }

         if (isLog) {
            LogHelper.d(this.getClass().getSimpleName(), "字节数组构造 房间信息: roomName：" + this.roomName + "   roomIndex =" + this.roomIndex);
         }

         LogHelper.i("kk", "字节数组构造 房间信息: roomName：" + this.roomName + "   roomIndex =" + this.roomIndex);
      }
   }

   public int getIsProtect() {
      return this.isProtect;
   }

   public void setIsProtect(int isProtect) {
      this.isProtect = isProtect;
   }

   public int getRoomIndex() {
      return this.roomIndex;
   }

   public void setRoomIndex(int roomIndex) {
      this.roomIndex = roomIndex;
   }

   public String getRoomName() {
      return this.roomName;
   }

   public void setRoomName(String roomName) {
      this.roomName = roomName;
   }

   /**
    * Returns the live list, so changes made by callers change this room.
    */
   public List<RoomDeviceInfo> getRd() {
      return this.rd;
   }

   public void setRd(List<RoomDeviceInfo> rd) {
      this.rd = rd;
   }

   public List<DeviceInfo> getDi() {
      return this.di;
   }

   public void setDi(List<DeviceInfo> di) {
      this.di = di;
   }

   @Override
   public int compareTo(RoomInfo another) {
      // Ascending by sortid, so rooms with 255555 sort after those with smaller ids.
      return this.sortid - another.sortid > 0 ? 1 : (this.sortid - another.sortid < 0 ? -1 : 0);
   }
}
