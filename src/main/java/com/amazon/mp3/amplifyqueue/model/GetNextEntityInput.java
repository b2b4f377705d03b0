/*
 * Holds the immutable arguments for a get-next-entity request on a queue: the customer and queue
 * ids and the device context, plus an optional ad context, current entity reference,
 * user-initiated flag and allowed parental controls. Only the nested Builder can create instances,
 * because the constructor is private. builder() returns that Builder typed as the first step
 * interface, so callers must give customerId, then queueId, then deviceContext before the optional
 * setters and build() become reachable. equals compares all seven fields, and hashCode hashes
 * their joined string forms.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

@SuppressWarnings("all")
public final class GetNextEntityInput {
    /**
     * All fields are final and set once by the private constructor, so an instance never changes
     * after build(). The three required fields are non-null when the builder's step order is
     * followed; the last four may be null.
     */
    private final String customerId;
  private final String queueId;
  private final DeviceContextInput deviceContext;
  private final AdContextInput adContext;
  private final String currentEntityReferenceId;
  private final Boolean isUserInitiated;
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
  
  public AdContextInput getAdContext() {
      return adContext;
  }
  
  public String getCurrentEntityReferenceId() {
      return currentEntityReferenceId;
  }
  
  public Boolean getIsUserInitiated() {
      return isUserInitiated;
  }
  
  public ParentalControlsInput getAllowedParentalControls() {
      return allowedParentalControls;
  }
  
  /**
   * Stores the arguments as given, with no checks of its own. Null rejection for the required
   * values happens only in the builder's step setters.
   */
  private GetNextEntityInput(String customerId, String queueId, DeviceContextInput deviceContext, AdContextInput adContext, String currentEntityReferenceId, Boolean isUserInitiated, ParentalControlsInput allowedParentalControls) {
    this.customerId = customerId;
    this.queueId = queueId;
    this.deviceContext = deviceContext;
    this.adContext = adContext;
    this.currentEntityReferenceId = currentEntityReferenceId;
    this.isUserInitiated = isUserInitiated;
    this.allowedParentalControls = allowedParentalControls;
  }
  
  @Override
   public boolean equals(Object obj) {
      // Returns early for the same reference, then requires the exact same runtime class rather
      // than using instanceof. After that it compares each field with null-safe equality, so two
      // nulls in the same field count as equal.
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      }
      GetNextEntityInput getNextEntityInput = (GetNextEntityInput) obj;
      return ObjectsCompat.equals(getCustomerId(), getNextEntityInput.getCustomerId()) &&
                      ObjectsCompat.equals(getQueueId(), getNextEntityInput.getQueueId()) &&
                      ObjectsCompat.equals(getDeviceContext(), getNextEntityInput.getDeviceContext()) &&
                      ObjectsCompat.equals(getAdContext(), getNextEntityInput.getAdContext()) &&
                      ObjectsCompat.equals(getCurrentEntityReferenceId(), getNextEntityInput.getCurrentEntityReferenceId()) &&
                      ObjectsCompat.equals(getIsUserInitiated(), getNextEntityInput.getIsUserInitiated()) &&
                      ObjectsCompat.equals(getAllowedParentalControls(), getNextEntityInput.getAllowedParentalControls());
  }
  
  @Override
   public int hashCode() {
      // Appends each field's string form in declaration order, where a null appends the text
      // "null", and hashes the joined string. With the other fields alike, customerId "ab" with
      // queueId "c" and customerId "a" with queueId "bc" give the same text and hash. That
      // collision is permitted because equals still tells them apart.
      return new StringBuilder()
        .append(getCustomerId())
        .append(getQueueId())
        .append(getDeviceContext())
        .append(getAdContext())
        .append(getCurrentEntityReferenceId())
        .append(getIsUserInitiated())
        .append(getAllowedParentalControls())
      .toString()
      .hashCode();
  }
  
  /**
   * Returns a fresh Builder typed as CustomerIdStep, which exposes only customerId(). Each step's
   * return type then unlocks the next step.
   */
  public static CustomerIdStep builder() {
      return new Builder();
  }
  
  /**
   * The step interfaces chain by return type: CustomerIdStep leads to QueueIdStep, then
   * DeviceContextStep, then BuildStep. This way the compiler rejects a build() call before the
   * three required values are given.
   */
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
   * Reached only after deviceContext. Its optional setters return BuildStep again, so they can be
   * called in any order, repeated with the last value winning, or skipped before build().
   */
  public interface BuildStep {
      GetNextEntityInput build();
      BuildStep adContext(AdContextInput adContext);
      BuildStep currentEntityReferenceId(String currentEntityReferenceId);
      BuildStep isUserInitiated(Boolean isUserInitiated);
      BuildStep allowedParentalControls(ParentalControlsInput allowedParentalControls);
  }
  

  /**
   * One mutable object implements every step, and each setter returns this, so the whole chain
   * works on a single instance. Calling build() twice yields two separate instances carrying the
   * values current at each call.
   */
  public static class Builder implements CustomerIdStep, QueueIdStep, DeviceContextStep, BuildStep {
    private String customerId;
    private String queueId;
    private DeviceContextInput deviceContext;
    private AdContextInput adContext;
    private String currentEntityReferenceId;
    private Boolean isUserInitiated;
    private ParentalControlsInput allowedParentalControls;
    @Override
     public GetNextEntityInput build() {
        return new GetNextEntityInput(
          customerId,
          queueId,
          deviceContext,
          adContext,
          currentEntityReferenceId,
          isUserInitiated,
          allowedParentalControls);
    }
    
    @Override
     public QueueIdStep customerId(String customerId) {
        // Throws NullPointerException on a null id before any field is written, so the builder
        // keeps its previous state.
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
     public BuildStep adContext(AdContextInput adContext) {
        // Optional value: null is accepted and stored, and the built object then returns null from
        // the matching getter.
        this.adContext = adContext;
        return this;
    }
    
    @Override
     public BuildStep currentEntityReferenceId(String currentEntityReferenceId) {
        this.currentEntityReferenceId = currentEntityReferenceId;
        return this;
    }
    
    @Override
     public BuildStep isUserInitiated(Boolean isUserInitiated) {
        this.isUserInitiated = isUserInitiated;
        return this;
    }
    
    @Override
     public BuildStep allowedParentalControls(ParentalControlsInput allowedParentalControls) {
        this.allowedParentalControls = allowedParentalControls;
        return this;
    }
  }
  

  /**
   * This is an inner, non-static subclass, so creating one needs an enclosing GetNextEntityInput
   * instance. Its overrides only narrow each setter's return type to CopyOfBuilder, so chained
   * calls keep that type.
   */
  public final class CopyOfBuilder extends Builder {
    @Override
     public CopyOfBuilder customerId(String customerId) {
      // The cast holds because the superclass setter returns this, which is this CopyOfBuilder.
      // The superclass null check still applies.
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
     public CopyOfBuilder adContext(AdContextInput adContext) {
      return (CopyOfBuilder) super.adContext(adContext);
    }
    
    @Override
     public CopyOfBuilder currentEntityReferenceId(String currentEntityReferenceId) {
      return (CopyOfBuilder) super.currentEntityReferenceId(currentEntityReferenceId);
    }
    
    @Override
     public CopyOfBuilder isUserInitiated(Boolean isUserInitiated) {
      return (CopyOfBuilder) super.isUserInitiated(isUserInitiated);
    }
    
    @Override
     public CopyOfBuilder allowedParentalControls(ParentalControlsInput allowedParentalControls) {
      return (CopyOfBuilder) super.allowedParentalControls(allowedParentalControls);
    }
  }
  
}
