/*
 * Carries a single artist name with null-safe value equality; no code in the class assigns the
 * field, and its Builder and step interfaces are empty.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class LibraryArtistSeedInput {
  private String artistName;

  public String getArtistName() {
    return artistName;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    LibraryArtistSeedInput that = (LibraryArtistSeedInput) obj;

    return ObjectsCompat.equals(this.artistName, that.artistName);
  }

  /**
   * Same as artistName.hashCode() when the name is non-null, otherwise the hash of "null".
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
