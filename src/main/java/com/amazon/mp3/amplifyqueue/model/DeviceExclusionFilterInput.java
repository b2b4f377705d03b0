/*
 * Pair of a device id and a device type, with value equality and hashing over both fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class DeviceExclusionFilterInput {
  private String deviceId;
  
  public String getDeviceId() {
      return deviceId;
  }
  
  private String deviceType;
  
  public String getDeviceType() {
      return deviceType;
  }
  
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    // Equal only to another object of exactly this class, so a DeviceContextInput with the same
    // two ids never matches. Nulls match nulls through ObjectsCompat.equals.
    DeviceExclusionFilterInput deviceExclusionFilterInput = (DeviceExclusionFilterInput) obj;
    return ObjectsCompat.equals(getDeviceId(), deviceExclusionFilterInput.getDeviceId()) &&
              ObjectsCompat.equals(getDeviceType(), deviceExclusionFilterInput.getDeviceType());
  }
  
  /**
   * Hashes deviceId then deviceType as one string; with both null the hashed text is "nullnull".
   */
  public int hashCode() {
    return new StringBuilder()
      .append(getDeviceId())
      .append(getDeviceType())
      .toString()
      .hashCode();
  }
  
  public interface DeviceIdStep {
  }
  
  public interface DeviceTypeStep {
  }
  
  public interface BuildStep {
  }
  
  public static class Builder implements DeviceIdStep, DeviceTypeStep, BuildStep {
  }
  
  public final class CopyOfBuilder extends Builder {
  }
  
}
