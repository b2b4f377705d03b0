/*
 * Pairs an artist name with a MetricsContextInput; equals requires both to match, each compared
 * null-safely, and hashCode hashes their joined string forms.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class LibraryArtistSeedContextInput {
  private String artistName;

  private MetricsContextInput metricsContext;

  public String getArtistName() {
    return artistName;
  }

  public MetricsContextInput getMetricsContext() {
    return metricsContext;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    LibraryArtistSeedContextInput that = (LibraryArtistSeedContextInput) obj;

    return ObjectsCompat.equals(this.artistName, that.artistName)
        && ObjectsCompat.equals(this.metricsContext, that.metricsContext);
  }

  /**
   * Artist name "A" with a null metrics context hashes the text "Anull"; with both fields null the
   * text is "nullnull".
   */
  @Override
  public int hashCode() {
    return new StringBuilder().append(artistName).append(metricsContext).toString().hashCode();
  }

  public static class Builder implements ArtistNameStep, BuildStep {}

  public final class CopyOfBuilder extends Builder {}

  public interface ArtistNameStep {}

  public interface BuildStep {}
}
