package com.amazon.musicensembleservice;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice#ParentalControls. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ParentalControls {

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
    return internalHashCodeCompute(classNameHashCode, isHasExplicitLanguage());
  }
}
