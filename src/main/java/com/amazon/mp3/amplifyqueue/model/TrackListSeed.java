/*
 * Wraps a single list of TrackReference values with value equality: two seeds are equal when their
 * lists match element by element or are both null, and hashCode hashes the list's text. Builder
 * and the inner CopyOfBuilder carry the two empty step types.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class TrackListSeed {
  private List<TrackReference> tracks;

  public List<TrackReference> getTracks() {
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
        TrackListSeed that = (TrackListSeed) obj;
        return  ObjectsCompat.equals(getTracks(), that.getTracks());
      }
  }

  @Override
   public int hashCode() {
    // A null list appends "null", so a seed with no list hashes that four-letter string.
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
