/*
 * Immutable value holding a single required queue id, built through a two-step builder. builder()
 * exposes only queueId(), which rejects null and returns BuildStep, where build() creates the
 * instance. equals and hashCode depend only on the id. copyOfBuilder() starts a builder already
 * holding it.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class QueueIdHistoricalPlaybackSeedInput {
  private final String queueId;
  public String getQueueId() {
      return queueId;
  }
  
  private QueueIdHistoricalPlaybackSeedInput(String queueId) {
    this.queueId = queueId;
  }
  
  @Override
  public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        QueueIdHistoricalPlaybackSeedInput queueIdHistoricalPlaybackSeedInput = (QueueIdHistoricalPlaybackSeedInput) obj;
        // Null-safe comparison of the only field, so two instances with the same queue id are
        // interchangeable.
        return ObjectsCompat.equals(getQueueId(), queueIdHistoricalPlaybackSeedInput.getQueueId());
      }
  }
  
  @Override
  public int hashCode() {
    return new StringBuilder()
      .append(getQueueId())
      .toString()
      .hashCode();
  }
  
  public static QueueIdStep builder() {
      return new Builder();
  }
  
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(queueId);
  }
  public interface QueueIdStep {
    BuildStep queueId(String queueId);
  }
  

  public interface BuildStep {
    QueueIdHistoricalPlaybackSeedInput build();
  }
  

  public static class Builder implements QueueIdStep, BuildStep {
    private String queueId;
    public Builder() {
      
    }
    
    private Builder(String queueId) {
      this.queueId = queueId;
    }
    
    @Override
     public QueueIdHistoricalPlaybackSeedInput build() {
        // No validation happens at this point. Reaching build() through builder() guarantees a
        // non-null id, but new Builder().build() yields a null one.
        return new QueueIdHistoricalPlaybackSeedInput(
          queueId);
    }
    
    @Override
     public BuildStep queueId(String queueId) {
        // Throws NullPointerException on a null id; an empty string is still accepted.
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
