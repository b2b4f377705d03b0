/*
 * Holds a queue's metadata as read-only properties: customer and queue ids, creation time, service
 * tier (both as an enum and as a separate string), title, images, seeds, capabilities, a shadow
 * name and an identity context. Equality compares all eleven properties, and the hash is taken
 * from their concatenated text. The step interfaces and Builder declare no members, so they add
 * nothing callable to this class.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.temporal.Temporal;

import java.util.List;

@SuppressWarnings("all")
public final class QueueMetadata {
  private String customerId;
  private String queueId;
  private Temporal.DateTime createdAt;
  private ServiceTierEnum serviceTier;
  /**
   * Kept alongside serviceTier and not derived from it, so the two can disagree; both take part in
   * equals and hashCode.
   */
  private String serviceTierEnumValue;
  private String title;
  private List<ImageSizeUrlTuple> images;
  private List<QueueSeed> queueSeeds;
  private QueueCapability capabilities;
  private String thingShadowName;
  private IdentityContext identityContext;
  public String getCustomerId() {
      return customerId;
  }
  
  public String getQueueId() {
      return queueId;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public ServiceTierEnum getServiceTier() {
      return serviceTier;
  }
  
  public String getServiceTierEnumValue() {
      return serviceTierEnumValue;
  }
  
  public String getTitle() {
      return title;
  }
  
  public List<ImageSizeUrlTuple> getImages() {
      return images;
  }
  
  public List<QueueSeed> getQueueSeeds() {
      return queueSeeds;
  }
  
  public QueueCapability getCapabilities() {
      return capabilities;
  }
  
  public String getThingShadowName() {
      return thingShadowName;
  }
  
  public IdentityContext getIdentityContext() {
      return identityContext;
  }
  
  @Override
   public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if(obj == null || getClass() != obj.getClass()) {
      return false;
    } else {
      QueueMetadata queueMetadata = (QueueMetadata) obj;
      return ObjectsCompat.equals(getCustomerId(), queueMetadata.getCustomerId()) &&
              ObjectsCompat.equals(getQueueId(), queueMetadata.getQueueId()) &&
              ObjectsCompat.equals(getCreatedAt(), queueMetadata.getCreatedAt()) &&
              ObjectsCompat.equals(getServiceTier(), queueMetadata.getServiceTier()) &&
              ObjectsCompat.equals(getServiceTierEnumValue(), queueMetadata.getServiceTierEnumValue()) &&
              ObjectsCompat.equals(getTitle(), queueMetadata.getTitle()) &&
              ObjectsCompat.equals(getImages(), queueMetadata.getImages()) &&
              ObjectsCompat.equals(getQueueSeeds(), queueMetadata.getQueueSeeds()) &&
              ObjectsCompat.equals(getCapabilities(), queueMetadata.getCapabilities()) &&
              ObjectsCompat.equals(getThingShadowName(), queueMetadata.getThingShadowName()) &&
              ObjectsCompat.equals(getIdentityContext(), queueMetadata.getIdentityContext());
    }
  }
  
  @Override
   public int hashCode() {
    // Appends each property's toString (a null appends "null") and hashes the result. Different
    // objects can collide: customerId "a" with queueId "bc" and customerId "ab" with queueId "c"
    // both yield "abc…", so the hashes match while equals is false.
    return new StringBuilder()
      .append(getCustomerId())
      .append(getQueueId())
      .append(getCreatedAt())
      .append(getServiceTier())
      .append(getServiceTierEnumValue())
      .append(getTitle())
      .append(getImages())
      .append(getQueueSeeds())
      .append(getCapabilities())
      .append(getThingShadowName())
      .append(getIdentityContext())
      .toString()
      .hashCode();
  }
  
  
  /**
   * None of these step interfaces declares a method, so implementing them gives Builder no
   * operations.
   */
  public interface CustomerIdStep {
  }
  

  public interface QueueIdStep {
  }
  

  public interface CreatedAtStep {
  }
  

  public interface ServiceTierStep {
  }
  

  public interface QueueSeedsStep {
  }
  

  public interface CapabilitiesStep {
  }
  

  public interface BuildStep {
  }
  

  public static class Builder implements CustomerIdStep, QueueIdStep, CreatedAtStep, ServiceTierStep, QueueSeedsStep, CapabilitiesStep, BuildStep {
  }
  

  /**
   * Not static, so it can only be created through an existing QueueMetadata instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
}
