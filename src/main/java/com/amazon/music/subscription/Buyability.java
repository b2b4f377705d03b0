package com.amazon.music.subscription;

import java.util.Arrays;
import java.util.List;

/**
 * Whether a user is allowed to purchase, with the reasons for that status.
 */
public class Buyability implements Comparable<Buyability> {

  /**
   * Computed once at class load from the class name, then mixed into every hashCode.
   */
  private static final int classNameHashCode =
          internalHashCodeCompute("com.amazon.music.subscription.Buyability");

  private Boolean isBuyable;

  // Messages regarding the buy status
  private List<String> reasons;

  /**
   * Null-safe equality, equivalent to "java.util.Objects.equals".
   */
  private static boolean internalEqualityCheck(final Object group1, final Object group2) {
    return group1 == group2 || (group1 != null && group1.equals(group2));
  }

  private static int internalHashCodeCompute(final Object... objects) {
    return Arrays.hashCode(objects);
  }

  @Deprecated
  @Override
  public int compareTo(@Deprecated final Buyability otherRef) { // NOPMD
    // A null argument sorts after this instance.
    if (otherRef == null) {
      return -1;
    }
    if (otherRef == this) {
      return 0;
    }

    // isBuyable compares first. Boolean orders false before true, and null sorts before both.
    Object thisVal = this.isIsBuyable();
    Object otherVal = otherRef.isIsBuyable();
    if (thisVal != otherVal) {
      if (thisVal == null) {
        return -1;
      }
      if (otherVal == null) {
        return 1;
      }
      final int retValComparable = ((Comparable) thisVal).compareTo(otherVal);
      if (retValComparable != 0) {
        return retValComparable;
      }
    }
    thisVal = this.getReasons();
    otherVal = otherRef.getReasons();
    if (thisVal != otherVal) {
      if (thisVal == null) {
        return -1;
      }
      if (otherVal == null) {
        return 1;
      }
      // A List is not Comparable, so lists normally take the equals and hash branch below.
      if (thisVal instanceof Comparable) {
        final int retValComparable = ((Comparable) thisVal).compareTo(otherVal);
        if (retValComparable != 0) {
          return retValComparable;
        }
      } else if (!thisVal.equals(otherVal)) {
        // Lists are not comparable: order unequal lists by hash code
        final int thisValHash = thisVal.hashCode();
        final int otherValHash = otherVal.hashCode();
        if (thisValHash < otherValHash) {
          return -1;
        } else if (thisValHash > otherValHash) {
          return 1;
        }
      }
    }

    return 0;
  }

  @Override
  public boolean equals(final Object otherRef) {
    if (!(otherRef instanceof Buyability)) {
      return false;
    }
    final Buyability other = (Buyability) otherRef;
    // Lists are equal only with the same elements in the same order.
    return internalEqualityCheck(isIsBuyable(), other.isIsBuyable())
            && internalEqualityCheck(getReasons(), other.getReasons());
  }

  /**
   * Messages regarding the buy status
   */
  public List<String> getReasons() {
    return reasons;
  }

  /**
   * The hashcode includes the class name hash, so the same data in another class
   * hashes differently.
   */
  @Override
  public int hashCode() {
    return internalHashCodeCompute(
            classNameHashCode,
            isIsBuyable(),
            getReasons()
    );
  }

  /**
   * Returns the boxed value, which is null when never set.
   */
  public Boolean isIsBuyable() {
    return isBuyable;
  }

  public void setIsBuyable(final Boolean isBuyable) {
    this.isBuyable = isBuyable;
  }

  /**
   * Messages regarding the buy status
   */
  public void setReasons(final List<String> reasons) {
    this.reasons = reasons;
  }

}
