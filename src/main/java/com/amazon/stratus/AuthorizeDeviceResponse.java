/*
 * Response model that carries one Device, with equality and hashing based on that device alone.
 */
package com.amazon.stratus;

import java.util.Arrays;

/**
 * Coral model com.amazon.stratus#AuthorizeDeviceResponse. Holds the authorized device.
 */
public class AuthorizeDeviceResponse {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.AuthorizeDeviceResponse");
  /**
   * Stays null until it is set, for example when the JSON has no "device" field.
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
    if (!(obj instanceof AuthorizeDeviceResponse)) {
      return false;
    }
    final AuthorizeDeviceResponse other = (AuthorizeDeviceResponse) obj;
    // Two responses with null devices are equal; otherwise Device's own equals decides.
    return internalEqualityCheck(getDevice(), other.getDevice());
  }

  @Override
  public int hashCode() {
    // Hashes the class name together with the device, with a null device counting as 0.
    return internalHashCodeCompute(classNameHashCode, getDevice());
  }
}
