/*
 * Describes a video channel seed by channel id, an active show and a list of shows, with value
 * equality: equals compares the three null-safely in order, and hashCode combines their own hashes
 * through ObjectsCompat.hash. Builder implements the three empty step interfaces, and
 * CopyOfBuilder is an inner subclass.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class VideoChannelSeed {
  private String channelId;
  /**
   * Compared via VideoShow.equals, so it matches when source type, source id and show id all
   * match.
   */
  private VideoShow activeShow;
  private List<VideoShow> shows;

    public String getChannelId() {
        return channelId;
    }

    public VideoShow getActiveShow() {
        return activeShow;
    }

    public List<VideoShow> getShows() {
        return shows;
    }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        VideoChannelSeed that = (VideoChannelSeed) obj;
        // Shows are compared with List.equals, so order matters, and each element uses
        // VideoShow.equals.
        return  ObjectsCompat.equals(getChannelId(), that.getChannelId()) &&
                ObjectsCompat.equals(getActiveShow(), that.getActiveShow()) &&
                ObjectsCompat.equals(getShows(), that.getShows());
      }
  }

  @Override
   public int hashCode() {
    // Null fields hash as 0.
    return ObjectsCompat.hash(getChannelId(), getActiveShow(), getShows());
  }

    public final class CopyOfBuilder extends Builder  {

    }
  
  public static interface ActiveShowStep {
  }
  
  public static interface ShowsStep {
  }
  
  public static interface BuildStep {
  }
  
  public static class Builder implements ActiveShowStep, ShowsStep, BuildStep {
  }
}
