/*
 * Immutable value holding a queue id, the device it is associated with, and an optional playback
 * flag. builder() forces queueId() and then sourceDevice(), and both reject null, before BuildStep
 * offers shouldManagePlayback() and build(). equals compares all three fields with null-safe
 * checks, and hashCode hashes their concatenated string forms. copyOfBuilder() fills a builder
 * with the current values so a changed copy can be built.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class QueueIdTransferSeed {
  private final String queueId;
  /**
   * Required by the builder. Its type is DeviceIdentifier here, unlike the input classes, which
   * use DeviceIdentifierInput.
   */
  private final DeviceIdentifier sourceDevice;
  private final Boolean shouldManagePlayback;
  public String getQueueId() {
      return queueId;
  }
  
  public DeviceIdentifier getSourceDevice() {
      return sourceDevice;
  }
  
  public Boolean getShouldManagePlayback() {
      return shouldManagePlayback;
  }
  
  private QueueIdTransferSeed(String queueId, DeviceIdentifier sourceDevice, Boolean shouldManagePlayback) {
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
        QueueIdTransferSeed queueIdTransferSeed = (QueueIdTransferSeed) obj;
        return ObjectsCompat.equals(getQueueId(), queueIdTransferSeed.getQueueId()) &&
                ObjectsCompat.equals(getSourceDevice(), queueIdTransferSeed.getSourceDevice()) &&
                ObjectsCompat.equals(getShouldManagePlayback(), queueIdTransferSeed.getShouldManagePlayback());
      }
  }
  
  @Override
  public int hashCode() {
    // The device contributes through its toString(), so the hash matches for equal instances only
    // as far as that method reflects the device's state.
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
   * A middle step that makes the device mandatory. queueId() returns this interface rather than
   * BuildStep, so build() cannot be reached without a device.
   */
  public interface SourceDeviceStep {
    BuildStep sourceDevice(DeviceIdentifier sourceDevice);
  }
  

  public interface BuildStep {
    QueueIdTransferSeed build();
    BuildStep shouldManagePlayback(Boolean shouldManagePlayback);
  }
  

  public static class Builder implements QueueIdStep, SourceDeviceStep, BuildStep {
    private String queueId;
    private DeviceIdentifier sourceDevice;
    private Boolean shouldManagePlayback;
    public Builder() {
      
    }
    
    private Builder(String queueId, DeviceIdentifier sourceDevice, Boolean shouldManagePlayback) {
      this.queueId = queueId;
      this.sourceDevice = sourceDevice;
      this.shouldManagePlayback = shouldManagePlayback;
    }
    
    @Override
     public QueueIdTransferSeed build() {
        
        // The three fields are passed in constructor order; nothing is re-validated here.
        return new QueueIdTransferSeed(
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
     public BuildStep sourceDevice(DeviceIdentifier sourceDevice) {
        // Throws NullPointerException if no device is given, which keeps the required device from
        // being bypassed by passing null.
        Objects.requireNonNull(sourceDevice);
        this.sourceDevice = sourceDevice;
        return this;
    }
    
    @Override
     public BuildStep shouldManagePlayback(Boolean shouldManagePlayback) {
        // Optional and nullable; the getter returns null when this setter was never called.
        this.shouldManagePlayback = shouldManagePlayback;
        return this;
    }
  }
  

  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String queueId, DeviceIdentifier sourceDevice, Boolean shouldManagePlayback) {
      super(queueId, sourceDevice, shouldManagePlayback);
    }
  }
}
