/*
 * Wraps a single explicit-language flag, false by default. It gives the flag value equality, a
 * matching hash and a natural order in which false sorts before true.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.common#ParentalControls. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ParentalControls implements Comparable<ParentalControls> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.ParentalControls");

  private boolean hasExplicitLanguage;

  public boolean isHasExplicitLanguage() {
    return hasExplicitLanguage;
  }

  public void setHasExplicitLanguage(final boolean hasExplicitLanguage) {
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

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final ParentalControls other) {
    // A null argument returns -1, so a non-null instance sorts ahead of null.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // The primitive flag is boxed to Boolean, whose compareTo orders false before true: comparing
    // false against true gives a negative result.
    if ((result = compareField(isHasExplicitLanguage(), other.isHasExplicitLanguage())) != 0) {
      return result;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // Boolean.valueOf hands back shared TRUE and FALSE objects, so equal boxed flags stop at this
    // identity check.
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Only reached for values that are not Comparable. Unequal values order by hash, and unequal
    // values whose hashes collide compare as 0.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
