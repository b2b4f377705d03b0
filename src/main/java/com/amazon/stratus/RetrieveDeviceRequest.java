/*
 * Request bean that adds no fields to BaseDeviceRequest. It only gives the type its own equality
 * check and a hash mixed with its own class seed.
 */
package com.amazon.stratus;

import java.util.Arrays;

/**
 * Coral model com.amazon.stratus#RetrieveDeviceRequest. Asks for one device (the target) of the calling customer.
 */
public class RetrieveDeviceRequest extends BaseDeviceRequest {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.RetrieveDeviceRequest");

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof RetrieveDeviceRequest)) {
      return false;
    }
    final RetrieveDeviceRequest other = (RetrieveDeviceRequest) obj;
    // Once obj is known to be this type, the field comparison is left entirely to the base class.
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    // The result is Arrays.hashCode([base, seed]) = 31*(31 + base) + seed, not the base hash
    // itself.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode);
  }
}
