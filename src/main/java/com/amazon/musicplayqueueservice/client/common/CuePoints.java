/*
 * Holds a start and an end offset as plain ints, both 0 until set, and gives them value-based
 * equals and hashCode so equal offsets match as map keys or set members.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.common#CuePoints. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class CuePoints {

  /**
   * Arrays.hashCode over a one-element array gives 31 plus the class-name string's hash. That seed
   * is mixed into hashCode, so models of other classes with equal field values tend to hash apart.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.CuePoints");

  private int startOffsetInMS;
  private int endOffsetInMS;

  public int getStartOffsetInMS() {
    return startOffsetInMS;
  }

  public void setStartOffsetInMS(final int startOffsetInMS) {
    this.startOffsetInMS = startOffsetInMS;
  }

  public int getEndOffsetInMS() {
    return endOffsetInMS;
  }

  public void setEndOffsetInMS(final int endOffsetInMS) {
    this.endOffsetInMS = endOffsetInMS;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof CuePoints)) {
      return false;
    }
    final CuePoints other = (CuePoints) obj;
    // The int offsets are boxed to Integer for the helper, so this is a plain numeric comparison
    // of both offsets.
    return true
        && internalEqualityCheck(getStartOffsetInMS(), other.getStartOffsetInMS())
        && internalEqualityCheck(getEndOffsetInMS(), other.getEndOffsetInMS());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getStartOffsetInMS(), getEndOffsetInMS());
  }
}
