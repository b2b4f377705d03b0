/*
 * Wraps the Device returned from an update; equality, hashing and ordering all depend on that
 * single nullable field.
 */
package com.amazon.stratus;

import java.util.Arrays;

@SuppressWarnings("deprecation")
public class UpdateDeviceResponse implements Comparable<UpdateDeviceResponse> {
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.UpdateDeviceResponse");
  public UpdateDeviceResponse() {
  }

  private static boolean internalEqualityCheck(Object o1, Object o2) {
    return o1 == o2 || o1 != null && o1.equals(o2);
  }

  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Deprecated
  @Override
  public int compareTo(@Deprecated UpdateDeviceResponse o) {
    if (o == null) {
      return -1;
    } else if (o == this) {
      return 0;
    }

    int diff;
    UpdateDeviceResponse other = (UpdateDeviceResponse) o;
    Device device;
    Device deviceOther;
    device = getDevice();
    deviceOther = other.getDevice();
    if (device != deviceOther) {
      if (device == null) {
        return -1;
      } else if (deviceOther == null) {
        return 1;
      } else if ((diff = device.compareTo(deviceOther)) != 0) {
        return diff;
      }
    }

    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof UpdateDeviceResponse)) {
      return false;
    }

    UpdateDeviceResponse other = (UpdateDeviceResponse) o;
    return internalEqualityCheck(getDevice(), other.getDevice());
  }

  public Device getDevice() {
    return this.device;
  }

  @Override
  public int hashCode() {
    // A null device adds 0, so every response without a device has the same hash.
    return internalHashCodeCompute(classNameHashCode, getDevice());
  }

  public void setDevice(Device device) {
    this.device = device;
  }

  private Device device;
}
