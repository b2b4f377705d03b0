/*
 * Value type for a track in a queue, holding an identifier, identifier type, shuffled index and
 * metrics context identifier, each nullable and set through plain setters. equals compares all
 * four with null-safe checks, and hashCode mixes the same four with a per-type constant, so equal
 * tracks always share a hash.
 */
package com.amazon.musicplayqueueservice.client.common.casting;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.common#Track. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Track {

  /**
   * Arrays.hashCode of a one-element array holding the class name; it seeds each hash so the value
   * depends on the type as well as the fields.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.casting.Track");

  private String identifier;
  private String identifierType;
  private Integer shuffledIndex;
  private String metricsContextIdentifier;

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

  public Integer getShuffledIndex() {
    return shuffledIndex;
  }

  public void setShuffledIndex(final Integer shuffledIndex) {
    this.shuffledIndex = shuffledIndex;
  }

  public String getMetricsContextIdentifier() {
    return metricsContextIdentifier;
  }

  public void setMetricsContextIdentifier(final String metricsContextIdentifier) {
    this.metricsContextIdentifier = metricsContextIdentifier;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Track)) {
      return false;
    }
    final Track other = (Track) obj;
    // A Track with every field null equals any other all-null Track, and the instanceof test lets
    // a subclass instance pass the type check.
    return true
        && internalEqualityCheck(getIdentifier(), other.getIdentifier())
        && internalEqualityCheck(getIdentifierType(), other.getIdentifierType())
        && internalEqualityCheck(getShuffledIndex(), other.getShuffledIndex())
        && internalEqualityCheck(getMetricsContextIdentifier(), other.getMetricsContextIdentifier());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getIdentifier(), getIdentifierType(), getShuffledIndex(),
        getMetricsContextIdentifier());
  }
}
