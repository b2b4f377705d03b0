/*
 * Input form of the saved-episode seed, pairing the episode id with a metrics context; both fields
 * decide equality and hashing, compared and appended in the same order.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class PodcastSavedSeedContextInput {
  private String episodeId;
  /**
   * Compared with its own equals and hashed through its toString, so the two must agree for equal
   * inputs to hash alike.
   */
  private MetricsContextInput metricsContext;
  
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
    } else if(obj == null || getClass() != obj.getClass()) {
        return false;
    } else {
      PodcastSavedSeedContextInput podcastSavedSeedContextInput = (PodcastSavedSeedContextInput) obj;
      return ObjectsCompat.equals(getEpisodeId(), podcastSavedSeedContextInput.getEpisodeId()) &&
              ObjectsCompat.equals(getMetricsContext(), podcastSavedSeedContextInput.getMetricsContext());
    }
  }
  
  @Override
  public int hashCode() {
    return new StringBuilder()
      .append(getEpisodeId())
      .append(getMetricsContext())
      .toString()
      .hashCode();
  }
  
  /**
   * Non-static inner subclass, so it can only be created from an existing instance.
   */
  public final class CopyOfBuilder extends Builder {}
  
  public interface EpisodeIdStep {}
  

  public interface MetricsContextStep {}
  
public interface BuildStep {}
  

  public static class Builder implements EpisodeIdStep, MetricsContextStep, BuildStep {}
}
