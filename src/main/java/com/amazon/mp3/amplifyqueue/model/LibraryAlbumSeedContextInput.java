/*
 * Same album seed values as LibraryAlbumSeed plus a MetricsContextInput, all four compared in
 * equals and joined into the string behind hashCode. The class has no constructor, setter or
 * builder member that assigns them, so a new instance leaves every field null.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class LibraryAlbumSeedContextInput {
  private String albumName;

  private String artistName;

  /**
   * Nullable Boolean: null, TRUE and FALSE are three distinct values for equals.
   */
  private Boolean useSortFields;

  private MetricsContextInput metricsContext;

  public String getAlbumName() {
    return albumName;
  }

  public String getArtistName() {
    return artistName;
  }

  public Boolean getUseSortFields() {
    return useSortFields;
  }

  public MetricsContextInput getMetricsContext() {
    return metricsContext;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    LibraryAlbumSeedContextInput that = (LibraryAlbumSeedContextInput) obj;

    return ObjectsCompat.equals(this.albumName, that.albumName)
        && ObjectsCompat.equals(this.artistName, that.artistName)
        && ObjectsCompat.equals(this.useSortFields, that.useSortFields)
        && ObjectsCompat.equals(this.metricsContext, that.metricsContext);
  }

  /**
   * metricsContext adds its toString text after the three seed values; a null one adds "null", as
   * each null field does.
   */
  @Override
  public int hashCode() {
    return new StringBuilder()
        .append(albumName)
        .append(artistName)
        .append(useSortFields)
        .append(metricsContext)
        .toString()
        .hashCode();
  }

  public static class Builder implements AlbumNameStep, ArtistNameStep, BuildStep {}

  public final class CopyOfBuilder extends Builder {}

  public interface AlbumNameStep {}

  public interface ArtistNameStep {}

  public interface BuildStep {}
}
