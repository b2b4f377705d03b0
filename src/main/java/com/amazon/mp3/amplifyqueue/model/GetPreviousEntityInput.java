/*
 * Holds the arguments for a get-previous-entity request: the customer and queue ids, the device
 * context, the current entity reference, and optional allowed parental controls. The Builder's
 * step interfaces require four values in order: customerId, queueId, deviceContext,
 * currentEntityReferenceId. Each is rejected if null, and after them only allowedParentalControls
 * and build() remain. equals and hashCode cover all five fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class GetPreviousEntityInput {
    /**
     * The fields are not declared final, but they are private and have no setters, so their values
     * are fixed once the private constructor runs.
     */
    private String customerId;
  private String queueId;
  private DeviceContextInput deviceContext;
  private String currentEntityReferenceId;
  private ParentalControlsInput allowedParentalControls;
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
  
  public ParentalControlsInput getAllowedParentalControls() {
      return allowedParentalControls;
  }
  
  /**
   * Only the nested Builder calls this constructor, and it stores the values without checking
   * them.
   */
  private GetPreviousEntityInput(String customerId, String queueId, DeviceContextInput deviceContext, String currentEntityReferenceId, ParentalControlsInput allowedParentalControls) {
    this.customerId = customerId;
    this.queueId = queueId;
    this.deviceContext = deviceContext;
    this.currentEntityReferenceId = currentEntityReferenceId;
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
      GetPreviousEntityInput getPreviousEntityInput = (GetPreviousEntityInput) obj;
      // After an exact class match, compares all five fields pairwise with null-safe equality. A
      // single differing field makes the result false.
      return ObjectsCompat.equals(getCustomerId(), getPreviousEntityInput.getCustomerId()) &&
                      ObjectsCompat.equals(getQueueId(), getPreviousEntityInput.getQueueId()) &&
                      ObjectsCompat.equals(getDeviceContext(), getPreviousEntityInput.getDeviceContext()) &&
                      ObjectsCompat.equals(getCurrentEntityReferenceId(), getPreviousEntityInput.getCurrentEntityReferenceId()) &&
                      ObjectsCompat.equals(getAllowedParentalControls(), getPreviousEntityInput.getAllowedParentalControls());
  }
  
  @Override
   public int hashCode() {
      // Hashes the fields' joined string forms in declaration order. For example, a null
      // allowedParentalControls adds the four letters "null" at the end of the text.
      return new StringBuilder()
        .append(getCustomerId())
        .append(getQueueId())
        .append(getDeviceContext())
        .append(getCurrentEntityReferenceId())
        .append(getAllowedParentalControls())
      .toString()
      .hashCode();
  }
  
  
  public interface CustomerIdStep {
      QueueIdStep customerId(String customerId);
  }
  

  public interface QueueIdStep {
      DeviceContextStep queueId(String queueId);
  }
  

  public interface DeviceContextStep {
      CurrentEntityReferenceIdStep deviceContext(DeviceContextInput deviceContext);
  }
  

  /**
   * Unlike the next-entity input, the current entity reference is a required step here, so build()
   * cannot be reached without it.
   */
  public interface CurrentEntityReferenceIdStep {
      BuildStep currentEntityReferenceId(String currentEntityReferenceId);
  }
  

  public interface BuildStep {
      GetPreviousEntityInput build();
      BuildStep allowedParentalControls(ParentalControlsInput allowedParentalControls);
  }
  

  /**
   * A single mutable object plays every step, and each setter returns this so the chain continues
   * on the same instance.
   */
  public static class Builder implements CustomerIdStep, QueueIdStep, DeviceContextStep, CurrentEntityReferenceIdStep, BuildStep {
    private String customerId;
    private String queueId;
    private DeviceContextInput deviceContext;
    private String currentEntityReferenceId;
    private ParentalControlsInput allowedParentalControls;
    @Override
     public GetPreviousEntityInput build() {
        return new GetPreviousEntityInput(
          customerId,
          queueId,
          deviceContext,
          currentEntityReferenceId,
          allowedParentalControls);
    }
    
    @Override
     public QueueIdStep customerId(String customerId) {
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
     public CurrentEntityReferenceIdStep deviceContext(DeviceContextInput deviceContext) {
        Objects.requireNonNull(deviceContext);
        this.deviceContext = deviceContext;
        return this;
    }
    
    @Override
     public BuildStep currentEntityReferenceId(String currentEntityReferenceId) {
        // Throws NullPointerException on a null reference. This check is what makes the field
        // required rather than optional.
        Objects.requireNonNull(currentEntityReferenceId);
        this.currentEntityReferenceId = currentEntityReferenceId;
        return this;
    }
    
    @Override
     public BuildStep allowedParentalControls(ParentalControlsInput allowedParentalControls) {
        // This is the only optional value, and null is stored as given.
        this.allowedParentalControls = allowedParentalControls;
        return this;
    }
  }
  

  /**
   * This inner subclass adds no overrides, so its setters still return the step interface types
   * rather than CopyOfBuilder.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
