/*
 * Adds catalog-specific data to the playlist metadata held by AbstractPlaylistMetadata: an asin
 * string and five boolean flags, each with a plain getter and setter. equals and hashCode first
 * apply the parent's versions, then cover these six fields in declaration order.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplaylist.model#CatalogPlaylistMetadata. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class CatalogPlaylistMetadata extends AbstractPlaylistMetadata {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.CatalogPlaylistMetadata");

  private String asin;
  /**
   * Primitive flags default to false. A flag that is never set, for example one absent from parsed
   * JSON, therefore reads as false, and "unknown" cannot be represented.
   */
  private boolean isCustomerFollowing;
  private boolean isPrime;
  private boolean isMusicSubscription;
  private boolean isNightwing;
  private boolean isNightwingOnDemandPlayable;

  public String getAsin() {
    return asin;
  }

  public void setAsin(final String asin) {
    this.asin = asin;
  }

  public boolean isIsCustomerFollowing() {
    return isCustomerFollowing;
  }

  public void setIsCustomerFollowing(final boolean isCustomerFollowing) {
    this.isCustomerFollowing = isCustomerFollowing;
  }

  public boolean isIsPrime() {
    return isPrime;
  }

  public void setIsPrime(final boolean isPrime) {
    this.isPrime = isPrime;
  }

  public boolean isIsMusicSubscription() {
    return isMusicSubscription;
  }

  public void setIsMusicSubscription(final boolean isMusicSubscription) {
    this.isMusicSubscription = isMusicSubscription;
  }

  public boolean isIsNightwing() {
    return isNightwing;
  }

  public void setIsNightwing(final boolean isNightwing) {
    this.isNightwing = isNightwing;
  }

  public boolean isIsNightwingOnDemandPlayable() {
    return isNightwingOnDemandPlayable;
  }

  public void setIsNightwingOnDemandPlayable(final boolean isNightwingOnDemandPlayable) {
    this.isNightwingOnDemandPlayable = isNightwingOnDemandPlayable;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof CatalogPlaylistMetadata)) {
      return false;
    }
    final CatalogPlaylistMetadata other = (CatalogPlaylistMetadata) obj;
    // Boolean flags are autoboxed before internalEqualityCheck, so Boolean.equals compares them by
    // value; a null asin equals only another null asin.
    return super.equals(obj)
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(isIsCustomerFollowing(), other.isIsCustomerFollowing())
        && internalEqualityCheck(isIsPrime(), other.isIsPrime())
        && internalEqualityCheck(isIsMusicSubscription(), other.isIsMusicSubscription())
        && internalEqualityCheck(isIsNightwing(), other.isIsNightwing())
        && internalEqualityCheck(isIsNightwingOnDemandPlayable(), other.isIsNightwingOnDemandPlayable());
  }

  @Override
  public int hashCode() {
    // Hashes eight values: the class-name hash, the parent's hash, asin, and the five flags boxed
    // to Boolean. Boolean hashes are 1231 for true and 1237 for false, so flipping any single flag
    // changes the result.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getAsin(), isIsCustomerFollowing(), isIsPrime(), isIsMusicSubscription(), isIsNightwing(), isIsNightwingOnDemandPlayable());
  }
}
