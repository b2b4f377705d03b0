/*
 * Carries the list of casting devices returned for a device-list call; equality and hash follow
 * the list itself.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicplayqueueservice.client.common#GetDeviceListResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetDeviceListResponse {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.GetDeviceListResponse");

  /**
   * May be null. The setter stores the caller's reference as given, so later changes to that list
   * show through this object.
   */
  private List<CastingDevice> devices;

  public List<CastingDevice> getDevices() {
    return devices;
  }

  public void setDevices(final List<CastingDevice> devices) {
    this.devices = devices;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GetDeviceListResponse)) {
      return false;
    }
    final GetDeviceListResponse other = (GetDeviceListResponse) obj;
    // Delegates to List.equals, so two responses match only when they hold equal devices in the
    // same order; two null lists also match.
    return true
        && internalEqualityCheck(getDevices(), other.getDevices());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getDevices());
  }
}
