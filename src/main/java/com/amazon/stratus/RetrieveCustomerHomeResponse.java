/*
 * Holds a customer's identifying home data as three nullable strings, each with its own getter and
 * setter. Equality compares all three values null-safely. The hash combines the same three values,
 * in the same order, after a constant computed from the class name.
 */
package com.amazon.stratus;

import java.util.Arrays;

/**
 * Coral model com.amazon.stratus#RetrieveCustomerHomeResponse. Holds the customer's home marketplace and music territory.
 */
public class RetrieveCustomerHomeResponse {

  /**
   * Computed once as Arrays.hashCode of a one-element array, which gives 31 + the string's hash.
   * Putting it first in every hash means a different model class with the same field values tends
   * to hash differently.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.RetrieveCustomerHomeResponse");
  private String customerId;
  private String marketplaceId;
  private String musicTerritory;

  /**
   * Null-safe comparison: two nulls are equal and a null never equals a non-null. Otherwise the
   * result comes from lhs.equals(rhs).
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(final String customerId) {
    this.customerId = customerId;
  }

  public String getMarketplaceId() {
    return marketplaceId;
  }

  public void setMarketplaceId(final String marketplaceId) {
    this.marketplaceId = marketplaceId;
  }

  public String getMusicTerritory() {
    return musicTerritory;
  }

  public void setMusicTerritory(final String musicTerritory) {
    this.musicTerritory = musicTerritory;
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof RetrieveCustomerHomeResponse)) {
      return false;
    }
    final RetrieveCustomerHomeResponse other = (RetrieveCustomerHomeResponse) obj;
    // Because the check uses instanceof, an instance of a subclass with the same three values
    // compares equal to an instance of this class.
    return internalEqualityCheck(getCustomerId(), other.getCustomerId()) && internalEqualityCheck(getMarketplaceId(), other.getMarketplaceId()) && internalEqualityCheck(getMusicTerritory(), other.getMusicTerritory());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds each element as 31*h + element hash and counts a null as 0. Swapping
    // the order of two fields here would therefore change every hash.
    return internalHashCodeCompute(classNameHashCode, getCustomerId(), getMarketplaceId(), getMusicTerritory());
  }
}
