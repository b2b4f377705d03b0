/*
 * Immutable value pairing a required queue id with an optional playback flag. builder() exposes
 * only queueId(), which rejects null and returns BuildStep. There, shouldManagePlayback() may be
 * set or skipped before build(). equals and hashCode cover both fields, and copyOfBuilder() fills
 * a builder with their current values.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class QueueIdSeed {
  private final String queueId;
  /**
   * Boxed Boolean with three states: true, false, or null when never set. Callers must check for
   * null before unboxing it.
   */
  private final Boolean shouldManagePlayback;
  public String getQueueId() {
      return queueId;
  }
  
  public Boolean getShouldManagePlayback() {
      return shouldManagePlayback;
  }
  
  private QueueIdSeed(String queueId, Boolean shouldManagePlayback) {
    this.queueId = queueId;
    this.shouldManagePlayback = shouldManagePlayback;
  }
  
  @Override
  public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        QueueIdSeed queueIdSeed = (QueueIdSeed) obj;
        // A null flag equals only another null flag, so an instance whose flag was never set is
        // not equal to one whose flag was set to false.
        return ObjectsCompat.equals(getQueueId(), queueIdSeed.getQueueId()) &&
                ObjectsCompat.equals(getShouldManagePlayback(), queueIdSeed.getShouldManagePlayback());
      }
  }
  
  @Override
  public int hashCode() {
    // Example: queue id q with the flag true hashes the string qtrue; with the flag left unset, it
    // hashes qnull.
    return new StringBuilder()
      .append(getQueueId())
      .append(getShouldManagePlayback())
      .toString()
      .hashCode();
  }
  
  public static QueueIdStep builder() {
      return new Builder();
  }
  
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(queueId,
      shouldManagePlayback);
  }
  public interface QueueIdStep {
    BuildStep queueId(String queueId);
  }
  

  public interface BuildStep {
    QueueIdSeed build();
    BuildStep shouldManagePlayback(Boolean shouldManagePlayback);
  }
  

  public static class Builder implements QueueIdStep, BuildStep {
    private String queueId;
    private Boolean shouldManagePlayback;
    public Builder() {
      
    }
    
    private Builder(String queueId, Boolean shouldManagePlayback) {
      this.queueId = queueId;
      this.shouldManagePlayback = shouldManagePlayback;
    }
    
    @Override
     public QueueIdSeed build() {
        
        return new QueueIdSeed(
          queueId,
          shouldManagePlayback);
    }
    
    @Override
     public BuildStep queueId(String queueId) {
        Objects.requireNonNull(queueId);
        this.queueId = queueId;
        return this;
    }
    
    @Override
     public BuildStep shouldManagePlayback(Boolean shouldManagePlayback) {
        // Accepts null, which clears a flag copied in by copyOfBuilder().
        this.shouldManagePlayback = shouldManagePlayback;
        return this;
    }
  }
  

  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String queueId, Boolean shouldManagePlayback) {
      super(queueId, shouldManagePlayback);
    }
  }
}
