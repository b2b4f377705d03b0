/*
 * Wraps a single enum identifier for the smart library playlist seed, with equality and hashing
 * based on that one field alone.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * Represents the seed that was used to start smart library playlist.
 */
public final class SmartLibraryPlaylistSeed {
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
      SmartLibraryPlaylistSeed smartLibraryPlaylistSeed = (SmartLibraryPlaylistSeed) obj;
      // ObjectsCompat.equals lets two seeds whose ids are both null compare equal.
      return ObjectsCompat.equals(getId(), smartLibraryPlaylistSeed.getId());
      }
   }
   
   @Override
   public int hashCode() {
      // The hash comes from the enum value's string form, or from the text null when id is unset.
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
   * Non-static inner class, so it can only be created through an existing seed instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
