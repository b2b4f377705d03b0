/*
 * Immutable value holding one required queue id, built through a two-step chain. builder() exposes
 * only queueId(), which rejects null and returns the BuildStep, whose only method is build().
 * equals and hashCode depend on that id alone. copyOfBuilder() starts a new builder from the
 * current id.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class QueueIdHistoricalPlaybackSeed {
  private final String queueId;
  public String getQueueId() {
      return queueId;
  }
  
  private QueueIdHistoricalPlaybackSeed(String queueId) {
    this.queueId = queueId;
  }
  
  @Override
  public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        QueueIdHistoricalPlaybackSeed queueIdHistoricalPlaybackSeed = (QueueIdHistoricalPlaybackSeed) obj;
        // Null-safe comparison of the single field; two instances are equal exactly when their
        // queue ids match.
        return ObjectsCompat.equals(getQueueId(), queueIdHistoricalPlaybackSeed.getQueueId());
      }
  }
  
  @Override
  public int hashCode() {
    // Hashes the id's own string, so the value equals getQueueId().hashCode() whenever the id is
    // non-null.
    return new StringBuilder()
      .append(getQueueId())
      .toString()
      .hashCode();
  }
  
  public static QueueIdStep builder() {
      return new Builder();
  }
  
  /**
   * BuildStep has no setters, so a copy can only be rebuilt unchanged or given a new id through
   * queueId(), which it inherits from Builder.
   */
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(queueId);
  }
  public interface QueueIdStep {
    BuildStep queueId(String queueId);
  }
  

  public interface BuildStep {
    QueueIdHistoricalPlaybackSeed build();
  }
  

  public static class Builder implements QueueIdStep, BuildStep {
    private String queueId;
    public Builder() {
      
    }
    
    private Builder(String queueId) {
      this.queueId = queueId;
    }
    
    @Override
     public QueueIdHistoricalPlaybackSeed build() {
        return new QueueIdHistoricalPlaybackSeed(
          queueId);
    }
    
    @Override
     public BuildStep queueId(String queueId) {
        Objects.requireNonNull(queueId);
        this.queueId = queueId;
        return this;
    }
  }
  

  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String queueId) {
      super(queueId);
    }
  }
}
