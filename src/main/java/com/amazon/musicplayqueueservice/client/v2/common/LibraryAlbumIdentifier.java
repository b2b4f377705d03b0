/*
 * Mutable value type holding an artist name and an album name. Equality and hashing cover both
 * strings plus the base identifier's type-only check. Setters accept null, and two instances with
 * both fields null compare equal.
 */
package com.amazon.musicplayqueueservice.client.v2.common;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.v2.common#LibraryAlbumIdentifier. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class LibraryAlbumIdentifier extends AbstractPlayableEntityIdentifier {

  /**
   * Computed once per class from the fully qualified class name and mixed into every hash of this
   * class.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.common.LibraryAlbumIdentifier");

  private String artistName;
  private String albumName;

  public String getArtistName() {
    return artistName;
  }

  public void setArtistName(final String artistName) {
    this.artistName = artistName;
  }

  public String getAlbumName() {
    return albumName;
  }

  public void setAlbumName(final String albumName) {
    this.albumName = albumName;
  }

  /**
   * Null-safe comparison: true when both are the same reference or both are null, otherwise
   * delegates to lhs.equals.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof LibraryAlbumIdentifier)) {
      return false;
    }
    final LibraryAlbumIdentifier other = (LibraryAlbumIdentifier) obj;
    return super.equals(obj)
        && internalEqualityCheck(getArtistName(), other.getArtistName())
        && internalEqualityCheck(getAlbumName(), other.getAlbumName());
  }

  @Override
  public int hashCode() {
    // Argument order matters, because Arrays.hashCode weights each element by its position;
    // reordering the arguments changes every hash.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getArtistName(), getAlbumName());
  }
}
