/*
 * Wraps a single opaqueTrackSearch string as a value object: equality is null-safe string
 * equality, and the hash is the hash of that string, or of the text null when it is absent.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class OpaqueTrackSearchSeed {
  private String opaqueTrackSearch;
  public String getOpaqueTrackSearch() {
      return opaqueTrackSearch;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
          OpaqueTrackSearchSeed opaqueTrackSearchSeed = (OpaqueTrackSearchSeed) obj;
          return ObjectsCompat.equals(getOpaqueTrackSearch(), opaqueTrackSearchSeed.getOpaqueTrackSearch());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getOpaqueTrackSearch())
      .toString()
      .hashCode();
  }
  
  /**
   * CopyOfBuilder is a non-static inner class, so creating one needs an existing
   * OpaqueTrackSearchSeed instance.
   */
  public final class CopyOfBuilder extends Builder { }
  
  public interface BuildStep {
  }
  
  public interface OpaqueTrackSearchStep {
  }
  
  public static class Builder implements OpaqueTrackSearchStep, BuildStep {}
  
}
