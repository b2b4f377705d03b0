/*
 * Holds the seed data for a saved podcast episode, identified by a single episode id that alone
 * decides equality and hashing.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/** Type definition that represents the Podcast saved seed required to provide seed data. */
public final class PodcastSavedSeed {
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
      PodcastSavedSeed podcastSavedSeed = (PodcastSavedSeed) obj;
      return ObjectsCompat.equals(getEpisodeId(), podcastSavedSeed.getEpisodeId());
    }
  }
  
  @Override
  public int hashCode() {
    // The hash is that of the id's string form, so id "e1" hashes like "e1" itself; a null id
    // hashes like the text "null", although equals still tells the two apart.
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
