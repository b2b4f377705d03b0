/*
 * Input for generating a station, holding a seed type, a seed id and a MetricsContextInput. equals
 * and hashCode cover all three fields in the same order, so two inputs with the same seed but
 * different metrics contexts are not equal.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * Represents the seed input that may be used to generate a station.
 */
public final class StationSeedContextInput {
  private StationSeedTypeEnum seedType;
  private String seedId;
  private MetricsContextInput metricsContext;
  
  public StationSeedTypeEnum getSeedType() {
      return seedType;
  }
  
  public String getSeedId() {
      return seedId;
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
      StationSeedContextInput stationSeedContextInput = (StationSeedContextInput) obj;
      // Each of the three fields must match under ObjectsCompat.equals, with null on both sides
      // counting as a match.
      return ObjectsCompat.equals(getSeedType(), stationSeedContextInput.getSeedType()) &&
              ObjectsCompat.equals(getSeedId(), stationSeedContextInput.getSeedId()) &&
              ObjectsCompat.equals(getMetricsContext(), stationSeedContextInput.getMetricsContext());
      }
   }
   
   @Override
   public int hashCode() {
      // Concatenates the type, the id and the metrics context text with no separator, writing null
      // for any unset field, and hashes the result.
      return new StringBuilder()
        .append(getSeedType())
        .append(getSeedId())
        .append(getMetricsContext())
        .toString()
        .hashCode();
   }
   
  public interface SeedTypeStep {
  }
  
  public interface SeedIdStep {
  }
  
  public interface BuildStep {
  }
  
  /**
   * The step interfaces cover the seed type and id but not the metrics context.
   */
  public static class Builder implements SeedTypeStep, SeedIdStep, BuildStep {
  }
  
  
  /**
   * Non-static inner class, so it needs an enclosing input instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
