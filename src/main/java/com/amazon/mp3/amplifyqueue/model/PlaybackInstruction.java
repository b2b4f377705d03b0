/*
 * Wraps a single start-offset instruction and delegates equality and hashing to it. Two
 * instructions are equal exactly when their wrapped StartOffsetPlaybackInstruction values are
 * equal by its equals, or both are null.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/** Type definition that represents the instruction to start playback at a given offset. */
public final class PlaybackInstruction {
  private StartOffsetPlaybackInstruction startOffsetInstruction;
  
  public StartOffsetPlaybackInstruction getStartOffsetInstruction() {
      return startOffsetInstruction;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if(obj == null || getClass() != obj.getClass()) {
        return false;
    } else {
      PlaybackInstruction playbackInstruction = (PlaybackInstruction) obj;
      return ObjectsCompat.equals(getStartOffsetInstruction(), playbackInstruction.getStartOffsetInstruction());
    }
  }
  
  @Override
  public int hashCode() {
    // Hashes only the wrapped instruction's toString; a null instruction hashes the string "null".
    return new StringBuilder()
      .append(getStartOffsetInstruction())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder {}
  

  public static class Builder implements BuildStep {}
  
  public interface BuildStep {}
}
