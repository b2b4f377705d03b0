/*
 * Carries a customer id, queue id, DeviceContextInput, entity reference id and
 * ParentalControlsInput, each read through a getter. Equality requires all five to match
 * null-safely and delegates to the nested inputs' own equals. The hash is built from the five
 * fields' string forms in declaration order.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class MoveToInput {
  private String customerId;
  private String queueId;
  private DeviceContextInput deviceContext;
  private String entityReferenceId;
  /**
   * Takes part in equals and hashCode like the other fields, and ParentalControlsInput.equals
   * compares only its explicit-language flag.
   */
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
  
  public String getEntityReferenceId() {
      return entityReferenceId;
  }
  
  public ParentalControlsInput getAllowedParentalControls() {
      return allowedParentalControls;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
          MoveToInput moveToInput = (MoveToInput) obj;
          // Equal customer, queue and entity ids are not enough: differing device contexts or
          // parental controls make two inputs unequal.
          return ObjectsCompat.equals(getCustomerId(), moveToInput.getCustomerId()) &&
                  ObjectsCompat.equals(getQueueId(), moveToInput.getQueueId()) &&
                  ObjectsCompat.equals(getDeviceContext(), moveToInput.getDeviceContext()) &&
                  ObjectsCompat.equals(getEntityReferenceId(), moveToInput.getEntityReferenceId()) &&
                  ObjectsCompat.equals(getAllowedParentalControls(), moveToInput.getAllowedParentalControls());
      }
  }
  
  @Override
   public int hashCode() {
    // Nested inputs are appended through their toString, so the hash depends on how
    // DeviceContextInput and ParentalControlsInput print.
    return new StringBuilder()
      .append(getCustomerId())
      .append(getQueueId())
      .append(getDeviceContext())
      .append(getEntityReferenceId())
      .append(getAllowedParentalControls())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder { }
  
  public interface BuildStep {
  }
  
  public interface EntityReferenceIdStep {
  }
  
  public interface DeviceContextStep {
  }
  
  public interface QueueIdStep {
  }
  
  public interface CustomerIdStep {
  }
  
  public static class Builder implements CustomerIdStep, QueueIdStep, DeviceContextStep, EntityReferenceIdStep, BuildStep {}
  
}
