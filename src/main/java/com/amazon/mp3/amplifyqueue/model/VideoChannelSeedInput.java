/*
 * Input form of a channel seed: a channel id, an active show and a list of shows with null-safe
 * value equality in declaration order, and a hashCode that combines the three field hashes with
 * ObjectsCompat.hash. Builder implements the three empty step interfaces, and CopyOfBuilder is an
 * inner subclass.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class VideoChannelSeedInput {
  private String channelId;
  private VideoShowInput activeShow;
  /**
   * Element order is part of equality, because List.equals compares position by position.
   */
  private List<VideoShowInput> shows;

    public String getChannelId() {
        return channelId;
    }

    public VideoShowInput getActiveShow() {
        return activeShow;
    }

    public List<VideoShowInput> getShows() {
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
        VideoChannelSeedInput that = (VideoChannelSeedInput) obj;
        return  ObjectsCompat.equals(getChannelId(), that.getChannelId()) &&
                ObjectsCompat.equals(getActiveShow(), that.getActiveShow()) &&
                ObjectsCompat.equals(getShows(), that.getShows());
      }
  }

  @Override
   public int hashCode() {
    // Each unset field hashes as zero instead of throwing.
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
