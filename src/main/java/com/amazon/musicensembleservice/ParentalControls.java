/*
 * Holds one optional Boolean flag, with equals, hashCode and compareTo all keyed on it, so two
 * instances are equal exactly when compareTo returns 0.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice#ParentalControls. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ParentalControls implements Comparable<ParentalControls> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.ParentalControls");

  private Boolean hasExplicitLanguage;

  public Boolean isHasExplicitLanguage() {
    return hasExplicitLanguage;
  }

  public void setHasExplicitLanguage(final Boolean hasExplicitLanguage) {
    this.hasExplicitLanguage = hasExplicitLanguage;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public int compareTo(final ParentalControls other) {
    // A null argument returns -1, placing this object before it, instead of throwing.
    if (other == null) {
      return -1;
    }
    final Boolean lhs = isHasExplicitLanguage();
    final Boolean rhs = other.isHasExplicitLanguage();
    // Same reference covers both-null and the shared Boolean.TRUE and Boolean.FALSE constants;
    // distinct Boolean objects with the same value fall through to compareTo, which returns 0.
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    // Order is null, then FALSE, then TRUE. Example: FALSE against TRUE reaches Boolean.compareTo
    // and gives a negative result; TRUE against a null flag gives 1.
    return rhs == null ? 1 : lhs.compareTo(rhs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ParentalControls)) {
      return false;
    }
    final ParentalControls other = (ParentalControls) obj;
    return true
        && internalEqualityCheck(isHasExplicitLanguage(), other.isHasExplicitLanguage());
  }

  @Override
  public int hashCode() {
    // With c as classNameHashCode this is 31*(31+c) plus the flag's hash: 961+31c for a null flag,
    // and 1231 more for TRUE, which is the hash of Boolean.TRUE.
    return internalHashCodeCompute(classNameHashCode, isHasExplicitLanguage());
  }
}
