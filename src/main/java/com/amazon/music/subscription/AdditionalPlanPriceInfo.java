package com.amazon.music.subscription;

import java.util.Arrays;

/**
 * Contains additional plan costs.
 */
public class AdditionalPlanPriceInfo implements Comparable<AdditionalPlanPriceInfo> {

  /**
   * Computed once at class load as Arrays.hashCode of a one-element array holding the class name,
   * then mixed into every hashCode.
   */
  private static final int classNameHashCode =
          internalHashCodeCompute("com.amazon.music.subscription.AdditionalPlanPriceInfo");

  // The price due now for this plan
  private PriceWithCurrency dueNowPlanPriceTotal;

  // The pending/scheduled price for this plan
  private PriceWithCurrency pendingPlanPriceTotal;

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
  public int compareTo(@Deprecated final AdditionalPlanPriceInfo otherRef) { // NOPMD
    // A null argument sorts after this instance, so nulls end up last in a sorted list instead of
    // throwing.
    if (otherRef == null) {
      return -1;
    }
    if (otherRef == this) {
      return 0;
    }

    // Fields compare in a fixed order: due-now total first, then the pending total only on a tie.
    // A null field sorts before a non-null one.
    Object thisVal = this.getDueNowPlanPriceTotal();
    Object otherVal = otherRef.getDueNowPlanPriceTotal();
    if (thisVal != otherVal) {
      if (thisVal == null) {
        return -1;
      }
      if (otherVal == null) {
        return 1;
      }
      // The raw cast requires PriceWithCurrency to be Comparable; if it is not, this throws
      // ClassCastException.
      final int retValComparable = ((Comparable) thisVal).compareTo(otherVal);
      if (retValComparable != 0) {
        return retValComparable;
      }
    }
    thisVal = this.getPendingPlanPriceTotal();
    otherVal = otherRef.getPendingPlanPriceTotal();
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

    return 0;
  }

  @Override
  public boolean equals(final Object otherRef) {
    // instanceof also rejects null. A subclass instance with equal fields counts as equal.
    if (!(otherRef instanceof AdditionalPlanPriceInfo)) {
      return false;
    }
    final AdditionalPlanPriceInfo other = (AdditionalPlanPriceInfo) otherRef;
    return internalEqualityCheck(getDueNowPlanPriceTotal(), other.getDueNowPlanPriceTotal())
            && internalEqualityCheck(getPendingPlanPriceTotal(), other.getPendingPlanPriceTotal());
  }

  /**
   * The price due now for this plan
   */
  public PriceWithCurrency getDueNowPlanPriceTotal() {
    return dueNowPlanPriceTotal;
  }

  /**
   * The pending/scheduled price for this plan
   */
  public PriceWithCurrency getPendingPlanPriceTotal() {
    return pendingPlanPriceTotal;
  }

  /**
   * The hashcode includes the class name hash, so the same data in another class
   * hashes differently.
   */
  @Override
  public int hashCode() {
    return internalHashCodeCompute(
            classNameHashCode,
            getDueNowPlanPriceTotal(),
            getPendingPlanPriceTotal()
    );
  }

  /**
   * The price due now for this plan
   */
  public void setDueNowPlanPriceTotal(final PriceWithCurrency dueNowPlanPriceTotal) {
    this.dueNowPlanPriceTotal = dueNowPlanPriceTotal;
  }

  /**
   * The pending/scheduled price for this plan
   */
  public void setPendingPlanPriceTotal(final PriceWithCurrency pendingPlanPriceTotal) {
    this.pendingPlanPriceTotal = pendingPlanPriceTotal;
  }

}
