/*
 * Holds a channel id, an active show, a show list and a metrics context, and gives all four value
 * equality: equals compares them null-safely in declaration order, stopping at the first mismatch.
 * hashCode combines the four field hashes with ObjectsCompat.hash. Builder implements the empty
 * step interfaces, and CopyOfBuilder needs an enclosing instance.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class VideoChannelSeedContextInput {
  private String channelId;
  /**
   * Compared through VideoShowInput.equals, so source type, source id and show id must all match.
   */
  private VideoShowInput activeShow;
  private List<VideoShowInput> shows;
  private MetricsContextInput metricsContext;

    public String getChannelId() {
        return channelId;
    }

    public VideoShowInput getActiveShow() {
        return activeShow;
    }

    public List<VideoShowInput> getShows() {
        return shows;
    }

    public MetricsContextInput getMetricsContext() {
        return metricsContext;
    }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        VideoChannelSeedContextInput that = (VideoChannelSeedContextInput) obj;
        // The list comparison is order-sensitive, and metricsContext is only reached once the
        // first three fields are equal.
        return  ObjectsCompat.equals(getChannelId(), that.getChannelId()) &&
                ObjectsCompat.equals(getActiveShow(), that.getActiveShow()) &&
                ObjectsCompat.equals(getShows(), that.getShows()) &&
                ObjectsCompat.equals(getMetricsContext(), that.getMetricsContext());
      }
  }

  @Override
   public int hashCode() {
    // Hashes fields in the same order equals compares them. Null fields hash as 0.
    return ObjectsCompat.hash(getChannelId(), getActiveShow(), getShows(), getMetricsContext());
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
