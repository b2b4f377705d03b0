/*
 * Input form of the saved-episode seed holding only an episode id, which alone decides equality
 * and hashing. Since equals demands the exact class, it never equals PodcastSavedSeed or the
 * context variant.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class PodcastSavedSeedInput {
  private String episodeId;
  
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
      PodcastSavedSeedInput podcastSavedSeedInput = (PodcastSavedSeedInput) obj;
      return ObjectsCompat.equals(getEpisodeId(), podcastSavedSeedInput.getEpisodeId());
    }
  }
  
  @Override
  public int hashCode() {
    // Equal to the hash of the id string itself, or of "null" when the id is null.
    return new StringBuilder()
      .append(getEpisodeId())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder {}
  
  public interface EpisodeIdStep {}
  

  public interface BuildStep {}
  

  public static class Builder implements EpisodeIdStep, BuildStep {}
}
