/*
 * Holds start and end offsets in milliseconds as nullable Integers. Equality and hashing cover
 * both offsets.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class CuePoints {
  /**
   * Boxed, so an unset offset stays null and is distinct from 0 in equals.
   */
  private Integer startOffsetInMs;
  private Integer endOffsetInMs;
  
  public Integer getStartOffsetInMs() {
      return startOffsetInMs;
  }
  
  public Integer getEndOffsetInMs() {
      return endOffsetInMs;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      CuePoints cuePoints = (CuePoints) obj;
      return ObjectsCompat.equals(getStartOffsetInMs(), cuePoints.getStartOffsetInMs()) &&
              ObjectsCompat.equals(getEndOffsetInMs(), cuePoints.getEndOffsetInMs());
      }
  }
  
  @Override
   public int hashCode() {
    // Example: start 0 and end 1500 hash as "01500". Start 15 with end 0 and start 1 with end 50
    // both give "150", so their hashes match even though equals reports them different, which the
    // hashCode contract permits.
    return new StringBuilder()
      .append(getStartOffsetInMs())
      .append(getEndOffsetInMs())
      .toString()
      .hashCode();
  }
  
  public static class Builder implements StartOffsetInMsStep, EndOffsetInMsStep, BuildStep {
  }
  
  public interface StartOffsetInMsStep {
  }
  

  public interface EndOffsetInMsStep {
  }
  

  public interface BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
