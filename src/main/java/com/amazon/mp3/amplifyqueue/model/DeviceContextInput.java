/*
 * Pair of a device id and a device type, with value equality and hashing over both fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class DeviceContextInput {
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
    // Both ids must match through ObjectsCompat.equals and the classes must be identical. A
    // DeviceExclusionFilterInput holding the same ids is therefore never equal to this.
    DeviceContextInput deviceContextInput = (DeviceContextInput) obj;
    return ObjectsCompat.equals(getDeviceId(), deviceContextInput.getDeviceId()) &&
              ObjectsCompat.equals(getDeviceType(), deviceContextInput.getDeviceType());
  }
  
  /**
   * Hashes deviceId followed by deviceType as one string. "d1" and "t1" give the text "d1t1".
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
