/*
 * A rating request that carries a rating string and a track id on top of the fields inherited from
 * AbstractClientRequest. Equality and hash cover the inherited state first, then the two strings.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.common#RateEntityRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class RateEntityRequest extends AbstractClientRequest {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.RateEntityRequest");

  private String rating;
  private String trackId;

  public String getRating() {
    return rating;
  }

  public void setRating(final String rating) {
    this.rating = rating;
  }

  public String getTrackId() {
    return trackId;
  }

  public void setTrackId(final String trackId) {
    this.trackId = trackId;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof RateEntityRequest)) {
      return false;
    }
    final RateEntityRequest other = (RateEntityRequest) obj;
    // Parent state is compared first. The string checks run only when it matches, and each treats
    // two nulls as equal.
    return super.equals(obj)
        && internalEqualityCheck(getRating(), other.getRating())
        && internalEqualityCheck(getTrackId(), other.getTrackId());
  }

  @Override
  public int hashCode() {
    // Argument order matches equals: seed, parent hash, rating, track id. A null string
    // contributes 0 at its position.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getRating(), getTrackId());
  }
}
