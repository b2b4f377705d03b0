/*
 * Pairs a GenericQueueEntity with a MoveToResponseStatusEnum status; equality compares both
 * null-safely, and the hash is taken from the entity's string form followed by the status's.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class MoveToResponse {
  private GenericQueueEntity entity;
  private MoveToResponseStatusEnum status;
  public GenericQueueEntity getEntity() {
      return entity;
  }
  
  public MoveToResponseStatusEnum getStatus() {
      return status;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
          MoveToResponse moveToResponse = (MoveToResponse) obj;
          // Entity comparison delegates to GenericQueueEntity.equals, so two responses with the
          // same status but different entities are unequal, while two null entities with the same
          // status are equal.
          return ObjectsCompat.equals(getEntity(), moveToResponse.getEntity()) &&
                  ObjectsCompat.equals(getStatus(), moveToResponse.getStatus());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getEntity())
      .append(getStatus())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder { }
  
  public interface BuildStep {
  }
  
  public interface StatusStep {
  }
  
  public static class Builder implements EntityStep, StatusStep, BuildStep {}
  
  public interface EntityStep {
  }
  
}
