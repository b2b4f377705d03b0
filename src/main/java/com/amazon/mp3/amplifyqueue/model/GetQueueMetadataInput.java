/*
 * Holds the arguments for a queue-metadata request. Its Builder starts with queueId and then
 * requires customerId, both checked non-null. The device context and entity context are optional
 * and accept null. Fields are private with getters only, and equals and hashCode cover all four
 * fields in declaration order.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class GetQueueMetadataInput {
    private String queueId;
  private String customerId;
  private DeviceContextInput deviceContext;
  private EntityContextInput entityContext;
  public String getQueueId() {
      return queueId;
  }
  
  public String getCustomerId() {
      return customerId;
  }
  
  public DeviceContextInput getDeviceContext() {
      return deviceContext;
  }
  
  public EntityContextInput getEntityContext() {
      return entityContext;
  }
  
  /**
   * Takes queueId first, matching the field order and the build() call. Swapping the two String
   * arguments would still compile but would mix up the ids.
   */
  private GetQueueMetadataInput(String queueId, String customerId, DeviceContextInput deviceContext, EntityContextInput entityContext) {
    this.queueId = queueId;
    this.customerId = customerId;
    this.deviceContext = deviceContext;
    this.entityContext = entityContext;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      }
      GetQueueMetadataInput getQueueMetadataInput = (GetQueueMetadataInput) obj;
      return ObjectsCompat.equals(getQueueId(), getQueueMetadataInput.getQueueId()) &&
                      ObjectsCompat.equals(getCustomerId(), getQueueMetadataInput.getCustomerId()) &&
                      ObjectsCompat.equals(getDeviceContext(), getQueueMetadataInput.getDeviceContext()) &&
                      ObjectsCompat.equals(getEntityContext(), getQueueMetadataInput.getEntityContext());
  }
  
  @Override
   public int hashCode() {
      // Builds the hash text with queueId first and customerId second, the same order equals uses.
      // For example, queueId "q", customerId "c" and both contexts null hash the text
      // "qcnullnull".
      return new StringBuilder()
        .append(getQueueId())
        .append(getCustomerId())
        .append(getDeviceContext())
        .append(getEntityContext())
      .toString()
      .hashCode();
  }
  
  
  /**
   * QueueIdStep returns CustomerIdStep, and CustomerIdStep returns BuildStep, which fixes the
   * order as queueId then customerId.
   */
  public interface QueueIdStep {
      CustomerIdStep queueId(String queueId);
  }
  

  public interface CustomerIdStep {
      BuildStep customerId(String customerId);
  }
  

  public interface BuildStep {
      GetQueueMetadataInput build();
      BuildStep deviceContext(DeviceContextInput deviceContext);
      BuildStep entityContext(EntityContextInput entityContext);
  }
  

  /**
   * One mutable instance implements all three step types, and every setter returns this.
   */
  public static class Builder implements QueueIdStep, CustomerIdStep, BuildStep {
    private String queueId;
    private String customerId;
    private DeviceContextInput deviceContext;
    private EntityContextInput entityContext;
    @Override
     public GetQueueMetadataInput build() {
        return new GetQueueMetadataInput(
          queueId,
          customerId,
          deviceContext,
          entityContext);
    }
    
    @Override
     public CustomerIdStep queueId(String queueId) {
        Objects.requireNonNull(queueId);
        this.queueId = queueId;
        return this;
    }
    
    @Override
     public BuildStep customerId(String customerId) {
        Objects.requireNonNull(customerId);
        this.customerId = customerId;
        return this;
    }
    
    @Override
     public BuildStep deviceContext(DeviceContextInput deviceContext) {
        // Device context is optional here and accepts null, unlike the other inputs in this
        // package, whose device-context step rejects null.
        this.deviceContext = deviceContext;
        return this;
    }
    
    @Override
     public BuildStep entityContext(EntityContextInput entityContext) {
        this.entityContext = entityContext;
        return this;
    }
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
