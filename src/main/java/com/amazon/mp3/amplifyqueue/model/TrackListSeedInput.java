/*
 * Wraps a list of TrackReferenceInput values with value equality: equal when the lists match
 * element by element or are both null, with hashCode taken from the list's text. Builder
 * implements the two empty step types.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class TrackListSeedInput {
  private List<TrackReferenceInput> tracks;

    public List<TrackReferenceInput> getTracks() {
        return tracks;
    }

  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        TrackListSeedInput that = (TrackListSeedInput) obj;
        return  ObjectsCompat.equals(getTracks(), that.getTracks());
      }
  }

  @Override
   public int hashCode() {
    // An unset list appends "null", so every instance without tracks hashes the same string.
    return new StringBuilder()
      .append(getTracks())
      .toString()
      .hashCode();
  }

    public final class CopyOfBuilder extends Builder  {

    }
  
  public static interface TracksStep {
  }
  
  public static interface BuildStep {
  }
  
  public static class Builder implements TracksStep, BuildStep {
  }
}
