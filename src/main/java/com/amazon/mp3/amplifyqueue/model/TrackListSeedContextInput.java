/*
 * Pairs a list of TrackReferenceInput values with a MetricsContextInput and gives the pair value
 * equality: both fields must match null-safely for equals, and hashCode hashes their joined text,
 * tracks first. Builder implements the three empty step interfaces, and CopyOfBuilder is an inner
 * subclass that needs an enclosing instance.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class TrackListSeedContextInput {
  private List<TrackReferenceInput> tracks;
  private MetricsContextInput metricsContext;

    public List<TrackReferenceInput> getTracks() {
        return tracks;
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
        TrackListSeedContextInput that = (TrackListSeedContextInput) obj;
        // The && short-circuits, so metricsContext is only compared once the track lists are
        // equal.
        return  ObjectsCompat.equals(getTracks(), that.getTracks()) &&
                ObjectsCompat.equals(getMetricsContext(), that.getMetricsContext());
      }
  }

  @Override
   public int hashCode() {
    // With both fields null the hashed string is "nullnull".
    return new StringBuilder()
      .append(getTracks())
      .append(getMetricsContext())
      .toString()
      .hashCode();
  }

    public final  class CopyOfBuilder  extends Builder  {

    }
  
  public static interface TracksStep {
  }
  
  public static interface MetricsContextStep {
  }
  
  public static interface BuildStep {
  }
  
  public static class Builder implements TracksStep, MetricsContextStep, BuildStep {
  }
}
