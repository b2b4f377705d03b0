/*
 * Holds three optional play-mode settings, two Booleans and a string, and any of them may be null
 * to mean unset. A private null-safe check backs equals, and Arrays.hashCode over a class-name
 * constant backs hashCode. compareField backs compareTo, which stops at the first field that
 * differs.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

/**
 * Which play modes an entity allows: on-demand playback, station from anything (sfa) and the shuffle type.
 * Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PlaymodeEligibility implements Comparable<PlaymodeEligibility> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.PlaymodeEligibility");

  private Boolean onDemand;
  private Boolean sfa;
  private String shuffleType;

  /**
   * The Boolean getters return null when the value is unset, so unboxing their result in a
   * condition throws NullPointerException.
   */
  public Boolean isOnDemand() {
    return onDemand;
  }

  public void setOnDemand(final Boolean onDemand) {
    this.onDemand = onDemand;
  }

  public Boolean isSfa() {
    return sfa;
  }

  public void setSfa(final Boolean sfa) {
    this.sfa = sfa;
  }

  public String getShuffleType() {
    return shuffleType;
  }

  public void setShuffleType(final String shuffleType) {
    this.shuffleType = shuffleType;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Two nulls are equal, while a null against a value is not.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof rejects null and accepts subclasses.
    if (!(obj instanceof PlaymodeEligibility)) {
      return false;
    }
    final PlaymodeEligibility other = (PlaymodeEligibility) obj;
    return true
        && internalEqualityCheck(isOnDemand(), other.isOnDemand())
        && internalEqualityCheck(isSfa(), other.isSfa())
        && internalEqualityCheck(getShuffleType(), other.getShuffleType());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, isOnDemand(), isSfa(), getShuffleType());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final PlaymodeEligibility obj) {
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    final PlaymodeEligibility other = obj;
    int result;
    // For example, onDemand null against true gives -1 at once. With onDemand equal, sfa true
    // against false gives a positive result from Boolean.compareTo.
    if ((result = compareField(isOnDemand(), other.isOnDemand())) != 0) {
      return result;
    }
    if ((result = compareField(isSfa(), other.isSfa())) != 0) {
      return result;
    }
    if ((result = compareField(getShuffleType(), other.getShuffleType())) != 0) {
      return result;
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
    // Boolean and String are both Comparable, so for these fields the hash fallback below is never
    // reached.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
