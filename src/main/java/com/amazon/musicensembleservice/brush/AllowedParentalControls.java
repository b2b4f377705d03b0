/*
 * Holds one nullable Boolean with value-based equals and hashCode: two nulls count as equal, and
 * the hash is seeded with a constant derived from the class name.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#AllowedParentalControls. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class AllowedParentalControls {

  /**
   * Computed once as Arrays.hashCode of a one-element array, which equals 31 plus the name's
   * String hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.AllowedParentalControls");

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
  public boolean equals(final Object obj) {
    if (!(obj instanceof AllowedParentalControls)) {
      return false;
    }
    final AllowedParentalControls other = (AllowedParentalControls) obj;
    return true
        && internalEqualityCheck(isHasExplicitLanguage(), other.isHasExplicitLanguage());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode gives 31 * (31 + classNameHashCode) plus the Boolean's hash, which is 1231
    // for TRUE, 1237 for FALSE and 0 for null.
    return internalHashCodeCompute(classNameHashCode, isHasExplicitLanguage());
  }
}
