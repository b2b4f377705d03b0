/*
 * Holds a podcast id and an episode id as one value, read through getters. equals compares both
 * fields with ObjectsCompat, so null matches null, and hashCode hashes their concatenated string
 * forms.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final  class PodcastShowSeedInput {
  private  String podcastId;
  private  String episodeId;
  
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
      }
  
      if(obj == null || getClass() != obj.getClass()) {
          return false;
      } else {
          PodcastShowSeedInput podcastShowSeedInput = (PodcastShowSeedInput) obj;
          return ObjectsCompat.equals(getPodcastId(), podcastShowSeedInput.getPodcastId()) &&
          ObjectsCompat.equals(getEpisodeId(), podcastShowSeedInput.getEpisodeId());
      }
  }
  
  @Override
  public int hashCode() {
    // A null id is appended as "null", so podcastId null with episodeId "x" hashes the string
    // "nullx". Ids split differently, such as "ab" then "c" against "a" then "bc", share a hash
    // but stay unequal.
    return new StringBuilder()
      .append(getPodcastId())
      .append(getEpisodeId())
      .toString()
      .hashCode();
  }
  
  public interface PodcastIdStep {
  }
  

  public interface BuildStep {
  }
  

  public static class Builder implements PodcastIdStep, BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
