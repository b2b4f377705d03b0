/*
 * Holds an eligibility benefit: a Benefit subtype with one nullable tier string. Equality, hashing
 * and ordering cover the tier and then Benefit's own state.
 */
package com.amazon.stratus;

import java.util.Arrays;

@SuppressWarnings("deprecation")
public class TrackEligibilityBenefit extends Benefit {
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.TrackEligibilityBenefit");
  public TrackEligibilityBenefit() {
  }

  private static boolean internalEqualityCheck(Object o1, Object o2) {
    return o1 == o2 || o1 != null && o1.equals(o2);
  }

  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Deprecated
  @Override
  public int compareTo(@Deprecated Benefit o) {
    if (o == null) {
      return -1;
    } else if (o == this) {
      return 0;
    } else if (!(o instanceof TrackEligibilityBenefit)) {
      return 1;
    }

    int diff;
    TrackEligibilityBenefit other = (TrackEligibilityBenefit) o;
    String tier;
    String tierOther;
    tier = getTier();
    tierOther = other.getTier();
    if (tier != tierOther) {
      if (tier == null) {
        return -1;
      } else if (tierOther == null) {
        return 1;
      } else if ((diff = ((Comparable<String>) tier).compareTo(tierOther)) != 0) {
        return diff;
      }
    }

    return super.compareTo(o);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof TrackEligibilityBenefit)) {
      return false;
    }

    TrackEligibilityBenefit other = (TrackEligibilityBenefit) o;
    return super.equals(o)
      && internalEqualityCheck(getTier(), other.getTier());
  }

  public String getTier() {
    return this.tier;
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over Benefit's hash, the class-name hash and the tier; a null tier adds 0.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTier());
  }

  public void setTier(String tier) {
    this.tier = tier;
  }

  private String tier;
}
