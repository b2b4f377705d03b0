/*
 * Carries an album name, artist name and a Boolean useSortFields flag as a value object whose
 * equals and hashCode cover all three fields; no code in the class sets them, and its builder
 * types are empty.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class LibraryAlbumSeed {
  private String albumName;

  private String artistName;

  /**
   * Boxed Boolean, so it has three states, null, true and false, and equals treats null and false
   * as different.
   */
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
    LibraryAlbumSeed that = (LibraryAlbumSeed) obj;

    return ObjectsCompat.equals(this.albumName, that.albumName)
        && ObjectsCompat.equals(this.artistName, that.artistName)
        && ObjectsCompat.equals(this.useSortFields, that.useSortFields);
  }

  /**
   * With names "X" and "Y", a true flag hashes the text "XYtrue" and a null flag the text
   * "XYnull".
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
