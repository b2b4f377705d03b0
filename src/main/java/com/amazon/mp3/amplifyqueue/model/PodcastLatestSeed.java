/*
 * Holds the seed data for a podcast's latest episodes: an episode id, a list of latest episode ids
 * and a next token, with value equality over all three.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

/** Type definition that represents the Podcast latest episode seed required to provide seed data. */
public final class PodcastLatestSeed {
  private String episodeId;
  /**
   * Compared with the list's equals, which under the List contract means the same elements in the
   * same order; the getter returns this reference itself.
   */
  private List<String> latestEpisodeIds;
  private String nextToken;
  
  public String getEpisodeId() {
      return episodeId;
  }
  
  public List<String> getLatestEpisodeIds() {
    return latestEpisodeIds;
  }
  
  public String getNextToken() {
    return nextToken;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if(obj == null || getClass() != obj.getClass()) {
        return false;
    } else {
      PodcastLatestSeed podcastLatestSeed = (PodcastLatestSeed) obj;
      return ObjectsCompat.equals(getEpisodeId(), podcastLatestSeed.getEpisodeId()) &&
              ObjectsCompat.equals(getLatestEpisodeIds(), podcastLatestSeed.getLatestEpisodeIds()) &&
              ObjectsCompat.equals(getNextToken(), podcastLatestSeed.getNextToken());
    }
  }
  
  @Override
  public int hashCode() {
    // The list contributes its toString, so ["a", "b"] and ["b", "a"] normally hash differently,
    // matching order-sensitive equality.
    return new StringBuilder()
      .append(getEpisodeId())
      .append(getLatestEpisodeIds())
      .append(getNextToken())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder {}
  
  public interface EpisodeIdStep {}
  

  public interface LatestEpisodeIdsStep {}
  

  public interface NextTokenStep {}
  

  public interface BuildStep {}
  

  public static class Builder implements EpisodeIdStep, LatestEpisodeIdsStep, NextTokenStep, BuildStep {}
}
