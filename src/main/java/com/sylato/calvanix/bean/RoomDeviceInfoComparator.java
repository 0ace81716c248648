/*
 * Orders RoomDeviceInfo entries by total delay in seconds, ascending, and breaks ties by
 * deviceName; a null name on either side throws NullPointerException.
 */
package com.sylato.calvanix.bean;

import java.util.Comparator;

public class RoomDeviceInfoComparator implements Comparator {
   @Override
   public int compare(Object first, Object second) {
      RoomDeviceInfo firstInfo = (RoomDeviceInfo)first;
      RoomDeviceInfo secondInfo = (RoomDeviceInfo)second;
      if (firstInfo.getDelaySeconds() > secondInfo.getDelaySeconds()) {
         return 1;
      } else if (firstInfo.getDelaySeconds() < secondInfo.getDelaySeconds()) {
         return -1;
      } else {
         return firstInfo.deviceName.compareTo(secondInfo.deviceName);
      }
   }
}
