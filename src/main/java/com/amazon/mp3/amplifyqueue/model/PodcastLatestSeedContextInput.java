/*
 * Input form of the latest-episodes seed, adding a metrics context to the episode id, the latest
 * episode id list and the next token. equals checks all four fields in declaration order and stops
 * at the first mismatch; hashCode hashes their concatenated string forms in that same order.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class PodcastLatestSeedContextInput {
  private String episodeId;
  /**
   * Order matters: equality follows List.equals, so the same ids in a different order make two
   * inputs unequal.
   */
  private List<String> latestEpisodeIds;
  private String nextToken;
  private MetricsContextInput metricsContext;
  
  public String getEpisodeId() {
      return episodeId;
  }
  
  public List<String> getLatestEpisodeIds() {
      return latestEpisodeIds;
  }
  
  public String getNextToken() {
      return nextToken;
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
      PodcastLatestSeedContextInput podcastLatestSeedContextInput = (PodcastLatestSeedContextInput) obj;
      return ObjectsCompat.equals(getEpisodeId(), podcastLatestSeedContextInput.getEpisodeId()) &&
              ObjectsCompat.equals(getLatestEpisodeIds(), podcastLatestSeedContextInput.getLatestEpisodeIds()) &&
              ObjectsCompat.equals(getNextToken(), podcastLatestSeedContextInput.getNextToken()) &&
              ObjectsCompat.equals(getMetricsContext(), podcastLatestSeedContextInput.getMetricsContext());
    }
  }
  
  @Override
  public int hashCode() {
    // With episodeId "e", a list whose toString is "[]", and nextToken and metrics both null, the
    // hashed string is "e[]nullnull".
    return new StringBuilder()
      .append(getEpisodeId())
      .append(getLatestEpisodeIds())
      .append(getNextToken())
      .append(getMetricsContext())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder {}
  
  public interface EpisodeIdStep {}
  

  public interface LatestEpisodeIdsStep {}
  

  public interface NextTokenStep {}
  

  public interface MetricsContextStep {}
  

  public interface BuildStep {}
  

  public static class Builder implements EpisodeIdStep, LatestEpisodeIdsStep, NextTokenStep, MetricsContextStep, BuildStep {}
}
