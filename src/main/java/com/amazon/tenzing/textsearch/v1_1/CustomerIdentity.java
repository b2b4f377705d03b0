/*
 * Holds five strings that identify a caller: customer, device, device type, session and a context
 * token. They are filled either through setters or through the nested Builder. equals, hashCode
 * and compareTo all walk the fields in the same order, and static helpers let null fields compare
 * and hash without throwing. Instances are mutable, so changing a field also changes the hash of
 * an object already held in a hash set or used as a map key.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#CustomerIdentity. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class CustomerIdentity implements Comparable<CustomerIdentity> {

  /**
   * Computed once as Arrays.hashCode of a one-element array, which is 31 plus the class-name
   * string's hash. It seeds hashCode, so two model types with matching field values get different
   * hashes whenever their class-name hashes differ.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.CustomerIdentity");

  private String customerId;
  private String deviceId;
  private String deviceType;
  private String sessionId;
  private String musicRequestIdentityContextToken;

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

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(final String sessionId) {
    this.sessionId = sessionId;
  }

  public String getMusicRequestIdentityContextToken() {
    return musicRequestIdentityContextToken;
  }

  public void setMusicRequestIdentityContextToken(final String musicRequestIdentityContextToken) {
    this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects values and copies them into a new instance only when build runs. Fields never set
   * stay null. A builder can be reused, and each build returns a separate object holding the
   * values set so far.
   */
  public static class Builder {
    protected String customerId;
    protected String deviceId;
    protected String deviceType;
    protected String sessionId;
    protected String musicRequestIdentityContextToken;

    public Builder withCustomerId(final String customerId) {
      this.customerId = customerId;
      return this;
    }

    public Builder withDeviceId(final String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public Builder withDeviceType(final String deviceType) {
      this.deviceType = deviceType;
      return this;
    }

    public Builder withSessionId(final String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    public Builder withMusicRequestIdentityContextToken(final String musicRequestIdentityContextToken) {
      this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
      return this;
    }

    public CustomerIdentity build() {
      final CustomerIdentity instance = new CustomerIdentity();
      instance.setCustomerId(customerId);
      instance.setDeviceId(deviceId);
      instance.setDeviceType(deviceType);
      instance.setSessionId(sessionId);
      instance.setMusicRequestIdentityContextToken(musicRequestIdentityContextToken);
      return instance;
    }
  }

  /**
   * True for two nulls or the same reference; otherwise lhs.equals decides, so a null lhs against
   * a non-null rhs gives false.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // A null argument fails the instanceof test, so it is unequal rather than throwing.
    if (!(obj instanceof CustomerIdentity)) {
      return false;
    }
    final CustomerIdentity other = (CustomerIdentity) obj;
    return true
        && internalEqualityCheck(getCustomerId(), other.getCustomerId())
        && internalEqualityCheck(getDeviceId(), other.getDeviceId())
        && internalEqualityCheck(getDeviceType(), other.getDeviceType())
        && internalEqualityCheck(getSessionId(), other.getSessionId())
        && internalEqualityCheck(getMusicRequestIdentityContextToken(), other.getMusicRequestIdentityContextToken());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode starts at 1 and folds each element as 31 * result + hash, using 0 for null.
    // With all five fields null the result is (31 + classNameHashCode) * 31^5, wrapping on int
    // overflow.
    return internalHashCodeCompute(classNameHashCode, getCustomerId(), getDeviceId(), getDeviceType(), getSessionId(), getMusicRequestIdentityContextToken());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final CustomerIdentity other) {
    // A null argument gives -1, so this object orders before it.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // The first nonzero field result decides. For example, customer ids "a" and "b" give -1 ('a'
    // minus 'b') without the later fields being read.
    if ((result = compareField(getCustomerId(), other.getCustomerId())) != 0) {
      return result;
    }
    if ((result = compareField(getDeviceId(), other.getDeviceId())) != 0) {
      return result;
    }
    if ((result = compareField(getDeviceType(), other.getDeviceType())) != 0) {
      return result;
    }
    if ((result = compareField(getSessionId(), other.getSessionId())) != 0) {
      return result;
    }
    if ((result = compareField(getMusicRequestIdentityContextToken(), other.getMusicRequestIdentityContextToken())) != 0) {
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
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
