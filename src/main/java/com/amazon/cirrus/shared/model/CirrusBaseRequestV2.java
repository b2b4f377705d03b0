/*
 * Holds a request's caller identity (deviceId, customerId and deviceType). Equality, hash and
 * ordering are implemented over these fields through null-tolerant helpers, and subclasses such as
 * BaseGetRequest build on them.
 */
package com.amazon.cirrus.shared.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.cirrus.shared.model#CirrusBaseRequestV2. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class CirrusBaseRequestV2 implements Comparable<CirrusBaseRequestV2> {

  /**
   * Computed once as Arrays.hashCode of the name alone, which is 31 plus the name's String hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.cirrus.shared.model.CirrusBaseRequestV2");

  private String deviceId;
  private String customerId;
  private String deviceType;

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(final String deviceId) {
    this.deviceId = deviceId;
  }

  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(final String customerId) {
    this.customerId = customerId;
  }

  public String getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(final String deviceType) {
    this.deviceType = deviceType;
  }

  /**
   * True for two nulls or for equal non-null values; a null left side against a non-null right
   * side is false.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof CirrusBaseRequestV2)) {
      return false;
    }
    final CirrusBaseRequestV2 other = (CirrusBaseRequestV2) obj;
    // Reads through the getters, so a subclass that overrides a getter also changes equality.
    return true
        && internalEqualityCheck(getDeviceId(), other.getDeviceId())
        && internalEqualityCheck(getCustomerId(), other.getCustomerId())
        && internalEqualityCheck(getDeviceType(), other.getDeviceType());
  }

  @Override
  public int hashCode() {
    // A null field adds 0 to the Arrays.hashCode sum, so a request with no identity set still gets
    // a fixed hash built from the class name.
    return internalHashCodeCompute(classNameHashCode, getDeviceId(), getCustomerId(), getDeviceType());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final CirrusBaseRequestV2 other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // deviceId decides first, then customerId, then deviceType. For example, deviceId "a" against
    // "b" returns -1 without looking further.
    if ((result = compareField(getDeviceId(), other.getDeviceId())) != 0) {
      return result;
    }
    if ((result = compareField(getCustomerId(), other.getCustomerId())) != 0) {
      return result;
    }
    if ((result = compareField(getDeviceType(), other.getDeviceType())) != 0) {
      return result;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    // All three fields are Strings, so this branch is taken whenever both sides are set.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
