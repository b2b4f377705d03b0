/*
 * Wraps one device exclusion filter and gives it value semantics, so equality and hashing both
 * come from that single nested value.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class ExclusionFilterInput {
  private DeviceExclusionFilterInput deviceExclusionFilter;

  public DeviceExclusionFilterInput getDeviceExclusionFilter() {
    return deviceExclusionFilter;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    ExclusionFilterInput that = (ExclusionFilterInput) obj;
    return ObjectsCompat.equals(getDeviceExclusionFilter(), that.getDeviceExclusionFilter());
  }

  @Override
  public int hashCode() {
    // A null filter is appended as "null", so every instance without a filter hashes like the
    // string "null".
    return new StringBuilder()
      .append(getDeviceExclusionFilter())
      .toString()
      .hashCode();
  }

  public static class Builder implements BuildStep {
  }

  public interface BuildStep {
  }

  public final class CopyOfBuilder extends Builder {
  }

}
