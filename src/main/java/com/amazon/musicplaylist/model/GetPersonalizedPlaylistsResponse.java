/*
 * Holds the personalized-playlists result as a single nullable list of PersonalizedPlaylist
 * objects, set by the response deserializer. Equality compares the list null-safely with
 * List.equals, and the hash combines a per-class constant with the list's own hash.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicplaylist.model#GetPersonalizedPlaylistsResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetPersonalizedPlaylistsResponse {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.GetPersonalizedPlaylistsResponse");

  /**
   * The reference passed to setPlaylists is kept as is, so the caller and this object share the
   * list.
   */
  private List<PersonalizedPlaylist> playlists;

  public List<PersonalizedPlaylist> getPlaylists() {
    return playlists;
  }

  public void setPlaylists(final List<PersonalizedPlaylist> playlists) {
    this.playlists = playlists;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GetPersonalizedPlaylistsResponse)) {
      return false;
    }
    final GetPersonalizedPlaylistsResponse other = (GetPersonalizedPlaylistsResponse) obj;
    // An empty list and null are not equal here.
    return true
        && internalEqualityCheck(getPlaylists(), other.getPlaylists());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getPlaylists());
  }
}
