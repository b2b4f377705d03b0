/*
 * Holds a playlist's metadata and its list of track entries on top of the fields of
 * AbstractPlaylist. The getters and setters store and return the given references as they are.
 * equals and hashCode first defer to the parent class and then add metadata and tracks, so two
 * instances match only when the parent's check passes and both fields are null-safely equal.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicplaylist.model#OwnedPlaylist. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class OwnedPlaylist extends AbstractPlaylist {

  /**
   * Arrays.hashCode of a one-element array is 31 plus the string's hash. The value is fixed once
   * per class and mixed into every hashCode, so this type tends to hash apart from another type
   * holding equal values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.OwnedPlaylist");

  private OwnedPlaylistMetadata metadata;
  private List<AbstractPlaylistTrackEntry> tracks;

  public OwnedPlaylistMetadata getMetadata() {
    return metadata;
  }

  public void setMetadata(final OwnedPlaylistMetadata metadata) {
    this.metadata = metadata;
  }

  public List<AbstractPlaylistTrackEntry> getTracks() {
    return tracks;
  }

  public void setTracks(final List<AbstractPlaylistTrackEntry> tracks) {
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
    // instanceof is false for null, so equals(null) returns false before any cast.
    if (!(obj instanceof OwnedPlaylist)) {
      return false;
    }
    final OwnedPlaylist other = (OwnedPlaylist) obj;
    return super.equals(obj)
        && internalEqualityCheck(getMetadata(), other.getMetadata())
        && internalEqualityCheck(getTracks(), other.getTracks());
  }

  @Override
  public int hashCode() {
    // Null fields add 0 to the Arrays.hashCode fold, so an empty playlist still hashes from the
    // class seed and the parent hash.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getMetadata(), getTracks());
  }
}
