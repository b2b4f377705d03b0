/*
 * Carries nine optional string attributes of a request as a mutable bean. equals, hashCode and
 * compareTo each walk all nine fields in the same declaration order. Because every field is a
 * String, compareTo returns 0 exactly when equals is true, and equal objects get equal hashes. A
 * field added to the class must be added to all three, in that order, to keep them in step.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice#RequestIdentity. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class RequestIdentity implements Comparable<RequestIdentity> {

  /**
   * Fixed per class: Arrays.hashCode of a one-element array, so 31 plus the class-name string's
   * hash. It starts every hashCode so the type name is part of the result.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.RequestIdentity");

  private String customerIP;
  private String customerId;
  private String deviceId;
  private String deviceType;
  private String marketplaceId;
  private String musicRequestIdentityContextToken;
  private String musicTerritory;
  private String requestedContent;
  private String sessionId;

  public String getCustomerIP() {
    return customerIP;
  }

  public void setCustomerIP(final String customerIP) {
    this.customerIP = customerIP;
  }

  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(final String customerId) {
    this.customerId = customerId;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(final String deviceId) {
    this.deviceId = deviceId;
  }

  public String getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(final String deviceType) {
    this.deviceType = deviceType;
  }

  public String getMarketplaceId() {
    return marketplaceId;
  }

  public void setMarketplaceId(final String marketplaceId) {
    this.marketplaceId = marketplaceId;
  }

  public String getMusicRequestIdentityContextToken() {
    return musicRequestIdentityContextToken;
  }

  public void setMusicRequestIdentityContextToken(final String musicRequestIdentityContextToken) {
    this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
  }

  public String getMusicTerritory() {
    return musicTerritory;
  }

  public void setMusicTerritory(final String musicTerritory) {
    this.musicTerritory = musicTerritory;
  }

  public String getRequestedContent() {
    return requestedContent;
  }

  public void setRequestedContent(final String requestedContent) {
    this.requestedContent = requestedContent;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(final String sessionId) {
    this.sessionId = sessionId;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof RequestIdentity)) {
      return false;
    }
    final RequestIdentity other = (RequestIdentity) obj;
    // Stops at the first field that differs; a null in the same field on both sides counts as
    // equal.
    return true
        && internalEqualityCheck(getCustomerIP(), other.getCustomerIP())
        && internalEqualityCheck(getCustomerId(), other.getCustomerId())
        && internalEqualityCheck(getDeviceId(), other.getDeviceId())
        && internalEqualityCheck(getDeviceType(), other.getDeviceType())
        && internalEqualityCheck(getMarketplaceId(), other.getMarketplaceId())
        && internalEqualityCheck(getMusicRequestIdentityContextToken(), other.getMusicRequestIdentityContextToken())
        && internalEqualityCheck(getMusicTerritory(), other.getMusicTerritory())
        && internalEqualityCheck(getRequestedContent(), other.getRequestedContent())
        && internalEqualityCheck(getSessionId(), other.getSessionId());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds elements as h = 31*h + element hash, starting from 1 and counting null
    // as 0, so each field's position matters, and swapping two different values between fields
    // gives a different hash. All fields feed the hash, so calling any setter after the object is
    // placed in a hash-based collection leaves it filed under its old hash.
    return internalHashCodeCompute(classNameHashCode, getCustomerIP(), getCustomerId(), getDeviceId(), getDeviceType(), getMarketplaceId(), getMusicRequestIdentityContextToken(), getMusicTerritory(), getRequestedContent(), getSessionId());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final RequestIdentity other) {
    // A null argument returns -1, placing this object before it, instead of throwing.
    if (other == null) {
      return -1;
    }
    // The same instance returns 0 at once without reading any field.
    if (other == this) {
      return 0;
    }
    int result;
    // customerIP is the first sort key and sessionId the last; a later field is read only when all
    // earlier ones compare 0. Example: customerId "A9" against "A10" differs at the second
    // character, where '9' minus '1' gives 8, so the result is positive even though 9 is smaller
    // than 10.
    if ((result = compareField(getCustomerIP(), other.getCustomerIP())) != 0) {
      return result;
    }
    if ((result = compareField(getCustomerId(), other.getCustomerId())) != 0) {
      return result;
    }
    if ((result = compareField(getDeviceId(), other.getDeviceId())) != 0) {
      return result;
    }
    if ((result = compareField(getDeviceType(), other.getDeviceType())) != 0) {
      return result;
    }
    if ((result = compareField(getMarketplaceId(), other.getMarketplaceId())) != 0) {
      return result;
    }
    if ((result = compareField(getMusicRequestIdentityContextToken(), other.getMusicRequestIdentityContextToken())) != 0) {
      return result;
    }
    if ((result = compareField(getMusicTerritory(), other.getMusicTerritory())) != 0) {
      return result;
    }
    if ((result = compareField(getRequestedContent(), other.getRequestedContent())) != 0) {
      return result;
    }
    if ((result = compareField(getSessionId(), other.getSessionId())) != 0) {
      return result;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // The same reference or both null gives 0; a null value sorts before any non-null one.
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    // Every field here is a String, so this branch decides for all non-null values, by UTF-16 code
    // unit with uppercase letters before lowercase; the hash fallback after it is not reached from
    // this class.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
