/*
 * Request model that adds no fields of its own, so its equality and hashing come from
 * BaseDeviceRequest, with this class's name mixed into the hash.
 */
package com.amazon.stratus;

import java.util.Arrays;

/**
 * Coral model com.amazon.stratus#AuthorizeDeviceRequest. Asks to authorize the target device for the calling customer.
 */
public class AuthorizeDeviceRequest extends BaseDeviceRequest {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.AuthorizeDeviceRequest");

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Null and instances of other classes are never equal to this one.
    if (!(obj instanceof AuthorizeDeviceRequest)) {
      return false;
    }
    final AuthorizeDeviceRequest other = (AuthorizeDeviceRequest) obj;
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    // With base hash a and class-name hash b, Arrays.hashCode gives 31 * (31 + a) + b.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode);
  }
}
