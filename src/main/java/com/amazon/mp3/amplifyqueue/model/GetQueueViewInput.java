/*
 * Holds the immutable arguments for a queue-view request. The customer and queue ids and the
 * device context are required; the current entity reference, direction, desired number of tracks
 * and allowed parental controls are optional. builder() returns a Builder typed as CustomerIdStep,
 * so the three required values must be set in order before the optional setters and build() open
 * up. equals and hashCode use all seven fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

@SuppressWarnings("all")
public final class GetQueueViewInput {
    /**
     * All fields are final and assigned once in the private constructor, so a built instance does
     * not change.
     */
    private final String customerId;
  private final String queueId;
  private final DeviceContextInput deviceContext;
  private final String currentEntityReferenceId;
  private final QueueViewDirectionEnum direction;
  /**
   * A boxed Integer, so an unset count stays null rather than becoming 0. No range check is made
   * anywhere, so zero or negative values pass through as given.
   */
  private final Integer desiredNumberOfTracks;
  private final ParentalControlsInput allowedParentalControls;
  public String getCustomerId() {
      return customerId;
  }
  
  public String getQueueId() {
      return queueId;
  }
  
  public DeviceContextInput getDeviceContext() {
      return deviceContext;
  }
  
  public String getCurrentEntityReferenceId() {
      return currentEntityReferenceId;
  }
  
  public QueueViewDirectionEnum getDirection() {
      return direction;
  }
  
  public Integer getDesiredNumberOfTracks() {
      return desiredNumberOfTracks;
  }
  
  public ParentalControlsInput getAllowedParentalControls() {
      return allowedParentalControls;
  }
  
  /**
   * Only the Builder calls this constructor. It stores each argument unchecked, in the same order
   * as build() passes them.
   */
  private GetQueueViewInput(String customerId, String queueId, DeviceContextInput deviceContext, String currentEntityReferenceId, QueueViewDirectionEnum direction, Integer desiredNumberOfTracks, ParentalControlsInput allowedParentalControls) {
    this.customerId = customerId;
    this.queueId = queueId;
    this.deviceContext = deviceContext;
    this.currentEntityReferenceId = currentEntityReferenceId;
    this.direction = direction;
    this.desiredNumberOfTracks = desiredNumberOfTracks;
    this.allowedParentalControls = allowedParentalControls;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      }
      GetQueueViewInput getQueueViewInput = (GetQueueViewInput) obj;
      // Requires the exact same class, then compares each of the seven fields with null-safe
      // equality. Two inputs that both leave direction null can therefore still be equal.
      return ObjectsCompat.equals(getCustomerId(), getQueueViewInput.getCustomerId()) &&
                      ObjectsCompat.equals(getQueueId(), getQueueViewInput.getQueueId()) &&
                      ObjectsCompat.equals(getDeviceContext(), getQueueViewInput.getDeviceContext()) &&
                      ObjectsCompat.equals(getCurrentEntityReferenceId(), getQueueViewInput.getCurrentEntityReferenceId()) &&
                      ObjectsCompat.equals(getDirection(), getQueueViewInput.getDirection()) &&
                      ObjectsCompat.equals(getDesiredNumberOfTracks(), getQueueViewInput.getDesiredNumberOfTracks()) &&
                      ObjectsCompat.equals(getAllowedParentalControls(), getQueueViewInput.getAllowedParentalControls());
  }
  
  @Override
   public int hashCode() {
      // Hashes the joined string forms in field order. For example, desiredNumberOfTracks 25 adds
      // the text "25", and a null direction adds "null".
      return new StringBuilder()
        .append(getCustomerId())
        .append(getQueueId())
        .append(getDeviceContext())
        .append(getCurrentEntityReferenceId())
        .append(getDirection())
        .append(getDesiredNumberOfTracks())
        .append(getAllowedParentalControls())
      .toString()
      .hashCode();
  }
  
  /**
   * Returns a new Builder typed as CustomerIdStep, so customerId() is the only call available
   * first.
   */
  public static CustomerIdStep builder() {
      return new Builder();
  }
  
  public interface CustomerIdStep {
      QueueIdStep customerId(String customerId);
  }
  

  public interface QueueIdStep {
      DeviceContextStep queueId(String queueId);
  }
  

  public interface DeviceContextStep {
      BuildStep deviceContext(DeviceContextInput deviceContext);
  }
  

  /**
   * Reached after deviceContext. The four optional setters return BuildStep, so they may be called
   * in any order, repeated with the last value winning, or skipped.
   */
  public interface BuildStep {
      GetQueueViewInput build();
      BuildStep currentEntityReferenceId(String currentEntityReferenceId);
      BuildStep direction(QueueViewDirectionEnum direction);
      BuildStep desiredNumberOfTracks(Integer desiredNumberOfTracks);
      BuildStep allowedParentalControls(ParentalControlsInput allowedParentalControls);
  }
  

  /**
   * A single mutable object implements all four step types, and every setter returns this.
   */
  public static class Builder implements CustomerIdStep, QueueIdStep, DeviceContextStep, BuildStep {
    private String customerId;
    private String queueId;
    private DeviceContextInput deviceContext;
    private String currentEntityReferenceId;
    private QueueViewDirectionEnum direction;
    /**
     * Stored exactly as given, including null, with no bounds applied.
     */
    private Integer desiredNumberOfTracks;
    private ParentalControlsInput allowedParentalControls;
    @Override
     public GetQueueViewInput build() {
        return new GetQueueViewInput(
          customerId,
          queueId,
          deviceContext,
          currentEntityReferenceId,
          direction,
          desiredNumberOfTracks,
          allowedParentalControls);
    }
    
    @Override
     public QueueIdStep customerId(String customerId) {
        // Throws NullPointerException on a null id before storing it.
        Objects.requireNonNull(customerId);
        this.customerId = customerId;
        return this;
    }
    
    @Override
     public DeviceContextStep queueId(String queueId) {
        Objects.requireNonNull(queueId);
        this.queueId = queueId;
        return this;
    }
    
    @Override
     public BuildStep deviceContext(DeviceContextInput deviceContext) {
        Objects.requireNonNull(deviceContext);
        this.deviceContext = deviceContext;
        return this;
    }
    
    @Override
     public BuildStep currentEntityReferenceId(String currentEntityReferenceId) {
        this.currentEntityReferenceId = currentEntityReferenceId;
        return this;
    }
    
    @Override
     public BuildStep direction(QueueViewDirectionEnum direction) {
        // Direction is optional, so null is accepted and the built input returns null from
        // getDirection().
        this.direction = direction;
        return this;
    }
    
    @Override
     public BuildStep desiredNumberOfTracks(Integer desiredNumberOfTracks) {
        this.desiredNumberOfTracks = desiredNumberOfTracks;
        return this;
    }
    
    @Override
     public BuildStep allowedParentalControls(ParentalControlsInput allowedParentalControls) {
        this.allowedParentalControls = allowedParentalControls;
        return this;
    }
  }
  

  /**
   * Inner, non-static subclass, so an enclosing GetQueueViewInput instance is needed to create
   * one. Each override narrows its setter's return type to CopyOfBuilder.
   */
  public final class CopyOfBuilder extends Builder {
    @Override
     public CopyOfBuilder customerId(String customerId) {
      // The cast holds because the superclass setter returns this.
      return (CopyOfBuilder) super.customerId(customerId);
    }
    
    @Override
     public CopyOfBuilder queueId(String queueId) {
      return (CopyOfBuilder) super.queueId(queueId);
    }
    
    @Override
     public CopyOfBuilder deviceContext(DeviceContextInput deviceContext) {
      return (CopyOfBuilder) super.deviceContext(deviceContext);
    }
    
    @Override
     public CopyOfBuilder currentEntityReferenceId(String currentEntityReferenceId) {
      return (CopyOfBuilder) super.currentEntityReferenceId(currentEntityReferenceId);
    }
    
    @Override
     public CopyOfBuilder desiredNumberOfTracks(Integer desiredNumberOfTracks) {
      return (CopyOfBuilder) super.desiredNumberOfTracks(desiredNumberOfTracks);
    }
    
    @Override
     public CopyOfBuilder allowedParentalControls(ParentalControlsInput allowedParentalControls) {
      return (CopyOfBuilder) super.allowedParentalControls(allowedParentalControls);
    }
  }
  
}
