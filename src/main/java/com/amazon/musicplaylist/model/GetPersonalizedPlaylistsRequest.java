/*
 * Carries a single nullable list of playlist type strings as the input of the
 * personalized-playlists call, settable directly or through the nested Builder. Equality and
 * hashing compare the list null-safely through List.equals, so element order and duplicates inside
 * the list matter.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicplaylist.model#GetPersonalizedPlaylistsRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetPersonalizedPlaylistsRequest {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.GetPersonalizedPlaylistsRequest");

  /**
   * Kept by reference as given; later edits to the list show through this request and change its
   * hash.
   */
  private List<String> playlistTypes;

  public List<String> getPlaylistTypes() {
    return playlistTypes;
  }

  public void setPlaylistTypes(final List<String> playlistTypes) {
    this.playlistTypes = playlistTypes;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each build() makes a new request holding the same list reference the builder holds, so two
   * requests built from one builder share that list.
   */
  public static class Builder {
    protected List<String> playlistTypes;

    public Builder withPlaylistTypes(final List<String> playlistTypes) {
      this.playlistTypes = playlistTypes;
      return this;
    }

    public GetPersonalizedPlaylistsRequest build() {
      final GetPersonalizedPlaylistsRequest instance = new GetPersonalizedPlaylistsRequest();
      instance.setPlaylistTypes(playlistTypes);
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
    if (!(obj instanceof GetPersonalizedPlaylistsRequest)) {
      return false;
    }
    final GetPersonalizedPlaylistsRequest other = (GetPersonalizedPlaylistsRequest) obj;
    return true
        && internalEqualityCheck(getPlaylistTypes(), other.getPlaylistTypes());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over [classHash, playlistTypes]; a null list adds 0.
    return internalHashCodeCompute(classNameHashCode, getPlaylistTypes());
  }
}
