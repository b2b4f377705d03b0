/*
 * Describes what one device is playing for a customer's queue. This covers device identity, the
 * current entity, playback progress with its timestamp, loop, shuffle and playback state, display
 * title and subtitle, image metadata and a serialized identity context. It is a value object over
 * all fifteen fields: equals matches each one null-safely, and hashCode hashes their string forms
 * joined in declaration order. The nested step interfaces name ten of the fields, and the builder
 * implements all of them.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.temporal.Temporal;

/** Class representing the ActiveDevicePlayback type in your schema. */
@SuppressWarnings("all")
public final class ActiveDevicePlayback {

  private String customerId;

  public String getCustomerId() {
      return customerId;
  }
  private String queueId;

  public String getQueueId() {
      return queueId;
  }
  private String deviceId;

  public String getDeviceId() {
      return deviceId;
  }
  private String deviceType;

  public String getDeviceType() {
      return deviceType;
  }
  private String deviceName;

  public String getDeviceName() {
      return deviceName;
  }
  private String entityReferenceId;

  public String getEntityReferenceId() {
      return entityReferenceId;
  }
  /**
   * Boxed, so progress can be absent; a null here compares equal only to another null.
   */
  private Double progressInMs;

  public Double getProgressInMs() {
      return progressInMs;
  }
  /**
   * Pairs with progressInMs to record when that progress value was taken.
   */
  private Temporal.Timestamp progressTimestamp;

  public Temporal.Timestamp getProgressTimestamp() {
      return progressTimestamp;
  }
  private LoopModeEnum loopMode;

  public LoopModeEnum getLoopMode() {
      return loopMode;
  }
  private ShuffleModeEnum shuffleMode;

  public ShuffleModeEnum getShuffleMode() {
      return shuffleMode;
  }
  private DevicePlaybackStateEnum playbackState;

  public DevicePlaybackStateEnum getPlaybackState() {
      return playbackState;
  }
  private String title;

  public String getTitle() {
      return title;
  }
  private String subTitle;

  public String getSubTitle() {
      return subTitle;
  }
  private ImageMetadata imageMetadata;

  public ImageMetadata getImageMetadata() {
      return imageMetadata;
  }
  private String serializedMusicRequestIdentityContext;

  public String getSerializedMusicRequestIdentityContext() {
      return serializedMusicRequestIdentityContext;
  }
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        // An exact class match is required; subclasses and other types are rejected before any
        // field is read.
        return false;
      } else {
          ActiveDevicePlayback ActiveDevicePlayback = (ActiveDevicePlayback) obj;
          // The fields are checked in declaration order and evaluation stops at the first
          // mismatch. For progressInMs, Double.equals compares bit patterns, so two NaN values are
          // equal while 0.0 and -0.0 are not.
          return ObjectsCompat.equals(getCustomerId(), ActiveDevicePlayback.getCustomerId()) &&
                  ObjectsCompat.equals(getQueueId(), ActiveDevicePlayback.getQueueId()) &&
                  ObjectsCompat.equals(getDeviceId(), ActiveDevicePlayback.getDeviceId()) &&
                  ObjectsCompat.equals(getDeviceType(), ActiveDevicePlayback.getDeviceType()) &&
                  ObjectsCompat.equals(getDeviceName(), ActiveDevicePlayback.getDeviceName()) &&
                  ObjectsCompat.equals(getEntityReferenceId(), ActiveDevicePlayback.getEntityReferenceId()) &&
                  ObjectsCompat.equals(getProgressInMs(), ActiveDevicePlayback.getProgressInMs()) &&
                  ObjectsCompat.equals(getProgressTimestamp(), ActiveDevicePlayback.getProgressTimestamp()) &&
                  ObjectsCompat.equals(getLoopMode(), ActiveDevicePlayback.getLoopMode()) &&
                  ObjectsCompat.equals(getShuffleMode(), ActiveDevicePlayback.getShuffleMode()) &&
                  ObjectsCompat.equals(getPlaybackState(), ActiveDevicePlayback.getPlaybackState()) &&
                  ObjectsCompat.equals(getTitle(), ActiveDevicePlayback.getTitle()) &&
                  ObjectsCompat.equals(getSubTitle(), ActiveDevicePlayback.getSubTitle()) &&
                  ObjectsCompat.equals(getImageMetadata(), ActiveDevicePlayback.getImageMetadata()) &&
                  ObjectsCompat.equals(getSerializedMusicRequestIdentityContext(), ActiveDevicePlayback.getSerializedMusicRequestIdentityContext());
      }
  }

  @Override
   public int hashCode() {
    // Every field is appended through its string form: a progress of 1500.0 adds the text 1500.0,
    // and a null field adds null. Because the pieces are joined with no separator, customerId ab
    // with queueId c hashes the same as a with bc. This is a collision only, and equals still
    // tells them apart.
    return new StringBuilder()
      .append(getCustomerId())
      .append(getQueueId())
      .append(getDeviceId())
      .append(getDeviceType())
      .append(getDeviceName())
      .append(getEntityReferenceId())
      .append(getProgressInMs())
      .append(getProgressTimestamp())
      .append(getLoopMode())
      .append(getShuffleMode())
      .append(getPlaybackState())
      .append(getTitle())
      .append(getSubTitle())
      .append(getImageMetadata())
      .append(getSerializedMusicRequestIdentityContext())
      .toString()
      .hashCode();
  }
  /**
   * The step interfaces declare no methods. deviceName, title, subTitle, imageMetadata and the
   * serialized identity context have no step.
   */
  public interface CustomerIdStep {
  }

  public interface QueueIdStep {
  }

  public interface DeviceIdStep {
  }

  public interface DeviceTypeStep {
  }

  public interface EntityReferenceIdStep {
  }

  public interface ProgressInMsStep {
  }

  public interface ProgressTimestampStep {
  }

  public interface LoopModeStep {
  }

  public interface ShuffleModeStep {
  }

  public interface PlaybackStateStep {
  }

  public interface BuildStep {
  }

  /**
   * One Builder object implements all eleven step interfaces, so it can be typed as any stage.
   */
  public static class Builder implements CustomerIdStep, QueueIdStep, DeviceIdStep, DeviceTypeStep, EntityReferenceIdStep, ProgressInMsStep, ProgressTimestampStep, LoopModeStep, ShuffleModeStep, PlaybackStateStep, BuildStep {
    public Builder() {

    }
  }


  public final class CopyOfBuilder extends Builder {
  }

}
