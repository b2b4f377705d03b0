/*
 * Wraps one opaqueTrackSearch string with null-safe equality and a hash equal to that string's
 * hash, with null treated as the text null.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class OpaqueTrackSearchSeedInput {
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
          OpaqueTrackSearchSeedInput opaqueTrackSearchSeedInput = (OpaqueTrackSearchSeedInput) obj;
          return ObjectsCompat.equals(getOpaqueTrackSearch(), opaqueTrackSearchSeedInput.getOpaqueTrackSearch());
      }
  }
  
  @Override
   public int hashCode() {
    // Appending to a StringBuilder turns null into the text null, so an input with no search
    // string hashes the same as one holding the string "null".
    return new StringBuilder()
      .append(getOpaqueTrackSearch())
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
