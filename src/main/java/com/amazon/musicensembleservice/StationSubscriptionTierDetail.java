/*
 * Wraps a single ParentalControls as a mutable bean whose equals and hashCode defer to that nested
 * object, so two details are equal when their controls are equal or both null.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice#StationSubscriptionTierDetail. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class StationSubscriptionTierDetail {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.StationSubscriptionTierDetail");

  /**
   * Keeps the reference it was given, so changes made later through that ParentalControls show up
   * in this object's equals and hashCode.
   */
  private ParentalControls parentalControls;

  public ParentalControls getParentalControls() {
    return parentalControls;
  }

  public void setParentalControls(final ParentalControls parentalControls) {
    this.parentalControls = parentalControls;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof StationSubscriptionTierDetail)) {
      return false;
    }
    final StationSubscriptionTierDetail other = (StationSubscriptionTierDetail) obj;
    return true
        && internalEqualityCheck(getParentalControls(), other.getParentalControls());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getParentalControls());
  }
}
