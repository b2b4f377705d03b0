/*
 * Request model with no fields of its own. equals is the superclass's after a type check, and
 * hashCode mixes the superclass hash with a class-name constant.
 */
package com.amazon.stratus;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import java.util.Arrays;

/**
 * Coral model com.amazon.stratus#RetrieveCustomerHomeRequest. Asks for the home marketplace and music territory of the calling customer.
 */
public class RetrieveCustomerHomeRequest extends CirrusBaseRequestV2 {

  /**
   * Fixed hash of the qualified class name; here it comes after the super hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.RetrieveCustomerHomeRequest");

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof RetrieveCustomerHomeRequest)) {
      return false;
    }
    final RetrieveCustomerHomeRequest other = (RetrieveCustomerHomeRequest) obj;
    // Equality rests entirely on the inherited request fields.
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    // Example: super hash s and class hash c give 31*(31+s)+c; swapping the order would change the
    // value.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode);
  }
}
