/*
 * Immutable value carrying a queue id, a source device, an optional playback flag and an optional
 * metrics context. builder() requires queueId() and then sourceDevice(), both rejecting null,
 * before BuildStep lets the two optional fields be set in any order and then build() be called.
 * equals checks all four fields with null-safe comparisons. hashCode hashes their string forms
 * joined without separators. copyOfBuilder() starts a builder from all four current values.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class QueueIdTransferSeedContextInput {
  private final String queueId;
  /**
   * Typed as DeviceIdentifierInput, the same device type used by QueueIdTransferSeedInput.
   */
  private final DeviceIdentifierInput sourceDevice;
  private final Boolean shouldManagePlayback;
  private final MetricsContextInput metricsContext;
  public String getQueueId() {
      return queueId;
  }
  
  public DeviceIdentifierInput getSourceDevice() {
      return sourceDevice;
  }
  
  public Boolean getShouldManagePlayback() {
      return shouldManagePlayback;
  }
  
  public MetricsContextInput getMetricsContext() {
      return metricsContext;
  }
  
  private QueueIdTransferSeedContextInput(String queueId, DeviceIdentifierInput sourceDevice, Boolean shouldManagePlayback, MetricsContextInput metricsContext) {
    this.queueId = queueId;
    this.sourceDevice = sourceDevice;
    this.shouldManagePlayback = shouldManagePlayback;
    this.metricsContext = metricsContext;
  }
  
  @Override
  public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        QueueIdTransferSeedContextInput queueIdTransferSeedContextInput = (QueueIdTransferSeedContextInput) obj;
        // The comparisons run in field order and stop at the first mismatch. Two unset optional
        // fields on both sides count as equal.
        return ObjectsCompat.equals(getQueueId(), queueIdTransferSeedContextInput.getQueueId()) &&
                ObjectsCompat.equals(getSourceDevice(), queueIdTransferSeedContextInput.getSourceDevice()) &&
                ObjectsCompat.equals(getShouldManagePlayback(), queueIdTransferSeedContextInput.getShouldManagePlayback()) &&
                ObjectsCompat.equals(getMetricsContext(), queueIdTransferSeedContextInput.getMetricsContext());
      }
  }
  
  @Override
  public int hashCode() {
    // Example: queue id q, a device whose string form is d, and both optional fields unset
    // together hash the text qdnullnull.
    return new StringBuilder()
      .append(getQueueId())
      .append(getSourceDevice())
      .append(getShouldManagePlayback())
      .append(getMetricsContext())
      .toString()
      .hashCode();
  }
  
  public static QueueIdStep builder() {
      return new Builder();
  }
  
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(queueId,
      sourceDevice,
      shouldManagePlayback,
      metricsContext);
  }
  public interface QueueIdStep {
    SourceDeviceStep queueId(String queueId);
  }
  

  public interface SourceDeviceStep {
    BuildStep sourceDevice(DeviceIdentifierInput sourceDevice);
  }
  

  /**
   * Holds setters only for the two optional fields. Each returns BuildStep, so they can be chained
   * in any order or repeated, with the last value taking effect.
   */
  public interface BuildStep {
    QueueIdTransferSeedContextInput build();
    BuildStep shouldManagePlayback(Boolean shouldManagePlayback);
    BuildStep metricsContext(MetricsContextInput metricsContext);
  }
  

  public static class Builder implements QueueIdStep, SourceDeviceStep, BuildStep {
    private String queueId;
    private DeviceIdentifierInput sourceDevice;
    private Boolean shouldManagePlayback;
    private MetricsContextInput metricsContext;
    public Builder() {
      
    }
    
    private Builder(String queueId, DeviceIdentifierInput sourceDevice, Boolean shouldManagePlayback, MetricsContextInput metricsContext) {
      this.queueId = queueId;
      this.sourceDevice = sourceDevice;
      this.shouldManagePlayback = shouldManagePlayback;
      this.metricsContext = metricsContext;
    }
    
    @Override
     public QueueIdTransferSeedContextInput build() {
        
        // Nothing is re-checked here. The two required fields are non-null only if the step
        // setters ran, which new Builder().build() bypasses.
        return new QueueIdTransferSeedContextInput(
          queueId,
          sourceDevice,
          shouldManagePlayback,
          metricsContext);
    }
    
    @Override
     public SourceDeviceStep queueId(String queueId) {
        Objects.requireNonNull(queueId);
        this.queueId = queueId;
        return this;
    }
    
    @Override
     public BuildStep sourceDevice(DeviceIdentifierInput sourceDevice) {
        // Rejects a null device with NullPointerException; this is the second and last required
        // check before the optional setters.
        Objects.requireNonNull(sourceDevice);
        this.sourceDevice = sourceDevice;
        return this;
    }
    
    @Override
     public BuildStep shouldManagePlayback(Boolean shouldManagePlayback) {
        this.shouldManagePlayback = shouldManagePlayback;
        return this;
    }
    
    @Override
     public BuildStep metricsContext(MetricsContextInput metricsContext) {
        // Accepts null. On a copy, null drops the metrics context inherited from the source
        // instance.
        this.metricsContext = metricsContext;
        return this;
    }
  }
  

  /**
   * An inner class with a private constructor, reachable only through copyOfBuilder(). Through
   * Builder, it can also replace the queue id or device before building.
   */
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String queueId, DeviceIdentifierInput sourceDevice, Boolean shouldManagePlayback, MetricsContextInput metricsContext) {
      super(queueId, sourceDevice, shouldManagePlayback, metricsContext);
    }
  }
}
