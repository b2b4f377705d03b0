/*
 * Records a station's seed as a seed type enum plus a seed id string. Both fields decide equality,
 * and the hash comes from their concatenated text.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * Represents the seed that was used to generate station.
 */
public final class StationSeed {
  private StationSeedTypeEnum seedType;
  private String seedId;
  
  public StationSeedTypeEnum getSeedType() {
      return seedType;
  }
  
  public String getSeedId() {
      return seedId;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      StationSeed stationSeed = (StationSeed) obj;
      // Type and id must both match, so the same id under two seed types gives two unequal seeds.
      return ObjectsCompat.equals(getSeedType(), stationSeed.getSeedType()) &&
              ObjectsCompat.equals(getSeedId(), stationSeed.getSeedId());
      }
   }
   
   @Override
   public int hashCode() {
      // Appends the type's string form and then the id with no separator, each as null when unset,
      // and hashes that text.
      return new StringBuilder()
        .append(getSeedType())
        .append(getSeedId())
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
   * Builder implements the type, id and build step interfaces.
   */
  public static class Builder implements SeedTypeStep, SeedIdStep, BuildStep {
  }
  
  
  /**
   * Non-static inner class, so it needs an enclosing StationSeed instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
