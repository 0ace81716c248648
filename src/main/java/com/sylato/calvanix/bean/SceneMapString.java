/*
 * Pairs a RoomDeviceInfo with a label and an enabled flag, and sorts by sortOrder ascending; a
 * null sortOrder on either side throws in compareTo.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

public class SceneMapString implements Serializable, Comparable<SceneMapString> {
   public static final long serialVersionUID = 1L;
   public Integer sortOrder = 0;
   public RoomDeviceInfo device;
   public boolean enabled = true;
   public String label = "";

   @Override
   public int compareTo(SceneMapString other) {
      return this.sortOrder.compareTo(other.sortOrder);
   }
}
