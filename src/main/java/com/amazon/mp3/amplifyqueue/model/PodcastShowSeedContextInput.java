/*
 * Holds a podcast id, an episode id and a metrics context as one value, read through getters. Two
 * instances are equal when all three fields match, with null matching null through ObjectsCompat.
 * hashCode hashes the same three fields folded into one string.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final  class PodcastShowSeedContextInput {
  private  String podcastId;
  private  String episodeId;
  private  MetricsContextInput metricsContext;
  
  public String getPodcastId() {
      return podcastId;
  }
  
  public String getEpisodeId() {
      return episodeId;
  }
  
  public MetricsContextInput getMetricsContext() {
      return metricsContext;
  }
  
  @Override
  public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
  
      if(obj == null || getClass() != obj.getClass()) {
          return false;
      } else {
          PodcastShowSeedContextInput podcastShowSeedContextInput = (PodcastShowSeedContextInput) obj;
          return ObjectsCompat.equals(getPodcastId(), podcastShowSeedContextInput.getPodcastId()) &&
          ObjectsCompat.equals(getEpisodeId(), podcastShowSeedContextInput.getEpisodeId()) &&
          ObjectsCompat.equals(getMetricsContext(), podcastShowSeedContextInput.getMetricsContext());
      }
  }
  
  @Override
  public int hashCode() {
    // Each field is appended by its string form, null as "null", so podcastId "ab" with episodeId
    // "c" and podcastId "a" with episodeId "bc" give the same string when the metrics context is
    // the same, and so the same hash, while equals still tells them apart.
    return new StringBuilder()
      .append(getPodcastId())
      .append(getEpisodeId())
      .append(getMetricsContext())
      .toString()
      .hashCode();
  }
  
  public interface PodcastIdStep {
  }
  

  public interface MetricsContextStep {
  }
  

  public interface BuildStep {
  }
  

  public static class Builder implements PodcastIdStep, MetricsContextStep, BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
