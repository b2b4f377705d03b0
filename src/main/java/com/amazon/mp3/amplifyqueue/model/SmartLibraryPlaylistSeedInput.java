/*
 * Carries only the enum identifier of a smart library playlist seed input, with no metrics
 * context, and compares and hashes by that one field.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * Represents the seed input that may be used to start a smart library playlist.
 */
public final class SmartLibraryPlaylistSeedInput {
  private SmartLibraryPlaylistIdentifierEnum id;
  
  public SmartLibraryPlaylistIdentifierEnum getId() {
      return id;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      SmartLibraryPlaylistSeedInput smartLibraryPlaylistSeedInput = (SmartLibraryPlaylistSeedInput) obj;
      // Matches when both ids are equal or both are null.
      return ObjectsCompat.equals(getId(), smartLibraryPlaylistSeedInput.getId());
      }
   }
   
   @Override
   public int hashCode() {
      // Hashes the id's string form, or the text null when it is unset.
      return new StringBuilder()
        .append(getId())
        .toString()
        .hashCode();
   }
   
  public interface IdStep {
  }
  
  public interface BuildStep {
  }
  
  public static class Builder implements IdStep, BuildStep {
  }
  
  
  /**
   * Non-static inner class, so it can only be created through an existing input instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
