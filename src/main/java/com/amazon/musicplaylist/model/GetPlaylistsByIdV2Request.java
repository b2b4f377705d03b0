/*
 * Bundles the inputs of the by-id lookup: a list of playlist ids, a page token and a list of
 * requested metadata names, each nullable and unvalidated. Values arrive through the setters or
 * the nested Builder, and GetPlaylistsByIdV2RequestSerializer later writes all three in this same
 * order. Equality requires all three fields to match null-safely, and the hash mixes a class
 * constant with the three values.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicplaylist.model#GetPlaylistsByIdV2Request. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetPlaylistsByIdV2Request {

  /**
   * 31 plus the String hash of the qualified name, computed once at class load.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.GetPlaylistsByIdV2Request");

  /**
   * Both lists are stored by reference; mutating them after construction changes how this request
   * compares and hashes.
   */
  private List<String> playlistIds;
  private String pageToken;
  private List<String> requestedMetadata;

  public List<String> getPlaylistIds() {
    return playlistIds;
  }

  public void setPlaylistIds(final List<String> playlistIds) {
    this.playlistIds = playlistIds;
  }

  public String getPageToken() {
    return pageToken;
  }

  public void setPageToken(final String pageToken) {
    this.pageToken = pageToken;
  }

  public List<String> getRequestedMetadata() {
    return requestedMetadata;
  }

  public void setRequestedMetadata(final List<String> requestedMetadata) {
    this.requestedMetadata = requestedMetadata;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every with-method returns the same builder for chaining; build() copies the three current
   * references into a new request, and any field not set stays null.
   */
  public static class Builder {
    protected List<String> playlistIds;
    protected String pageToken;
    protected List<String> requestedMetadata;

    public Builder withPlaylistIds(final List<String> playlistIds) {
      this.playlistIds = playlistIds;
      return this;
    }

    public Builder withPageToken(final String pageToken) {
      this.pageToken = pageToken;
      return this;
    }

    public Builder withRequestedMetadata(final List<String> requestedMetadata) {
      this.requestedMetadata = requestedMetadata;
      return this;
    }

    public GetPlaylistsByIdV2Request build() {
      final GetPlaylistsByIdV2Request instance = new GetPlaylistsByIdV2Request();
      instance.setPlaylistIds(playlistIds);
      instance.setPageToken(pageToken);
      instance.setRequestedMetadata(requestedMetadata);
      return instance;
    }
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GetPlaylistsByIdV2Request)) {
      return false;
    }
    final GetPlaylistsByIdV2Request other = (GetPlaylistsByIdV2Request) obj;
    // Fields are compared in declaration order and the && chain stops at the first mismatch; lists
    // must hold equal elements in the same order.
    return true
        && internalEqualityCheck(getPlaylistIds(), other.getPlaylistIds())
        && internalEqualityCheck(getPageToken(), other.getPageToken())
        && internalEqualityCheck(getRequestedMetadata(), other.getRequestedMetadata());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over [classHash, playlistIds, pageToken, requestedMetadata]; each position
    // is weighted by a different power of 31, so moving a value to another field changes the hash.
    return internalHashCodeCompute(classNameHashCode, getPlaylistIds(), getPageToken(), getRequestedMetadata());
  }
}
