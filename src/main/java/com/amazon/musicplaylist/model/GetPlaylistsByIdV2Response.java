/*
 * Holds the by-id lookup result: a list of AbstractPlaylist values and a next page token, both
 * nullable and filled by GetPlaylistsByIdV2ResponseDeserializer. Equality compares the list
 * element-wise with List.equals together with the token, and the hash covers the same two fields
 * after a per-class constant.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicplaylist.model#GetPlaylistsByIdV2Response. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetPlaylistsByIdV2Response {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.GetPlaylistsByIdV2Response");

  /**
   * Kept by reference from setPlaylists; its elements' own equals decide list equality.
   */
  private List<AbstractPlaylist> playlists;
  private String nextPageToken;

  public List<AbstractPlaylist> getPlaylists() {
    return playlists;
  }

  public void setPlaylists(final List<AbstractPlaylist> playlists) {
    this.playlists = playlists;
  }

  public String getNextPageToken() {
    return nextPageToken;
  }

  public void setNextPageToken(final String nextPageToken) {
    this.nextPageToken = nextPageToken;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GetPlaylistsByIdV2Response)) {
      return false;
    }
    final GetPlaylistsByIdV2Response other = (GetPlaylistsByIdV2Response) obj;
    // A null list is equal only to a null list, so an empty list and null differ.
    return true
        && internalEqualityCheck(getPlaylists(), other.getPlaylists())
        && internalEqualityCheck(getNextPageToken(), other.getNextPageToken());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over [classHash, playlists, nextPageToken]; null fields add 0.
    return internalHashCodeCompute(classNameHashCode, getPlaylists(), getNextPageToken());
  }
}
