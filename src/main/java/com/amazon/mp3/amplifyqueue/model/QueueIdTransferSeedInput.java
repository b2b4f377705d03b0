/*
 * Immutable value holding a queue id, a source device of type DeviceIdentifierInput, and an
 * optional playback flag. builder() forces queueId() and then sourceDevice(), and both reject
 * null, before BuildStep offers shouldManagePlayback() and build(). equals compares all three
 * fields with null-safe checks, and hashCode hashes their concatenated string forms.
 * copyOfBuilder() fills a builder with the current values so one field can be changed in a copy.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class QueueIdTransferSeedInput {
  private final String queueId;
  private final DeviceIdentifierInput sourceDevice;
  /**
   * Boxed Boolean, so it may be null when never set; callers must check it before unboxing.
   */
  private final Boolean shouldManagePlayback;
  public String getQueueId() {
      return queueId;
  }
  
  public DeviceIdentifierInput getSourceDevice() {
      return sourceDevice;
  }
  
  public Boolean getShouldManagePlayback() {
      return shouldManagePlayback;
  }
  
  private QueueIdTransferSeedInput(String queueId, DeviceIdentifierInput sourceDevice, Boolean shouldManagePlayback) {
    this.queueId = queueId;
    this.sourceDevice = sourceDevice;
    this.shouldManagePlayback = shouldManagePlayback;
  }
  
  @Override
  public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        QueueIdTransferSeedInput queueIdTransferSeedInput = (QueueIdTransferSeedInput) obj;
        // Two instances are equal only if all three fields match; for example, the same queue id
        // and device with the flag true in one and unset in the other are not equal.
        return ObjectsCompat.equals(getQueueId(), queueIdTransferSeedInput.getQueueId()) &&
                ObjectsCompat.equals(getSourceDevice(), queueIdTransferSeedInput.getSourceDevice()) &&
                ObjectsCompat.equals(getShouldManagePlayback(), queueIdTransferSeedInput.getShouldManagePlayback());
      }
  }
  
  @Override
  public int hashCode() {
    // Example: queue id q, a device printing as d, and the flag false hash the text qdfalse.
    return new StringBuilder()
      .append(getQueueId())
      .append(getSourceDevice())
      .append(getShouldManagePlayback())
      .toString()
      .hashCode();
  }
  
  public static QueueIdStep builder() {
      return new Builder();
  }
  
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(queueId,
      sourceDevice,
      shouldManagePlayback);
  }
  public interface QueueIdStep {
    SourceDeviceStep queueId(String queueId);
  }
  

  /**
   * Sits between queueId() and BuildStep so that build() cannot be reached without a device.
   */
  public interface SourceDeviceStep {
    BuildStep sourceDevice(DeviceIdentifierInput sourceDevice);
  }
  

  public interface BuildStep {
    QueueIdTransferSeedInput build();
    BuildStep shouldManagePlayback(Boolean shouldManagePlayback);
  }
  

  public static class Builder implements QueueIdStep, SourceDeviceStep, BuildStep {
    private String queueId;
    private DeviceIdentifierInput sourceDevice;
    private Boolean shouldManagePlayback;
    public Builder() {
      
    }
    
    private Builder(String queueId, DeviceIdentifierInput sourceDevice, Boolean shouldManagePlayback) {
      this.queueId = queueId;
      this.sourceDevice = sourceDevice;
      this.shouldManagePlayback = shouldManagePlayback;
    }
    
    @Override
     public QueueIdTransferSeedInput build() {
        
        // Arguments follow the constructor order, and no field is validated again at this point.
        return new QueueIdTransferSeedInput(
          queueId,
          sourceDevice,
          shouldManagePlayback);
    }
    
    @Override
     public SourceDeviceStep queueId(String queueId) {
        Objects.requireNonNull(queueId);
        this.queueId = queueId;
        return this;
    }
    
    @Override
     public BuildStep sourceDevice(DeviceIdentifierInput sourceDevice) {
        // Throws NullPointerException on a missing device. This check and the one in queueId() are
        // the only validation in this class.
        Objects.requireNonNull(sourceDevice);
        this.sourceDevice = sourceDevice;
        return this;
    }
    
    @Override
     public BuildStep shouldManagePlayback(Boolean shouldManagePlayback) {
        // No null check; null restores the unset state, including on a copy made by
        // copyOfBuilder().
        this.shouldManagePlayback = shouldManagePlayback;
        return this;
    }
  }
  

  /**
   * Created only through copyOfBuilder(). It inherits every Builder setter, so the queue id,
   * device or flag can be replaced before build().
   */
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String queueId, DeviceIdentifierInput sourceDevice, Boolean shouldManagePlayback) {
      super(queueId, sourceDevice, shouldManagePlayback);
    }
  }
}
