/*
 * Input form of the jump-back-in seed that adds a metrics context to the podcast and episode ids.
 * All three fields take part in equals, in the same order as in hashCode; the metrics context is
 * compared by its own equals and hashed through its string form.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class PodcastJumpBackInSeedContextInput {
  private String podcastId;
  
  private String episodeId;
  
  private MetricsContextInput metricsContext;
  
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
    } else if(obj == null || getClass() != obj.getClass()) {
        return false;
    } else {
      // Both sides are read through getters, and ObjectsCompat.equals counts a null on both sides
      // as equal.
      PodcastJumpBackInSeedContextInput podcastJumpBackInSeedContextInput = (PodcastJumpBackInSeedContextInput) obj;
      return ObjectsCompat.equals(getPodcastId(), podcastJumpBackInSeedContextInput.getPodcastId()) &&
              ObjectsCompat.equals(getEpisodeId(), podcastJumpBackInSeedContextInput.getEpisodeId()) &&
              ObjectsCompat.equals(getMetricsContext(), podcastJumpBackInSeedContextInput.getMetricsContext());
    }
  }
  
  @Override
  public int hashCode() {
    return new StringBuilder()
      .append(getPodcastId())
      .append(getEpisodeId())
      .append(getMetricsContext())
      .toString()
      .hashCode();
  }
  
  /**
   * Non-static inner subclass of Builder, so it can only be created from an existing instance of
   * this class.
   */
  public final class CopyOfBuilder extends Builder {}
  
  public interface PodcastIdStep {}
  

  public interface EpisodeIdStep {}
  

  public interface MetricsContextStep {}
  

  public interface BuildStep {}
  

  public static class Builder implements PodcastIdStep, EpisodeIdStep, MetricsContextStep, BuildStep {}
}
