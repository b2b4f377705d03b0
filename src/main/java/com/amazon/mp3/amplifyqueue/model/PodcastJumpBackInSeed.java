/*
 * Pairs a podcast id with an episode id as the seed data for jump-back-in, with value equality
 * over both ids read through the getters.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/** Type definition that represents the Podcast jump back seed required to provide seed data. */
public final class PodcastJumpBackInSeed {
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
      PodcastJumpBackInSeed podcastJumpBackInSeed = (PodcastJumpBackInSeed) obj;
      return ObjectsCompat.equals(getPodcastId(), podcastJumpBackInSeed.getPodcastId()) &&
              ObjectsCompat.equals(getEpisodeId(), podcastJumpBackInSeed.getEpisodeId());
    }
  }
  
  @Override
  public int hashCode() {
    // Hash input is podcastId then episodeId concatenated, so podcast "p1" with episode "e2"
    // hashes "p1e2", and a null id becomes "null". The boundary is lost, so ("p1","e2") and
    // ("p","1e2") share a hash while equals still tells them apart.
    return new StringBuilder()
      .append(getPodcastId())
      .append(getEpisodeId())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder {}
  
  public interface PodcastIdStep {}
  

  public interface EpisodeIdStep {}
  

  public interface BuildStep {}
  

  public static class Builder implements PodcastIdStep, EpisodeIdStep, BuildStep {}
}
