/*
 * Marks where playback or preview should begin: an entity id type, an entity id and an offset in
 * milliseconds. All three fields take part in equals and in the concatenated hash.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * Start at position for queues that allow customers to select a queue entity to start
 * playback/preview from
 */
public final class StartAt {
  private String queueEntityIdType;
  private String queueEntityId;
  /**
   * Boxed Integer in milliseconds, for example 90000 for a point 90 seconds in, and it may be
   * null.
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
      StartAt startAt = (StartAt) obj;
      // All three fields must match under ObjectsCompat.equals, so the same entity at offsets 0
      // and 1500 gives two unequal values.
      return ObjectsCompat.equals(getQueueEntityIdType(), startAt.getQueueEntityIdType()) &&
              ObjectsCompat.equals(getQueueEntityId(), startAt.getQueueEntityId()) &&
              ObjectsCompat.equals(getOffsetInMs(), startAt.getOffsetInMs());
      }
   }
   
   @Override
   public int hashCode() {
      // Joins the three values with no separator, so type T, id 42 and offset 1500 hash the text
      // "T421500"; id 4 with offset 21500 yields the same text and hash, but equals still tells
      // them apart.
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
   * Non-static inner class, so it needs an enclosing StartAt instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
