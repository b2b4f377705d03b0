/*
 * Carries the list of recommended catalog track entries returned by the recommendation call. The
 * list is stored and returned by reference, and equality and hashing depend on it alone.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicplaylist.model#GetSongRecommendationsResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetSongRecommendationsResponse {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.GetSongRecommendationsResponse");

  /**
   * Null when unset; a null list and an empty list are not equal under equals.
   */
  private List<CatalogPlaylistTrackEntry> tracks;

  public List<CatalogPlaylistTrackEntry> getTracks() {
    return tracks;
  }

  public void setTracks(final List<CatalogPlaylistTrackEntry> tracks) {
    this.tracks = tracks;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GetSongRecommendationsResponse)) {
      return false;
    }
    final GetSongRecommendationsResponse other = (GetSongRecommendationsResponse) obj;
    return true
        && internalEqualityCheck(getTracks(), other.getTracks());
  }

  @Override
  public int hashCode() {
    // Combines the class-name hash with the list's own hash, which for java.util lists depends on
    // element order.
    return internalHashCodeCompute(classNameHashCode, getTracks());
  }
}
