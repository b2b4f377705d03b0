/*
 * Holds the five optional inputs of a song-recommendation request as nullable fields with plain
 * getters and setters. A fluent Builder collects the same values and copies them into a fresh
 * instance in build(). Values are stored as given with no checks, so any field may be null. equals
 * and hashCode both read the fields through their getters, so equal requests always produce the
 * same hash.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplaylist.model#GetSongRecommendationsRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetSongRecommendationsRequest {

  /**
   * Hash of the fully qualified class name, computed once and mixed into every hashCode so a
   * request's hash depends on its type as well as its field values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.GetSongRecommendationsRequest");

  private String playlistId;
  /**
   * Boxed, so an unset count stays null rather than defaulting to zero.
   */
  private Integer numTracksRequested;
  private String contentSubscriptionMode;
  private ParentalControlSettings parentalControlSettings;
  /**
   * Boxed Boolean with three states: true, false and unset (null); its getter uses the is prefix.
   */
  private Boolean contentEncoding;

  public String getPlaylistId() {
    return playlistId;
  }

  public void setPlaylistId(final String playlistId) {
    this.playlistId = playlistId;
  }

  public Integer getNumTracksRequested() {
    return numTracksRequested;
  }

  public void setNumTracksRequested(final Integer numTracksRequested) {
    this.numTracksRequested = numTracksRequested;
  }

  public String getContentSubscriptionMode() {
    return contentSubscriptionMode;
  }

  public void setContentSubscriptionMode(final String contentSubscriptionMode) {
    this.contentSubscriptionMode = contentSubscriptionMode;
  }

  public ParentalControlSettings getParentalControlSettings() {
    return parentalControlSettings;
  }

  public void setParentalControlSettings(final ParentalControlSettings parentalControlSettings) {
    this.parentalControlSettings = parentalControlSettings;
  }

  public Boolean isContentEncoding() {
    return contentEncoding;
  }

  public void setContentEncoding(final Boolean contentEncoding) {
    this.contentEncoding = contentEncoding;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    protected String playlistId;
    protected Integer numTracksRequested;
    protected String contentSubscriptionMode;
    protected ParentalControlSettings parentalControlSettings;
    protected Boolean contentEncoding;

    public Builder withPlaylistId(final String playlistId) {
      this.playlistId = playlistId;
      return this;
    }

    public Builder withNumTracksRequested(final Integer numTracksRequested) {
      this.numTracksRequested = numTracksRequested;
      return this;
    }

    public Builder withContentSubscriptionMode(final String contentSubscriptionMode) {
      this.contentSubscriptionMode = contentSubscriptionMode;
      return this;
    }

    public Builder withParentalControlSettings(final ParentalControlSettings parentalControlSettings) {
      this.parentalControlSettings = parentalControlSettings;
      return this;
    }

    public Builder withContentEncoding(final Boolean contentEncoding) {
      this.contentEncoding = contentEncoding;
      return this;
    }

    /**
     * Each call creates a new instance from the builder's current values, so one builder can
     * produce several requests, and later with-calls do not alter requests already built.
     */
    public GetSongRecommendationsRequest build() {
      final GetSongRecommendationsRequest instance = new GetSongRecommendationsRequest();
      instance.setPlaylistId(playlistId);
      instance.setNumTracksRequested(numTracksRequested);
      instance.setContentSubscriptionMode(contentSubscriptionMode);
      instance.setParentalControlSettings(parentalControlSettings);
      instance.setContentEncoding(contentEncoding);
      return instance;
    }
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Null-safe equality: the same reference (including two nulls) is equal, a null against a
    // non-null is not, and otherwise the left value's equals decides.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    // Arrays.hashCode starts at 1 and for each element takes 31 times the running result plus that
    // element's hash, with null counting as 0; for a single null element the result is 31.
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof is false for null, so equals(null) returns false without a separate null check.
    if (!(obj instanceof GetSongRecommendationsRequest)) {
      return false;
    }
    final GetSongRecommendationsRequest other = (GetSongRecommendationsRequest) obj;
    // The leading true only anchors the && chain; fields are compared in declaration order and the
    // chain stops at the first mismatch.
    return true
        && internalEqualityCheck(getPlaylistId(), other.getPlaylistId())
        && internalEqualityCheck(getNumTracksRequested(), other.getNumTracksRequested())
        && internalEqualityCheck(getContentSubscriptionMode(), other.getContentSubscriptionMode())
        && internalEqualityCheck(getParentalControlSettings(), other.getParentalControlSettings())
        && internalEqualityCheck(isContentEncoding(), other.isContentEncoding());
  }

  @Override
  public int hashCode() {
    // Passes the class-name hash first, then the five fields in the same order that equals
    // compares them.
    return internalHashCodeCompute(classNameHashCode, getPlaylistId(), getNumTracksRequested(), getContentSubscriptionMode(), getParentalControlSettings(), isContentEncoding());
  }
}
