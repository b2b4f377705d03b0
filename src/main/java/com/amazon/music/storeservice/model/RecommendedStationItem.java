/*
 * Holds one recommended station as a mutable bean with all fields nullable.
 * RecommendedStationItemDeserializer fills it one setter at a time, and callers read it back
 * through the getters. equals, hashCode and compareTo read every field through its getter. They
 * compare values through two null-tolerant static helpers: internalEqualityCheck for equality and
 * compareField for ordering. hashCode also mixes in a per-class constant.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.StationSubscriptionTierDetail;
import java.util.Arrays;
import java.util.Map;

/**
 * Coral model com.amazon.music.storeservice.model#RecommendedStationItem. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class RecommendedStationItem implements Comparable<RecommendedStationItem> {

  /**
   * Computed once per class. Arrays.hashCode of a one-element array starts at 1, so the value is
   * 31 + the name string's hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.RecommendedStationItem");

  private String stationKey;
  private String stationTitle;
  private String stationImageUrl;
  private Seed seed;
  private Justification justification;
  /**
   * The setter keeps the caller's map itself, so changes made to that map later show up here and
   * in equals and hashCode.
   */
  private Map<String, StationSubscriptionTierDetail> subscriptionTierToDetails;
  /**
   * Boxed flags: null means unset, and it is kept distinct from false in equals, hashCode and
   * compareTo.
   */
  private Boolean isPrime;
  private Boolean isMusicSubscription;
  private Boolean isFree;

  public String getStationKey() {
    return stationKey;
  }

  public void setStationKey(final String stationKey) {
    this.stationKey = stationKey;
  }

  public String getStationTitle() {
    return stationTitle;
  }

  public void setStationTitle(final String stationTitle) {
    this.stationTitle = stationTitle;
  }

  public String getStationImageUrl() {
    return stationImageUrl;
  }

  public void setStationImageUrl(final String stationImageUrl) {
    this.stationImageUrl = stationImageUrl;
  }

  public Seed getSeed() {
    return seed;
  }

  public void setSeed(final Seed seed) {
    this.seed = seed;
  }

  public Justification getJustification() {
    return justification;
  }

  public void setJustification(final Justification justification) {
    this.justification = justification;
  }

  public Map<String, StationSubscriptionTierDetail> getSubscriptionTierToDetails() {
    return subscriptionTierToDetails;
  }

  public void setSubscriptionTierToDetails(final Map<String, StationSubscriptionTierDetail> subscriptionTierToDetails) {
    this.subscriptionTierToDetails = subscriptionTierToDetails;
  }

  public Boolean isIsPrime() {
    return isPrime;
  }

  public void setIsPrime(final Boolean isPrime) {
    this.isPrime = isPrime;
  }

  public Boolean isIsMusicSubscription() {
    return isMusicSubscription;
  }

  public void setIsMusicSubscription(final Boolean isMusicSubscription) {
    this.isMusicSubscription = isMusicSubscription;
  }

  public Boolean isIsFree() {
    return isFree;
  }

  public void setIsFree(final Boolean isFree) {
    this.isFree = isFree;
  }

  /**
   * True if both are the same reference, which includes both being null, or if lhs is non-null and
   * equals rhs; a null lhs against a non-null rhs gives false.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  /**
   * Starts from 1 and folds in each element as 31*h + its hash, with null counting as 0; the
   * result therefore depends on element order.
   */
  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof is false for null, so equals(null) returns false; an instance of a subclass can
    // still compare equal.
    if (!(obj instanceof RecommendedStationItem)) {
      return false;
    }
    final RecommendedStationItem other = (RecommendedStationItem) obj;
    // The leading true lets every field line start with &&; evaluation stops at the first field
    // that differs.
    return true
        && internalEqualityCheck(getStationKey(), other.getStationKey())
        && internalEqualityCheck(getStationTitle(), other.getStationTitle())
        && internalEqualityCheck(getStationImageUrl(), other.getStationImageUrl())
        && internalEqualityCheck(getSeed(), other.getSeed())
        && internalEqualityCheck(getJustification(), other.getJustification())
        && internalEqualityCheck(getSubscriptionTierToDetails(), other.getSubscriptionTierToDetails())
        && internalEqualityCheck(isIsPrime(), other.isIsPrime())
        && internalEqualityCheck(isIsMusicSubscription(), other.isIsMusicSubscription())
        && internalEqualityCheck(isIsFree(), other.isIsFree());
  }

  @Override
  public int hashCode() {
    // Fields go in the same order as in equals, so items that are equal field by field hash the
    // same; the class constant comes first.
    return internalHashCodeCompute(classNameHashCode, getStationKey(), getStationTitle(), getStationImageUrl(), getSeed(), getJustification(), getSubscriptionTierToDetails(), isIsPrime(), isIsMusicSubscription(), isIsFree());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final RecommendedStationItem other) {
    // A null argument returns -1, which puts this item before null.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // The first non-zero field result decides the order. For example, equal stationKey values fall
    // through to stationTitle.
    if ((result = compareField(getStationKey(), other.getStationKey())) != 0) {
      return result;
    }
    if ((result = compareField(getStationTitle(), other.getStationTitle())) != 0) {
      return result;
    }
    if ((result = compareField(getStationImageUrl(), other.getStationImageUrl())) != 0) {
      return result;
    }
    if ((result = compareField(getSeed(), other.getSeed())) != 0) {
      return result;
    }
    if ((result = compareField(getJustification(), other.getJustification())) != 0) {
      return result;
    }
    // Standard Map implementations are not Comparable, so this field uses compareField's
    // equals-then-hashCode path.
    if ((result = compareField(getSubscriptionTierToDetails(), other.getSubscriptionTierToDetails())) != 0) {
      return result;
    }
    // Boolean is Comparable: false sorts before true, and compareField puts null before either.
    if ((result = compareField(isIsPrime(), other.isIsPrime())) != 0) {
      return result;
    }
    if ((result = compareField(isIsMusicSubscription(), other.isIsMusicSubscription())) != 0) {
      return result;
    }
    if ((result = compareField(isIsFree(), other.isIsFree())) != 0) {
      return result;
    }
    return 0;
  }

  /**
   * The same reference, including both null, gives 0. Only lhs is tested for Comparable, and its
   * compareTo is called raw with rhs, so rhs must be a type that lhs accepts.
   */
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
    // For example, two equal maps give 0; for unequal maps, Integer.compare of their hash codes
    // puts the smaller hash first.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
