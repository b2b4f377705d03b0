/*
 * Holds three nullable ContentInfo values and defines value equality, hashing and a field-by-field
 * ordering over them. equals, hashCode and compareTo all read the fields through the getters in
 * the same order, so a field added to one of them must be added to the other two to keep them
 * consistent.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.ContentInfo;
import java.util.Arrays;

/**
 * Coral model com.amazon.music.storeservice.model#GeneralMetadata. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GeneralMetadata implements Comparable<GeneralMetadata> {

  /**
   * Equals 31 plus the hash of the name string. It is folded into every hashCode, so models of
   * another class with the same field values tend to hash differently.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.GeneralMetadata");

  /**
   * Setters keep the passed reference without copying it.
   */
  private ContentInfo trackList;
  private ContentInfo albumList;
  private ContentInfo playlistList;

  public ContentInfo getTrackList() {
    return trackList;
  }

  public void setTrackList(final ContentInfo trackList) {
    this.trackList = trackList;
  }

  public ContentInfo getAlbumList() {
    return albumList;
  }

  public void setAlbumList(final ContentInfo albumList) {
    this.albumList = albumList;
  }

  public ContentInfo getPlaylistList() {
    return playlistList;
  }

  public void setPlaylistList(final ContentInfo playlistList) {
    this.playlistList = playlistList;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GeneralMetadata)) {
      return false;
    }
    final GeneralMetadata other = (GeneralMetadata) obj;
    return true
        && internalEqualityCheck(getTrackList(), other.getTrackList())
        && internalEqualityCheck(getAlbumList(), other.getAlbumList())
        && internalEqualityCheck(getPlaylistList(), other.getPlaylistList());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode starts at 1 and folds each element as 31 * result + hash, with null counting
    // as 0. With all three fields null and class hash c, this gives 31^4 + 31^3·c, wrapping on int
    // overflow.
    return internalHashCodeCompute(classNameHashCode, getTrackList(), getAlbumList(), getPlaylistList());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final GeneralMetadata other) {
    // A null argument orders after this object, the reverse of how compareField orders null
    // fields.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // The first field that differs decides. For example, if trackList is null here and set in
    // other, compareField returns -1 and the later fields are never read.
    if ((result = compareField(getTrackList(), other.getTrackList())) != 0) {
      return result;
    }
    if ((result = compareField(getAlbumList(), other.getAlbumList())) != 0) {
      return result;
    }
    if ((result = compareField(getPlaylistList(), other.getPlaylistList())) != 0) {
      return result;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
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
    // Unequal values that are not Comparable are ordered by hash code, so the result depends on
    // each class's hashCode.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
