/*
 * A model with no fields: every Purchase equals every other, all share one hash code, and
 * compareTo returns 0 for any two non-null instances, so a HashSet or TreeSet holds at most one
 * Purchase.
 */
package com.amazon.music.storeservice.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.music.storeservice.model#Purchase. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Purchase implements Comparable<Purchase> {

  /**
   * The only input to hashCode, which therefore always returns Arrays.hashCode of this one value,
   * that is 31 + classNameHashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.Purchase");

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Purchase)) {
      return false;
    }
    final Purchase other = (Purchase) obj;
    return true;
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode);
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final Purchase other) {
    // A null argument sorts after this object instead of raising NullPointerException.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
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
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
