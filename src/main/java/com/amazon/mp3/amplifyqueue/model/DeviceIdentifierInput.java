/*
 * Input value pairing a device id with a device type. Equality needs both fields to match, with
 * two nulls counted as equal, and getClass is compared so only instances of this exact class can
 * match.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class DeviceIdentifierInput {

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
      DeviceIdentifierInput input = (DeviceIdentifierInput) obj;
      return ObjectsCompat.equals(getDeviceId(), input.getDeviceId())
          && ObjectsCompat.equals(getDeviceType(), input.getDeviceType());
    }
  }

  @Override
  public int hashCode() { return (getDeviceId() + getDeviceType()).hashCode(); }

  public final class CopyOfBuilder extends Builder {
  }
}
