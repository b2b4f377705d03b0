/*
 * Extends AbstractPlaylist with catalog metadata and an ordered list of track entries. It adds
 * both fields to the parent's equals and hashCode.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicplaylist.model#CatalogPlaylist. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class CatalogPlaylist extends AbstractPlaylist {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.CatalogPlaylist");

  private CatalogPlaylistMetadata metadata;
  private List<CatalogPlaylistTrackEntry> tracks;

  public CatalogPlaylistMetadata getMetadata() {
    return metadata;
  }

  public void setMetadata(final CatalogPlaylistMetadata metadata) {
    this.metadata = metadata;
  }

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
    if (!(obj instanceof CatalogPlaylist)) {
      return false;
    }
    final CatalogPlaylist other = (CatalogPlaylist) obj;
    // The parent's equality is checked first. The track lists compare with List.equals, so the
    // same entries in a different order make two playlists unequal, while two null lists count as
    // equal.
    return super.equals(obj)
        && internalEqualityCheck(getMetadata(), other.getMetadata())
        && internalEqualityCheck(getTracks(), other.getTracks());
  }

  @Override
  public int hashCode() {
    // The parent's hash is one of the mixed values, so hashCode stays in step with equals, which
    // also consults the parent.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getMetadata(), getTracks());
  }
}
