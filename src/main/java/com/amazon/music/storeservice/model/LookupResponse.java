/*
 * Holds one lookup result as four separately settable parts: track, album and playlist lists, plus
 * general metadata. Setters store the given references as they are. equals, hashCode and compareTo
 * all read the same four getters in the same order, so equal responses also hash alike. Ordering
 * walks the fields one by one and stops at the first difference.
 */
package com.amazon.music.storeservice.model;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.music.storeservice.model#LookupResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class LookupResponse implements Comparable<LookupResponse> {

  /**
   * Hash seed taken from the class name. Arrays.hashCode of a one-element array gives 31 plus the
   * string's hash, and that value then leads every instance hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.LookupResponse");

  private List<TrackItem> trackList;
  private List<AlbumItem> albumList;
  private List<PlaylistItem> playlistList;
  private GeneralMetadata metadata;

  public List<TrackItem> getTrackList() {
    return trackList;
  }

  public void setTrackList(final List<TrackItem> trackList) {
    this.trackList = trackList;
  }

  public List<AlbumItem> getAlbumList() {
    return albumList;
  }

  public void setAlbumList(final List<AlbumItem> albumList) {
    this.albumList = albumList;
  }

  public List<PlaylistItem> getPlaylistList() {
    return playlistList;
  }

  public void setPlaylistList(final List<PlaylistItem> playlistList) {
    this.playlistList = playlistList;
  }

  public GeneralMetadata getMetadata() {
    return metadata;
  }

  public void setMetadata(final GeneralMetadata metadata) {
    this.metadata = metadata;
  }

  /**
   * Null-safe equality. Two nulls match, and a null never matches a non-null. Otherwise the left
   * value's equals decides.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  /**
   * Arrays.hashCode starts at 1, and for each element it multiplies by 31 and adds that element's
   * hash, with 0 for null. For two elements a and b the result is 31*(31+h(a))+h(b), wrapping on
   * int overflow.
   */
  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof is false for null, so equals(null) returns false before any cast.
    if (!(obj instanceof LookupResponse)) {
      return false;
    }
    final LookupResponse other = (LookupResponse) obj;
    return true
        && internalEqualityCheck(getTrackList(), other.getTrackList())
        && internalEqualityCheck(getAlbumList(), other.getAlbumList())
        && internalEqualityCheck(getPlaylistList(), other.getPlaylistList())
        && internalEqualityCheck(getMetadata(), other.getMetadata());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getTrackList(), getAlbumList(), getPlaylistList(), getMetadata());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final LookupResponse other) {
    // A null argument orders after this object, which is the reverse of how compareField places a
    // null field.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // Lists are not Comparable, so unequal track lists fall through to the hash comparison in
    // compareField.
    if ((result = compareField(getTrackList(), other.getTrackList())) != 0) {
      return result;
    }
    if ((result = compareField(getAlbumList(), other.getAlbumList())) != 0) {
      return result;
    }
    if ((result = compareField(getPlaylistList(), other.getPlaylistList())) != 0) {
      return result;
    }
    if ((result = compareField(getMetadata(), other.getMetadata())) != 0) {
      return result;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // The identity test also covers both values being null.
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Unequal non-Comparable values order by hashCode. For hashes 5 and 9, Integer.compare returns
    // -1, and unequal values that share a hash compare as 0.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
