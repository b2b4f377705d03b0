/*
 * Holds the album name, artist name and optional useSortFields flag of an album seed, with
 * null-safe value equality over all three; unlike LibraryAlbumSeedContextInput it carries no
 * metrics context, and its builder types declare nothing.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class LibraryAlbumSeedInput {
  private String albumName;

  private String artistName;

  private Boolean useSortFields;

  public String getAlbumName() {
    return albumName;
  }

  public String getArtistName() {
    return artistName;
  }

  public Boolean getUseSortFields() {
    return useSortFields;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    LibraryAlbumSeedInput that = (LibraryAlbumSeedInput) obj;

    return ObjectsCompat.equals(this.albumName, that.albumName)
        && ObjectsCompat.equals(this.artistName, that.artistName)
        && ObjectsCompat.equals(this.useSortFields, that.useSortFields);
  }

  /**
   * Example: albumName null, artistName "Z" and useSortFields false hash the text "nullZfalse";
   * albumName "null" with the same other values hashes identically but is not equal.
   */
  @Override
  public int hashCode() {
    return new StringBuilder()
        .append(albumName)
        .append(artistName)
        .append(useSortFields)
        .toString()
        .hashCode();
  }

  public static class Builder implements AlbumNameStep, ArtistNameStep, BuildStep {}

  public final class CopyOfBuilder extends Builder {}

  public interface AlbumNameStep {}

  public interface ArtistNameStep {}

  public interface BuildStep {}
}
