/*
 * Holds the seed data for a podcast show: a podcast id and an episode id, both part of equality
 * and hashing.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/** Type definition that represents the Podcast show seed required to provide seed data. */
public final class PodcastShowSeed {
  private String podcastId;
  private String episodeId;
  
  public String getPodcastId() {
    return podcastId;
  }
  
  public String getEpisodeId() {
      return episodeId;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if(obj == null || getClass() != obj.getClass()) {
        return false;
    } else {
      PodcastShowSeed podcastShowSeed = (PodcastShowSeed) obj;
      // Both ids must match, so a seed with a podcast id and no episode id differs from one that
      // also names an episode.
      return ObjectsCompat.equals(getPodcastId(), podcastShowSeed.getPodcastId()) &&
              ObjectsCompat.equals(getEpisodeId(), podcastShowSeed.getEpisodeId());
    }
  }
  
  @Override
  public int hashCode() {
    // Concatenates podcastId then episodeId before hashing; podcast "p" with a null episode hashes
    // "pnull".
    return new StringBuilder()
      .append(getPodcastId())
      .append(getEpisodeId())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder {}
  
  public interface PodcastIdStep {}
  

  public interface BuildStep {}
  

  public static class Builder implements PodcastIdStep, BuildStep {}
}
