/*
 * Carries a customer id, a queue id, a list of entity reference ids and a LocationInput, each read
 * through a getter. Two inputs are equal only when all four match null-safely, with the id list
 * compared in order. The hash comes from the four fields' string forms joined end to end. Its
 * Builder implements one step interface per field plus the build step.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class MoveQueueEntitiesInput {
  private String customerId;
  private String queueId;
  private List<String> entityReferenceIds;
  private LocationInput location;
  public String getCustomerId() {
      return customerId;
  }
  
  public String getQueueId() {
      return queueId;
  }
  
  public List<String> getEntityReferenceIds() {
      return entityReferenceIds;
  }
  
  public LocationInput getLocation() {
      return location;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
          MoveQueueEntitiesInput moveQueueEntitiesInput = (MoveQueueEntitiesInput) obj;
          return ObjectsCompat.equals(getCustomerId(), moveQueueEntitiesInput.getCustomerId()) &&
                  ObjectsCompat.equals(getQueueId(), moveQueueEntitiesInput.getQueueId()) &&
                  ObjectsCompat.equals(getEntityReferenceIds(), moveQueueEntitiesInput.getEntityReferenceIds()) &&
                  ObjectsCompat.equals(getLocation(), moveQueueEntitiesInput.getLocation());
      }
  }
  
  @Override
   public int hashCode() {
    // Joining without separators means customer id ab with queue id c hashes like customer id a
    // with queue id bc.
    return new StringBuilder()
      .append(getCustomerId())
      .append(getQueueId())
      .append(getEntityReferenceIds())
      .append(getLocation())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder { }
  
  public interface BuildStep {
  }
  
  public interface LocationStep {
  }
  
  public interface EntityReferenceIdsStep {
  }
  
  public interface QueueIdStep {
  }
  
  public interface CustomerIdStep {
  }
  
  public static class Builder implements CustomerIdStep, QueueIdStep, EntityReferenceIdsStep, LocationStep, BuildStep {}
  
}
