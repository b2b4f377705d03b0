/*
 * Describes one track as the play queue service reports it: string ids and rating, two optional
 * flags and a string map of metrics context. Every field starts null, and equals and hashCode
 * compare all seven fields with null-safe value checks.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;
import java.util.Map;

/**
 * Coral model com.amazon.musicplayqueueservice.client.common#TrackMetadata. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class TrackMetadata {

  /**
   * Per-class seed used as the first term of hashCode, equal to 31 plus the hash of the class-name
   * string.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.TrackMetadata");

  private String trackId;
  private String identifier;
  private String identifierType;
  private String rating;
  /**
   * The Boolean wrappers keep null as a third state, absent, distinct from false. The is-getters
   * return them as they are, so unboxing a null one throws NullPointerException.
   */
  private Boolean canRateTrack;
  private Boolean isNewQueue;
  /**
   * Compared with Map.equals, which ignores entry order. The setter keeps the caller's map
   * reference, so later changes to that map alter equals and hashCode.
   */
  private Map<String, String> metricsContext;

  public String getTrackId() {
    return trackId;
  }

  public void setTrackId(final String trackId) {
    this.trackId = trackId;
  }

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(final String identifier) {
    this.identifier = identifier;
  }

  public String getIdentifierType() {
    return identifierType;
  }

  public void setIdentifierType(final String identifierType) {
    this.identifierType = identifierType;
  }

  public String getRating() {
    return rating;
  }

  public void setRating(final String rating) {
    this.rating = rating;
  }

  public Boolean isCanRateTrack() {
    return canRateTrack;
  }

  public void setCanRateTrack(final Boolean canRateTrack) {
    this.canRateTrack = canRateTrack;
  }

  public Boolean isIsNewQueue() {
    return isNewQueue;
  }

  public void setIsNewQueue(final Boolean isNewQueue) {
    this.isNewQueue = isNewQueue;
  }

  public Map<String, String> getMetricsContext() {
    return metricsContext;
  }

  public void setMetricsContext(final Map<String, String> metricsContext) {
    this.metricsContext = metricsContext;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof TrackMetadata)) {
      return false;
    }
    final TrackMetadata other = (TrackMetadata) obj;
    // Fields are checked in declaration order, and the chain stops at the first mismatch; two
    // nulls count as equal.
    return true
        && internalEqualityCheck(getTrackId(), other.getTrackId())
        && internalEqualityCheck(getIdentifier(), other.getIdentifier())
        && internalEqualityCheck(getIdentifierType(), other.getIdentifierType())
        && internalEqualityCheck(getRating(), other.getRating())
        && internalEqualityCheck(isCanRateTrack(), other.isCanRateTrack())
        && internalEqualityCheck(isIsNewQueue(), other.isIsNewQueue())
        && internalEqualityCheck(getMetricsContext(), other.getMetricsContext());
  }

  @Override
  public int hashCode() {
    // Argument order matches equals, and a null field adds 0 at its position. With every field
    // null, the result depends only on the seed and the count of fields.
    return internalHashCodeCompute(classNameHashCode, getTrackId(), getIdentifier(), getIdentifierType(), getRating(), isCanRateTrack(), isIsNewQueue(), getMetricsContext());
  }
}
