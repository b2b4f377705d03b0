/*
 * Response bean holding a single Device. It compares that device null-safely and hashes it after a
 * class-name seed.
 */
package com.amazon.stratus;

import java.util.Arrays;

/**
 * Coral model com.amazon.stratus#RetrieveDeviceResponse. Holds the device asked for.
 */
public class RetrieveDeviceResponse {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.RetrieveDeviceResponse");
  /**
   * Stays null when the JSON had no device member, or when the device value was JSON null.
   */
  private Device device;

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  public Device getDevice() {
    return device;
  }

  public void setDevice(final Device device) {
    this.device = device;
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof RetrieveDeviceResponse)) {
      return false;
    }
    final RetrieveDeviceResponse other = (RetrieveDeviceResponse) obj;
    // Two responses whose devices are both null are equal.
    return internalEqualityCheck(getDevice(), other.getDevice());
  }

  @Override
  public int hashCode() {
    // With device null the hash is 31*(31 + seed) + 0, so it still depends on this class's seed.
    return internalHashCodeCompute(classNameHashCode, getDevice());
  }
}
