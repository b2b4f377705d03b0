/*
 * Describes a playback control request for a device. It names the queue, the device by id and
 * type, and the current entity, and holds loop and shuffle modes as plain strings. equals compares
 * all six fields, tolerating nulls, and hashCode hashes the concatenation of the same six fields
 * in the same order, so equal requests hash alike.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class ControlDevicePlaybackInput {
  private String queueId;
  private String deviceId;
  private String deviceType;
  private String currentEntityReferenceId;
  /**
   * The mode is a free-form string rather than an enum, so any value is accepted and compared
   * exactly, including case.
   */
  private String loopMode;
  private String shuffleMode;
  
  public String getQueueId() {
      return queueId;
  }
  
  public String getDeviceId() {
      return deviceId;
  }
  
  public String getDeviceType() {
      return deviceType;
  }
  
  public String getCurrentEntityReferenceId() {
      return currentEntityReferenceId;
  }
  
  public String getLoopMode() {
      return loopMode;
  }
  
  public String getShuffleMode() {
      return shuffleMode;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      ControlDevicePlaybackInput controlDevicePlaybackInput = (ControlDevicePlaybackInput) obj;
      // Every one of the six fields must match; two requests that differ only in shuffleMode are
      // not equal.
      return ObjectsCompat.equals(getQueueId(), controlDevicePlaybackInput.getQueueId()) &&
              ObjectsCompat.equals(getDeviceId(), controlDevicePlaybackInput.getDeviceId()) &&
              ObjectsCompat.equals(getDeviceType(), controlDevicePlaybackInput.getDeviceType()) &&
              ObjectsCompat.equals(getCurrentEntityReferenceId(), controlDevicePlaybackInput.getCurrentEntityReferenceId()) &&
              ObjectsCompat.equals(getLoopMode(), controlDevicePlaybackInput.getLoopMode()) &&
              ObjectsCompat.equals(getShuffleMode(), controlDevicePlaybackInput.getShuffleMode());
      }
  }
  
  @Override
   public int hashCode() {
    // Example: queueId "q1", deviceId "d1" and the other four null give "q1d1nullnullnullnull"
    // before hashing. Equal requests always build identical strings.
    return new StringBuilder()
      .append(getQueueId())
      .append(getDeviceId())
      .append(getDeviceType())
      .append(getCurrentEntityReferenceId())
      .append(getLoopMode())
      .append(getShuffleMode())
      .toString()
      .hashCode();
  }
  
  public static class Builder implements QueueIdStep, DeviceIdStep, DeviceTypeStep, CurrentEntityReferenceIdStep, BuildStep {
  }
  
  public interface QueueIdStep {
  }
  

  public interface DeviceIdStep {
  }
  

  public interface DeviceTypeStep {
  }
  

  public interface CurrentEntityReferenceIdStep {
  }
  

  public interface BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
