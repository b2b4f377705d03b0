/*
 * Value type for a start position: a track identifier, its identifier type and an offset in
 * milliseconds, each nullable. equals and hashCode use all three fields with null-safe checks, and
 * compareTo orders by identifier, then identifier type, then position, stopping at the first
 * difference found by compareField.
 */
package com.amazon.musicplayqueueservice.client.common.casting;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.common#StartAt. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class StartAt implements Comparable<StartAt> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.casting.StartAt");

  private String trackIdentifier;
  private String trackIdentifierType;
  private Integer positionInMs;

  public String getTrackIdentifier() {
    return trackIdentifier;
  }

  public void setTrackIdentifier(final String trackIdentifier) {
    this.trackIdentifier = trackIdentifier;
  }

  public String getTrackIdentifierType() {
    return trackIdentifierType;
  }

  public void setTrackIdentifierType(final String trackIdentifierType) {
    this.trackIdentifierType = trackIdentifierType;
  }

  public Integer getPositionInMs() {
    return positionInMs;
  }

  public void setPositionInMs(final Integer positionInMs) {
    this.positionInMs = positionInMs;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof StartAt)) {
      return false;
    }
    final StartAt other = (StartAt) obj;
    return true
        && internalEqualityCheck(getTrackIdentifier(), other.getTrackIdentifier())
        && internalEqualityCheck(getTrackIdentifierType(), other.getTrackIdentifierType())
        && internalEqualityCheck(getPositionInMs(), other.getPositionInMs());
  }

  @Override
  public int hashCode() {
    // Null fields contribute 0 to Arrays.hashCode, so a StartAt with every field null still gets a
    // hash fixed by the class-name constant.
    return internalHashCodeCompute(classNameHashCode, getTrackIdentifier(), getTrackIdentifierType(), getPositionInMs());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final StartAt other) {
    // A null argument returns -1, so a non-null StartAt compares as smaller than null here, while
    // a null field inside compareField sorts first.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // The assignment inside the condition keeps the first non-zero field result; with equal
    // identifiers and types, positions 500 and 1000 give a negative result.
    if ((result = compareField(getTrackIdentifier(), other.getTrackIdentifier())) != 0) {
      return result;
    }
    if ((result = compareField(getTrackIdentifierType(), other.getTrackIdentifierType())) != 0) {
      return result;
    }
    if ((result = compareField(getPositionInMs(), other.getPositionInMs())) != 0) {
      return result;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // Identical references, including two nulls, compare equal before any null check.
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    // All three fields are String or Integer, both Comparable, so for this class the hash fallback
    // below is not reached.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
