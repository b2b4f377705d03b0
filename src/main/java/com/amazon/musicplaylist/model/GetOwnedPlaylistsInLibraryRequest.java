/*
 * Carries the two inputs of the owned-playlists listing, a boxed page size and a page token, both
 * nullable because nothing here validates them. Instances are filled either through the setters or
 * through the nested Builder. Equality and hashing compare both fields in declaration order.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplaylist.model#GetOwnedPlaylistsInLibraryRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetOwnedPlaylistsInLibraryRequest {

  /**
   * Equal to 31 plus the String hash of the qualified class name; folded into every hashCode so
   * the type contributes to the hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.GetOwnedPlaylistsInLibraryRequest");

  /**
   * Boxed, so an unset size stays null rather than defaulting to 0.
   */
  private Integer pageSize;
  private String pageToken;

  public Integer getPageSize() {
    return pageSize;
  }

  public void setPageSize(final Integer pageSize) {
    this.pageSize = pageSize;
  }

  public String getPageToken() {
    return pageToken;
  }

  public void setPageToken(final String pageToken) {
    this.pageToken = pageToken;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are protected and mutable; each build() creates a fresh request from the current
   * values, so one builder can produce several requests, and any field never set ends up null.
   */
  public static class Builder {
    protected Integer pageSize;
    protected String pageToken;

    public Builder withPageSize(final Integer pageSize) {
      this.pageSize = pageSize;
      return this;
    }

    public Builder withPageToken(final String pageToken) {
      this.pageToken = pageToken;
      return this;
    }

    public GetOwnedPlaylistsInLibraryRequest build() {
      final GetOwnedPlaylistsInLibraryRequest instance = new GetOwnedPlaylistsInLibraryRequest();
      instance.setPageSize(pageSize);
      instance.setPageToken(pageToken);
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
    if (!(obj instanceof GetOwnedPlaylistsInLibraryRequest)) {
      return false;
    }
    final GetOwnedPlaylistsInLibraryRequest other = (GetOwnedPlaylistsInLibraryRequest) obj;
    // Both fields must match, each null-safely; Integer compares by value, so two separate boxes
    // holding 25 are equal.
    return true
        && internalEqualityCheck(getPageSize(), other.getPageSize())
        && internalEqualityCheck(getPageToken(), other.getPageToken());
  }

  @Override
  public int hashCode() {
    // Hash of the array [classHash, pageSize, pageToken]; a null field adds 0 at its position.
    return internalHashCodeCompute(classNameHashCode, getPageSize(), getPageToken());
  }
}
