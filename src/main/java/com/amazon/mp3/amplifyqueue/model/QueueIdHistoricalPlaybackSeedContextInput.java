/*
 * Immutable pair of a required queue id and an optional metrics context. builder() returns a
 * QueueIdStep whose queueId() rejects null and leads to BuildStep. There, metricsContext() may be
 * called any number of times, null included, before build(). equals compares both fields with
 * null-safe checks, and hashCode hashes their concatenated string forms. copyOfBuilder() fills a
 * builder with both current values.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class QueueIdHistoricalPlaybackSeedContextInput {
  private final String queueId;
  private final MetricsContextInput metricsContext;
  public String getQueueId() {
      return queueId;
  }
  
  public MetricsContextInput getMetricsContext() {
      return metricsContext;
  }
  
  private QueueIdHistoricalPlaybackSeedContextInput(String queueId, MetricsContextInput metricsContext) {
    this.queueId = queueId;
    this.metricsContext = metricsContext;
  }
  
  @Override
  public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        QueueIdHistoricalPlaybackSeedContextInput queueIdHistoricalPlaybackSeedContextInput = (QueueIdHistoricalPlaybackSeedContextInput) obj;
        return ObjectsCompat.equals(getQueueId(), queueIdHistoricalPlaybackSeedContextInput.getQueueId()) &&
                ObjectsCompat.equals(getMetricsContext(), queueIdHistoricalPlaybackSeedContextInput.getMetricsContext());
      }
  }
  
  @Override
  public int hashCode() {
    // The metrics context contributes through its toString(). With the context unset, queue id q
    // hashes the text qnull.
    return new StringBuilder()
      .append(getQueueId())
      .append(getMetricsContext())
      .toString()
      .hashCode();
  }
  
  public static QueueIdStep builder() {
      return new Builder();
  }
  
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(queueId,
      metricsContext);
  }
  public interface QueueIdStep {
    BuildStep queueId(String queueId);
  }
  

  public interface BuildStep {
    QueueIdHistoricalPlaybackSeedContextInput build();
    /**
     * This is the only optional field. Omitting it builds an instance whose getMetricsContext()
     * returns null.
     */
    BuildStep metricsContext(MetricsContextInput metricsContext);
  }
  

  public static class Builder implements QueueIdStep, BuildStep {
    private String queueId;
    private MetricsContextInput metricsContext;
    public Builder() {
      
    }
    
    private Builder(String queueId, MetricsContextInput metricsContext) {
      this.queueId = queueId;
      this.metricsContext = metricsContext;
    }
    
    @Override
     public QueueIdHistoricalPlaybackSeedContextInput build() {
        
        // The queue id is not re-checked here; it is non-null only if queueId() was called.
        return new QueueIdHistoricalPlaybackSeedContextInput(
          queueId,
          metricsContext);
    }
    
    @Override
     public BuildStep queueId(String queueId) {
        Objects.requireNonNull(queueId);
        this.queueId = queueId;
        return this;
    }
    
    @Override
     public BuildStep metricsContext(MetricsContextInput metricsContext) {
        // No null check: passing null clears a context carried over by copyOfBuilder().
        this.metricsContext = metricsContext;
        return this;
    }
  }
  

  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String queueId, MetricsContextInput metricsContext) {
      super(queueId, metricsContext);
    }
  }
}
