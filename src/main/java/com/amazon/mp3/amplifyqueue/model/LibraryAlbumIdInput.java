/*
 * Identifies a library album by album name and artist name, compared null-safely field by field in
 * equals; no code in the class assigns either field, and its builder types declare no members.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class LibraryAlbumIdInput {
  private String albumName;

  private String artistName;

  public String getAlbumName() {
    return albumName;
  }

  public String getArtistName() {
    return artistName;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    LibraryAlbumIdInput that = (LibraryAlbumIdInput) obj;

    return ObjectsCompat.equals(this.albumName, that.albumName)
        && ObjectsCompat.equals(this.artistName, that.artistName);
  }

  /**
   * Joins the two names before hashing, so albumName "AB" with artistName "C" and albumName "A"
   * with artistName "BC" share a hash yet are unequal.
   */
  @Override
  public int hashCode() {
    return new StringBuilder().append(albumName).append(artistName).toString().hashCode();
  }

  public static class Builder implements AlbumNameStep, ArtistNameStep, BuildStep {}

  public final class CopyOfBuilder extends Builder {}

  public interface AlbumNameStep {}

  public interface ArtistNameStep {}

  public interface BuildStep {}
}
