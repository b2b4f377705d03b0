/*
 * Value holder pairing a device id with a device type. Two instances are equal only when both
 * fields match, and ObjectsCompat counts two nulls as a match, so an instance with both fields
 * null equals any other such instance.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class DeviceIdentifier {

  public static interface DeviceIdStep {
  }

  public static interface DeviceTypeStep {
  }

  public static interface BuildStep {
  }

  public static class Builder implements DeviceIdStep, DeviceTypeStep, BuildStep {
  }

  private String deviceId;

  private String deviceType;

  public String getDeviceId() { return deviceId; }

  public String getDeviceType() { return deviceType; }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || getClass() != obj.getClass()) {
      return false;
    } else {
      DeviceIdentifier identifier = (DeviceIdentifier) obj;
      return ObjectsCompat.equals(getDeviceId(), identifier.getDeviceId())
          && ObjectsCompat.equals(getDeviceType(), identifier.getDeviceType());
    }
  }

  @Override
  public int hashCode() { return (getDeviceId() + getDeviceType()).hashCode(); }

  public final class CopyOfBuilder extends Builder {
  }
}
