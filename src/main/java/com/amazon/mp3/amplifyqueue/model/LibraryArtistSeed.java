/*
 * Value object for one artist name, equal to another instance only when both names match or both
 * are null.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class LibraryArtistSeed {
  private String artistName;

  public String getArtistName() {
    return artistName;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    LibraryArtistSeed that = (LibraryArtistSeed) obj;

    return ObjectsCompat.equals(this.artistName, that.artistName);
  }

  /**
   * Same as artistName.hashCode() for a non-null name; a null name hashes as the string "null".
   */
  @Override
  public int hashCode() {
    return new StringBuilder().append(artistName).toString().hashCode();
  }

  public static class Builder implements ArtistNameStep, BuildStep {}

  public final class CopyOfBuilder extends Builder {}

  public interface ArtistNameStep {}

  public interface BuildStep {}
}
