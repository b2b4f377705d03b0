/*
 * Input form of the latest-episodes seed with an episode id, a list of latest episode ids and a
 * next token, but no metrics context. Equality and hashing cover the three fields in that order.
 * Equality needs the exact same class, so it never matches a PodcastLatestSeed holding the same
 * values.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class PodcastLatestSeedInput {
  private String episodeId;
  private List<String> latestEpisodeIds;
  private String nextToken;
  
  public String getEpisodeId() {
        return episodeId;
    }
    
    public List<String> getLatestEpisodeIds() {
        // Returns the stored list reference itself, so changes made through it, where the list
        // allows them, change this object's equality and hash.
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
      PodcastLatestSeedInput podcastLatestSeedInput = (PodcastLatestSeedInput) obj;
      return ObjectsCompat.equals(getEpisodeId(), podcastLatestSeedInput.getEpisodeId()) &&
              ObjectsCompat.equals(getLatestEpisodeIds(), podcastLatestSeedInput.getLatestEpisodeIds()) &&
              ObjectsCompat.equals(getNextToken(), podcastLatestSeedInput.getNextToken());
    }
  }
  
  @Override
  public int hashCode() {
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
