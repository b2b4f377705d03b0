/*
 * Login result holding an identity id, a token and the token's lifetime in seconds, each filled
 * through a setter. equals and hashCode are value-based over all three fields. compareTo orders by
 * identityId, then token, then lifetime.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

public class LoginResponse implements Comparable<LoginResponse> {

  /**
   * A constant from hashing the class name string, mixed into hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.LoginResponse");

  private static int internalHashCodeCompute(Object... vals) {return Arrays.hashCode(vals);}

  /**
   * Null-safe equality: two nulls are equal, and a null never equals a non-null.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {return lhs == rhs || (lhs != null && lhs.equals(rhs));}

  private String identityId;

  private String token;

  private long tokenTimeToLiveInSeconds;

  @Deprecated
  @Override
  public int compareTo(@Deprecated LoginResponse other) {
    // A non-null response sorts before null.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }

    // 1. 'identityId' is a potential compare candidate.

    Comparable<String> lhsIdentityId = this.getIdentityId();
    String rhsIdentityId = other.getIdentityId();
    // The reference check skips the comparison when both ids are null or are the same object; a
    // null id sorts before a non-null one.
    if (lhsIdentityId != rhsIdentityId) {
      if (lhsIdentityId == null) {
        return -1;
      }

      if (rhsIdentityId == null) {
        return 1;
      }

      int identityIdComparison = lhsIdentityId.compareTo(rhsIdentityId);
      if (identityIdComparison != 0) {
        return identityIdComparison;
      }
    }

    // 2. 'token' is a potential compare candidate.

    Comparable<String> lhsToken = this.getToken();
    String rhsToken = other.getToken();
    // The token is reached only when the ids match, and it follows the same null-first rule.
    if (lhsToken != rhsToken) {
      if (lhsToken == null) {
        return -1;
      }

      if (rhsToken == null) {
        return 1;
      }

      int tokenComparison = lhsToken.compareTo(rhsToken);
      if (tokenComparison != 0) {
        return tokenComparison;
      }
    }

    // Reached only when the ids and tokens match; for example, 3600 against 7200 gives -1.
    if (this.getTokenTimeToLiveInSeconds() < other.getTokenTimeToLiveInSeconds()) {
      return -1;
    }
    if (this.getTokenTimeToLiveInSeconds() > other.getTokenTimeToLiveInSeconds()) {
      return 1;
    }

    return 0;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof LoginResponse)) {
      return false;
    }

    LoginResponse rhs = (LoginResponse) other;

    // The lifetime is boxed to Long, so 3600 and 3600 compare equal through equals.
    return internalEqualityCheck(this.getIdentityId(), rhs.getIdentityId()) && internalEqualityCheck(this.getToken(), rhs.getToken()) && internalEqualityCheck(this.getTokenTimeToLiveInSeconds(), rhs.getTokenTimeToLiveInSeconds());
  }

  public String getIdentityId() {
    return identityId;
  }

  public String getToken() {
    return token;
  }

  public long getTokenTimeToLiveInSeconds() {
    return tokenTimeToLiveInSeconds;
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal responses hash alike.
    return internalHashCodeCompute(classNameHashCode, this.getIdentityId(), this.getToken(), this.getTokenTimeToLiveInSeconds());
  }

  public void setIdentityId(String identityId) {
    this.identityId = identityId;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setTokenTimeToLiveInSeconds(long tokenTimeToLiveInSeconds) {
    this.tokenTimeToLiveInSeconds = tokenTimeToLiveInSeconds;
  }

}
