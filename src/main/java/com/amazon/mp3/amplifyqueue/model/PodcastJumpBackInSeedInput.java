/*
 * Input form of the jump-back-in seed, holding only podcast and episode ids, without a metrics
 * context. Since equals accepts only this exact class, it never equals a PodcastJumpBackInSeed or
 * the context variant, even with identical ids.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class PodcastJumpBackInSeedInput {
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
      PodcastJumpBackInSeedInput podcastJumpBackInSeedInput = (PodcastJumpBackInSeedInput) obj;
      return ObjectsCompat.equals(getPodcastId(), podcastJumpBackInSeedInput.getPodcastId()) &&
              ObjectsCompat.equals(getEpisodeId(), podcastJumpBackInSeedInput.getEpisodeId());
    }
  }
  
  @Override
  public int hashCode() {
    // For example, podcastId "p" with episodeId null hashes the string "pnull".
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
