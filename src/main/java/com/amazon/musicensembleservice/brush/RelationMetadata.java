/*
 * Holds one optional flag, isSuggested, as a nullable Boolean, and defines equality and hashing
 * over it, so two instances with the same flag value, both null included, compare equal and hash
 * alike.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#RelationMetadata. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class RelationMetadata {

  /**
   * Computed once for the class as Arrays.hashCode of a one-element array, which is 31 plus the
   * name's String hash, and mixed into every instance hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.RelationMetadata");

  private Boolean isSuggested;

  public Boolean isIsSuggested() {
    return isSuggested;
  }

  public void setIsSuggested(final Boolean isSuggested) {
    this.isSuggested = isSuggested;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof RelationMetadata)) {
      return false;
    }
    final RelationMetadata other = (RelationMetadata) obj;
    return true
        && internalEqualityCheck(isIsSuggested(), other.isIsSuggested());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, isIsSuggested());
  }
}
