/*
 * Input naming a station seed by type and id, with no metrics context. Equality checks both
 * fields, and the hash comes from their concatenated text.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * Represents the seed input that may be used to generate a station.
 */
public final class StationSeedInput {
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
      StationSeedInput stationSeedInput = (StationSeedInput) obj;
      // Both the type and the id must match, and a null on both sides counts as a match.
      return ObjectsCompat.equals(getSeedType(), stationSeedInput.getSeedType()) &&
              ObjectsCompat.equals(getSeedId(), stationSeedInput.getSeedId());
      }
   }
   
   @Override
   public int hashCode() {
      // Joins the type's string form with the id and hashes the result, so a null type contributes
      // the text null ahead of the id.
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
  
  public static class Builder implements SeedTypeStep, SeedIdStep, BuildStep {
  }
  
  
  /**
   * Non-static inner class, so it needs an enclosing StationSeedInput instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
