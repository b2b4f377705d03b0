/*
 * Request model that adds no fields of its own: equality and hash rest on the inherited request
 * state. The hash is seeded with a per-class constant, so it is not simply the base hash.
 */
package com.amazon.stratus;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import java.util.Arrays;

/**
 * Coral model com.amazon.stratus#ListDevicesByCustomerIdRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ListDevicesByCustomerIdRequest extends CirrusBaseRequestV2 {

  /**
   * Fixed hash of the qualified class name, used as the first hash element.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.ListDevicesByCustomerIdRequest");


  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ListDevicesByCustomerIdRequest)) {
      return false;
    }
    final ListDevicesByCustomerIdRequest other = (ListDevicesByCustomerIdRequest) obj;
    // After the type check, equality is entirely the superclass's.
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    // Example: with class hash c and base hash s, Arrays.hashCode gives 31*(31+c)+s.
    return internalHashCodeCompute(classNameHashCode, super.hashCode());
  }
}
