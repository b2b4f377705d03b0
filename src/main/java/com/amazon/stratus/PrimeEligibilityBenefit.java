/*
 * Adds a tier string to the Benefit superclass. equals and hashCode combine the superclass result
 * with tier, and the hash is seeded by a per-class constant.
 */
package com.amazon.stratus;

import java.util.Arrays;

/**
 * Coral model com.amazon.stratus#PrimeEligibilityBenefit. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PrimeEligibilityBenefit extends Benefit {

  /**
   * Fixed hash of the qualified class name, placed first among the hash elements.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.PrimeEligibilityBenefit");

  private String tier;

  public String getTier() {
    return tier;
  }

  public void setTier(final String tier) {
    this.tier = tier;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof PrimeEligibilityBenefit)) {
      return false;
    }
    final PrimeEligibilityBenefit other = (PrimeEligibilityBenefit) obj;
    // The superclass must agree first; tier is then checked null-safely.
    return super.equals(obj)
        && internalEqualityCheck(getTier(), other.getTier());
  }

  @Override
  public int hashCode() {
    // Example: class hash c, super hash s and tier hash t give Arrays.hashCode =
    // 31*(31*(31+c)+s)+t.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getTier());
  }
}
