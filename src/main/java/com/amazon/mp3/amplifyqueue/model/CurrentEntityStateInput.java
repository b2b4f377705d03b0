/*
 * Captures playback progress for one queue entity: its reference id, its progress in milliseconds
 * and the timestamp when that progress was taken. equals compares all three fields, and hashCode
 * hashes their concatenated string forms.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.temporal.Temporal;

public final class CurrentEntityStateInput {
  private String entityReferenceId;
  /**
   * Boxed Double, so the value may be null; fractional milliseconds are kept as given.
   */
  private Double progressInMs;
  private Temporal.Timestamp progressTimestamp;
  
  public String getEntityReferenceId() {
      return entityReferenceId;
  }
  
  public Double getProgressInMs() {
      return progressInMs;
  }
  
  public Temporal.Timestamp getProgressTimestamp() {
      return progressTimestamp;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      CurrentEntityStateInput currentEntityStateInput = (CurrentEntityStateInput) obj;
      // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 are not equal;
      // the timestamp is compared through its own equals.
      return ObjectsCompat.equals(getEntityReferenceId(), currentEntityStateInput.getEntityReferenceId()) &&
              ObjectsCompat.equals(getProgressInMs(), currentEntityStateInput.getProgressInMs()) &&
              ObjectsCompat.equals(getProgressTimestamp(), currentEntityStateInput.getProgressTimestamp());
      }
  }
  
  @Override
   public int hashCode() {
    // The progress contributes Double's string form, so 1500.0 appends "1500.0"; the timestamp
    // contributes its toString, which keeps the hash in step with equals for equal values.
    return new StringBuilder()
      .append(getEntityReferenceId())
      .append(getProgressInMs())
      .append(getProgressTimestamp())
      .toString()
      .hashCode();
  }
  
  public static class Builder implements EntityReferenceIdStep, ProgressInMsStep, ProgressTimestampStep, BuildStep {
  }
  
  public interface EntityReferenceIdStep {
  }
  

  public interface ProgressInMsStep {
  }
  

  public interface ProgressTimestampStep {
  }
  

  public interface BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
