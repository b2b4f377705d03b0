/*
 * Request model that adds a list of capability-type names to the inherited request fields. equals
 * needs the superclass to agree and then compares the list null-safely. hashCode places the
 * superclass hash before the class-name constant.
 */
package com.amazon.stratus;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import java.util.List;
import java.util.Arrays;

/**
 * Coral model com.amazon.stratus#RetrieveCapabilityRequest. Asks for the details of the named device capabilities.
 */
public class RetrieveCapabilityRequest extends CirrusBaseRequestV2 {

  /**
   * Fixed hash of the qualified class name; here it is the second hash element.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.RetrieveCapabilityRequest");
  /**
   * Kept by reference; List.equals compares elements in order, so ["a","b"] and ["b","a"] are not
   * equal.
   */
  private List<String> capabilityTypes;

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  public List<String> getCapabilityTypes() {
    return capabilityTypes;
  }

  public void setCapabilityTypes(final List<String> capabilityTypes) {
    this.capabilityTypes = capabilityTypes;
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof RetrieveCapabilityRequest)) {
      return false;
    }
    final RetrieveCapabilityRequest other = (RetrieveCapabilityRequest) obj;
    // The superclass check runs first; the list is compared only if it passes.
    return super.equals(obj)
        && internalEqualityCheck(getCapabilityTypes(), other.getCapabilityTypes());
  }

  @Override
  public int hashCode() {
    // Example: super hash s, class hash c and list hash l give 31*(31*(31+s)+c)+l; moving s and c
    // would change every hash.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getCapabilityTypes());
  }
}
