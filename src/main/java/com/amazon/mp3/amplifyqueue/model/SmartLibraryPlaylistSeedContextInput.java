/*
 * Input form of a smart library playlist seed that also carries a MetricsContextInput. Both equals
 * and hashCode cover the id and the metrics context, so two inputs with the same id but different
 * metrics contexts are not equal.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * Represents the seed input that may be used to start a smart library playlist.
 */
public final class SmartLibraryPlaylistSeedContextInput {
  private SmartLibraryPlaylistIdentifierEnum id;
  private MetricsContextInput metricsContext;
  
  public SmartLibraryPlaylistIdentifierEnum getId() {
      return id;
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
      SmartLibraryPlaylistSeedContextInput smartLibraryPlaylistSeedContextInput = (SmartLibraryPlaylistSeedContextInput) obj;
      // Both fields must match under ObjectsCompat.equals, and a null on both sides counts as a
      // match.
      return ObjectsCompat.equals(getId(), smartLibraryPlaylistSeedContextInput.getId()) &&
              ObjectsCompat.equals(getMetricsContext(), smartLibraryPlaylistSeedContextInput.getMetricsContext());
      }
   }
   
   @Override
   public int hashCode() {
      // Joins the id's string form with the metrics context's string form, using null for either
      // one when absent, then hashes the text.
      return new StringBuilder()
        .append(getId())
        .append(getMetricsContext())
        .toString()
        .hashCode();
   }
   
  public interface IdStep {
  }
  
  public interface BuildStep {
  }
  
  /**
   * The step interfaces cover only the id, and Builder implements both of them.
   */
  public static class Builder implements IdStep, BuildStep {
  }
  
  
  /**
   * Non-static inner class, so an instance needs an enclosing input object.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
