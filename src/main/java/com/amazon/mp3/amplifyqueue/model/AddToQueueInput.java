/*
 * Carries the data for adding seeds to a queue: a queue id, a customer id, a location and a list
 * of seed contexts, all read through getters. equals compares the four fields and tolerates nulls.
 * hashCode hashes the concatenated string forms of the same fields, so equal inputs always hash
 * alike.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class AddToQueueInput {
  private String queueId;
  private String customerId;
  private LocationInput location;
  private List<QueueSeedContextInput> queueSeeds;
  
  public String getQueueId() {
      return queueId;
  }
  
  public String getCustomerId() {
      return customerId;
  }
  
  public LocationInput getLocation() {
      return location;
  }
  
  public List<QueueSeedContextInput> getQueueSeeds() {
      return queueSeeds;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      AddToQueueInput addToQueueInput = (AddToQueueInput) obj;
      // The queueSeeds lists are compared through List.equals, so two inputs match only when their
      // seeds are equal element by element and in the same order.
      return ObjectsCompat.equals(getQueueId(), addToQueueInput.getQueueId()) &&
              ObjectsCompat.equals(getCustomerId(), addToQueueInput.getCustomerId()) &&
              ObjectsCompat.equals(getLocation(), addToQueueInput.getLocation()) &&
              ObjectsCompat.equals(getQueueSeeds(), addToQueueInput.getQueueSeeds());
      }
  }
  
  @Override
   public int hashCode() {
    // The list contributes its toString, which lists the elements in order, keeping the hash as
    // order-sensitive as equals.
    return new StringBuilder()
      .append(getQueueId())
      .append(getCustomerId())
      .append(getLocation())
      .append(getQueueSeeds())
      .toString()
      .hashCode();
  }
  
  public static class Builder implements QueueIdStep, CustomerIdStep, LocationStep, QueueSeedsStep, BuildStep {
  }
  
  public interface QueueIdStep {
  }
  

  public interface CustomerIdStep {
  }
  

  public interface LocationStep {
  }
  

  public interface QueueSeedsStep {
  }
  

  public interface BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
