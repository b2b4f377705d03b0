/*
 * Holds a single millisecond offset at which a queue entity should begin playing. Equality and
 * hashing use that one value alone.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * A playback instruction to start a queue entity at a specific offset (in ms).
 */
public final class StartOffsetPlaybackInstruction {
  /**
   * Boxed Integer in milliseconds, for example 30000 for 30 seconds, and it may be null.
   */
  private Integer startOffsetMs;
  
  public Integer getStartOffsetMs() {
      return startOffsetMs;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      StartOffsetPlaybackInstruction startOffsetPlaybackInstruction = (StartOffsetPlaybackInstruction) obj;
      // Two instructions match when the offsets are equal or both are null.
      return ObjectsCompat.equals(getStartOffsetMs(), startOffsetPlaybackInstruction.getStartOffsetMs());
      }
   }
   
   @Override
   public int hashCode() {
      // Hashes the offset's decimal text, so 30000 hashes as the string "30000", and a null offset
      // hashes as the text null.
      return new StringBuilder()
        .append(getStartOffsetMs())
        .toString()
        .hashCode();
   }
   
  public interface StartOffsetMsStep {
  }
  
  public interface BuildStep {
  }
  
  public static class Builder implements StartOffsetMsStep, BuildStep {
  }
  
  
  /**
   * Non-static inner class, so it needs an enclosing instruction instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
