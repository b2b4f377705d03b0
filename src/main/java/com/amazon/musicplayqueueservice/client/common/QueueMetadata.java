/*
 * A model with no fields. Every instance equals every other, all share one hash, and compareTo
 * ranks them all as equal while placing any instance ahead of null.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.common#QueueMetadata. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class QueueMetadata implements Comparable<QueueMetadata> {

  /**
   * The only term of hashCode, so every instance hashes to 31 plus this value.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.QueueMetadata");


  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof QueueMetadata)) {
      return false;
    }
    final QueueMetadata other = (QueueMetadata) obj;
    // With no fields to compare, passing the instanceof check is enough; null fails it and yields
    // false.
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
  public int compareTo(final QueueMetadata other) {
    // Null sorts after any instance; any other non-null argument falls through to the 0 below.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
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
