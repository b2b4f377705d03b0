/*
 * Pairs an opaqueTrackSearch string with a MetricsContextInput holding key and value tuples.
 * Equality needs both to match, with the metrics compared through MetricsContextInput.equals, and
 * the hash is taken from both string forms joined.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class OpaqueTrackSearchSeedContextInput {
  private String opaqueTrackSearch;
  private MetricsContextInput metricsContext;
  public String getOpaqueTrackSearch() {
      return opaqueTrackSearch;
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
          // A null metrics context equals only another null, so the same search string with and
          // without metrics gives unequal inputs.
          OpaqueTrackSearchSeedContextInput opaqueTrackSearchSeedContextInput = (OpaqueTrackSearchSeedContextInput) obj;
          return ObjectsCompat.equals(getOpaqueTrackSearch(), opaqueTrackSearchSeedContextInput.getOpaqueTrackSearch()) &&
                  ObjectsCompat.equals(getMetricsContext(), opaqueTrackSearchSeedContextInput.getMetricsContext());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getOpaqueTrackSearch())
      .append(getMetricsContext())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder { }
  
  public interface BuildStep {
  }
  
  public interface OpaqueTrackSearchStep {
  }
  
  public static class Builder implements OpaqueTrackSearchStep, BuildStep {}
  
}
