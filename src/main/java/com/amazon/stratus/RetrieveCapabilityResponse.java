/*
 * Response model holding the list of capability details. equals compares only that list,
 * null-safely. hashCode combines a class-name constant with the list hash. It is filled through
 * its setter by the response deserializer.
 */
package com.amazon.stratus;

import java.util.List;
import java.util.Arrays;

/**
 * Coral model com.amazon.stratus#RetrieveCapabilityResponse. Holds the details of each capability asked for, in the order asked.
 */
public class RetrieveCapabilityResponse {

  /**
   * Fixed hash of the qualified class name, placed first among the hash elements.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.RetrieveCapabilityResponse");
  /**
   * Stored by reference, so changes to the list after it is set affect equality and hash.
   */
  private List<DeviceCapabilityDetailsBase> capabilities;

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  public List<DeviceCapabilityDetailsBase> getCapabilities() {
    return capabilities;
  }

  public void setCapabilities(final List<DeviceCapabilityDetailsBase> capabilities) {
    this.capabilities = capabilities;
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof RetrieveCapabilityResponse)) {
      return false;
    }
    final RetrieveCapabilityResponse other = (RetrieveCapabilityResponse) obj;
    // Element-wise and order-sensitive through List.equals; two null lists are equal.
    return internalEqualityCheck(getCapabilities(), other.getCapabilities());
  }

  @Override
  public int hashCode() {
    // Example: class hash c and list hash l give 31*(31+c)+l; a null list counts as 0.
    return internalHashCodeCompute(classNameHashCode, getCapabilities());
  }
}
