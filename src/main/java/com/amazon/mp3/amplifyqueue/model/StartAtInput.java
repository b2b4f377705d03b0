/*
 * Input form of a start position, holding an entity id type, an entity id and a millisecond
 * offset. Equality checks all three fields, and the hash is taken from their concatenated text.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * Start at position for queues that allow customers to select a queue entity to start
 * playback/preview from
 */
public final class StartAtInput {
  private String queueEntityIdType;
  private String queueEntityId;
  /**
   * Milliseconds as a boxed Integer, so it may be null; 2500 means two and a half seconds in.
   */
  private Integer offsetInMs;
  
  public String getQueueEntityIdType() {
      return queueEntityIdType;
  }
  
  public String getQueueEntityId() {
      return queueEntityId;
  }
  
  public Integer getOffsetInMs() {
      return offsetInMs;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      StartAtInput startAtInput = (StartAtInput) obj;
      // Each field is compared under ObjectsCompat.equals, and a null on both sides counts as a
      // match.
      return ObjectsCompat.equals(getQueueEntityIdType(), startAtInput.getQueueEntityIdType()) &&
              ObjectsCompat.equals(getQueueEntityId(), startAtInput.getQueueEntityId()) &&
              ObjectsCompat.equals(getOffsetInMs(), startAtInput.getOffsetInMs());
      }
   }
   
   @Override
   public int hashCode() {
      // Concatenates the three values before hashing, so type T, id 42 and offset 1500 produce
      // "T421500", the same text as id 4 with offset 21500; only equals separates such cases.
      return new StringBuilder()
        .append(getQueueEntityIdType())
        .append(getQueueEntityId())
        .append(getOffsetInMs())
        .toString()
        .hashCode();
   }
   
  public interface QueueEntityIdTypeStep {
  }
  
  public interface QueueEntityIdStep {
  }
  
  public interface OffsetInMsStep {
  }
  
  public interface BuildStep {
  }
  
  public static class Builder implements QueueEntityIdTypeStep, QueueEntityIdStep, OffsetInMsStep, BuildStep {
  }
  
  
  /**
   * Non-static inner class, so it needs an enclosing StartAtInput instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
