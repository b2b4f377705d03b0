/*
 * Value object with final fields that describes a device's current playback: a reference id and
 * its queue entity type, progress in milliseconds with a timestamp, and optional title, subtitle
 * and image metadata. The nested Builder, reached through builder(), forces referenceId, type,
 * progressInMs and progressTimestamp, in that order and non-null, before build() and the optional
 * setters become available. equals and hashCode cover all eight fields. CopyOfBuilder re-types
 * every setter so that a chain keeps returning a CopyOfBuilder.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.temporal.Temporal;

import java.util.Objects;

public final class DeviceCurrentPlaybackState {
  private final String referenceId;
  
  public String getReferenceId() {
      return referenceId;
  }
  
  private final QueueEntityIdTypeEnum type;
  
  public QueueEntityIdTypeEnum getType() {
      return type;
  }
  
  /**
   * Optional string kept beside the type enum; nothing in this class derives one from the other.
   */
  private final String typeEnumValue;
  
  public String getTypeEnumValue() {
      return typeEnumValue;
  }
  
  /**
   * Boxed Double, and its required setter rejects null. Equality goes through Double.equals, which
   * treats NaN as equal to NaN and 0.0 as different from -0.0.
   */
  private final Double progressInMs;
  
  public Double getProgressInMs() {
      return progressInMs;
  }
  
  private final Temporal.Timestamp progressTimestamp;
  
  public Temporal.Timestamp getProgressTimestamp() {
      return progressTimestamp;
  }
  
  private final String title;
  
  public String getTitle() {
      return title;
  }
  
  private final String subTitle;
  
  public String getSubTitle() {
      return subTitle;
  }
  
  private final ImageMetadata imageMetadata;
  
  public ImageMetadata getImageMetadata() {
      return imageMetadata;
  }
  
  /**
   * Private and free of checks; the builder holds the non-null checks in its required setters.
   */
  private DeviceCurrentPlaybackState(String referenceId, QueueEntityIdTypeEnum type, String typeEnumValue, Double progressInMs, Temporal.Timestamp progressTimestamp, String title, String subTitle, ImageMetadata imageMetadata) {
    this.referenceId = referenceId;
    this.type = type;
    this.typeEnumValue = typeEnumValue;
    this.progressInMs = progressInMs;
    this.progressTimestamp = progressTimestamp;
    this.title = title;
    this.subTitle = subTitle;
    this.imageMetadata = imageMetadata;
  }
  
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    // Compares all eight values in field order through ObjectsCompat.equals, which is null-safe on
    // both sides. Lists and nested objects rely on their own equals.
    DeviceCurrentPlaybackState deviceCurrentPlaybackState = (DeviceCurrentPlaybackState) obj;
    return ObjectsCompat.equals(getReferenceId(), deviceCurrentPlaybackState.getReferenceId()) &&
              ObjectsCompat.equals(getType(), deviceCurrentPlaybackState.getType()) &&
              ObjectsCompat.equals(getTypeEnumValue(), deviceCurrentPlaybackState.getTypeEnumValue()) &&
              ObjectsCompat.equals(getProgressInMs(), deviceCurrentPlaybackState.getProgressInMs()) &&
              ObjectsCompat.equals(getProgressTimestamp(), deviceCurrentPlaybackState.getProgressTimestamp()) &&
              ObjectsCompat.equals(getTitle(), deviceCurrentPlaybackState.getTitle()) &&
              ObjectsCompat.equals(getSubTitle(), deviceCurrentPlaybackState.getSubTitle()) &&
              ObjectsCompat.equals(getImageMetadata(), deviceCurrentPlaybackState.getImageMetadata());
  }
  
  /**
   * Hashes the concatenated string forms in field order. progressInMs 1500.0 adds the text
   * "1500.0", and a null title adds "null".
   */
  public int hashCode() {
    return new StringBuilder()
      .append(getReferenceId())
      .append(getType())
      .append(getTypeEnumValue())
      .append(getProgressInMs())
      .append(getProgressTimestamp())
      .append(getTitle())
      .append(getSubTitle())
      .append(getImageMetadata())
      .toString()
      .hashCode();
  }
  
  /**
   * Returns the Builder typed as its first stage, so at first the compiler offers only
   * referenceId.
   */
  public static ReferenceIdStep builder() {
      return new Builder();
  }
  
  /**
   * Mutable holder that implements every stage interface. Each setter stores its value and returns
   * this, typed as the next stage.
   */
  public static class Builder implements ReferenceIdStep, TypeStep, ProgressInMsStep, ProgressTimestampStep, BuildStep {
    private String referenceId;
    private QueueEntityIdTypeEnum type;
    private String typeEnumValue;
    private Double progressInMs;
    private Temporal.Timestamp progressTimestamp;
    private String title;
    private String subTitle;
    private ImageMetadata imageMetadata;
    /**
     * Passes the stored values straight to the constructor; optional fields that were never set
     * arrive as null.
     */
    public DeviceCurrentPlaybackState build() {
        return new DeviceCurrentPlaybackState(
          referenceId,
          type,
          typeEnumValue,
          progressInMs,
          progressTimestamp,
          title,
          subTitle,
          imageMetadata);
    }
    
    /**
     * Required setter: Objects.requireNonNull throws NullPointerException before the assignment,
     * so a failed call keeps the earlier value. type, progressInMs and progressTimestamp follow
     * the same rule.
     */
    public TypeStep referenceId(String referenceId) {
        Objects.requireNonNull(referenceId);
        this.referenceId = referenceId;
        return this;
    }
    
    public ProgressInMsStep type(QueueEntityIdTypeEnum type) {
        Objects.requireNonNull(type);
        this.type = type;
        return this;
    }
    
    public ProgressTimestampStep progressInMs(Double progressInMs) {
        Objects.requireNonNull(progressInMs);
        this.progressInMs = progressInMs;
        return this;
    }
    
    public BuildStep progressTimestamp(Temporal.Timestamp progressTimestamp) {
        Objects.requireNonNull(progressTimestamp);
        this.progressTimestamp = progressTimestamp;
        return this;
    }
    
    /**
     * Optional setters accept null and can be repeated; the last value set is the one that gets
     * built.
     */
    public BuildStep typeEnumValue(String typeEnumValue) {
        this.typeEnumValue = typeEnumValue;
        return this;
    }
    
    public BuildStep title(String title) {
        this.title = title;
        return this;
    }
    
    public BuildStep subTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }
    
    public BuildStep imageMetadata(ImageMetadata imageMetadata) {
        this.imageMetadata = imageMetadata;
        return this;
    }
  }
  
  /**
   * Chain of single-method stages: referenceId, then type, then progressInMs, then
   * progressTimestamp, after which BuildStep is reached.
   */
  public interface ReferenceIdStep {
    TypeStep referenceId(String referenceId);
  }
  
  public interface TypeStep {
    ProgressInMsStep type(QueueEntityIdTypeEnum type);
  }
  
  public interface ProgressInMsStep {
    ProgressTimestampStep progressInMs(Double progressInMs);
  }
  
  public interface ProgressTimestampStep {
    BuildStep progressTimestamp(Temporal.Timestamp progressTimestamp);
  }
  
  /**
   * Final stage. Its optional setters return BuildStep, so they chain in any order before build().
   */
  public interface BuildStep {
    DeviceCurrentPlaybackState build();
    BuildStep typeEnumValue(String typeEnumValue);
    BuildStep title(String title);
    BuildStep subTitle(String subTitle);
    BuildStep imageMetadata(ImageMetadata imageMetadata);
  }
  
  /**
   * The overrides only narrow the return type. super returns this, so the cast to CopyOfBuilder
   * always holds. As a non-static inner class, an instance needs an enclosing
   * DeviceCurrentPlaybackState.
   */
  public final class CopyOfBuilder extends Builder {
    @Override
    public CopyOfBuilder referenceId(String referenceId) {
        return (CopyOfBuilder) super.referenceId(referenceId);
    }
    
    @Override
    public CopyOfBuilder type(QueueEntityIdTypeEnum type) {
        return (CopyOfBuilder) super.type(type);
    }
    
    @Override
    public CopyOfBuilder progressInMs(Double progressInMs) {
        return (CopyOfBuilder) super.progressInMs(progressInMs);
    }
    
    @Override
    public CopyOfBuilder progressTimestamp(Temporal.Timestamp progressTimestamp) {
        return (CopyOfBuilder) super.progressTimestamp(progressTimestamp);
    }
    
    @Override
    public CopyOfBuilder typeEnumValue(String typeEnumValue) {
        return (CopyOfBuilder) super.typeEnumValue(typeEnumValue);
    }
    
    @Override
    public CopyOfBuilder title(String title) {
        return (CopyOfBuilder) super.title(title);
    }
    
    @Override
    public CopyOfBuilder subTitle(String subTitle) {
        return (CopyOfBuilder) super.subTitle(subTitle);
    }
    
    @Override
    public CopyOfBuilder imageMetadata(ImageMetadata imageMetadata) {
        return (CopyOfBuilder) super.imageMetadata(imageMetadata);
    }
  }
  
}
