/*
 * Holds an overall MoveQueueEntitiesResponseEnum status and a list of
 * MoveEntityResponseStatusTuple entries; equality compares the status and the whole list in order,
 * and the hash is taken from their string forms joined.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class MoveQueueEntitiesResponse {
  private MoveQueueEntitiesResponseEnum status;
  private List<MoveEntityResponseStatusTuple> entityStatuses;
  public MoveQueueEntitiesResponseEnum getStatus() {
      return status;
  }
  
  public List<MoveEntityResponseStatusTuple> getEntityStatuses() {
      return entityStatuses;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
          MoveQueueEntitiesResponse moveQueueEntitiesResponse = (MoveQueueEntitiesResponse) obj;
          // Each list element is compared with MoveEntityResponseStatusTuple.equals, so two
          // entries match only when both their status and their entity reference id match.
          return ObjectsCompat.equals(getStatus(), moveQueueEntitiesResponse.getStatus()) &&
                  ObjectsCompat.equals(getEntityStatuses(), moveQueueEntitiesResponse.getEntityStatuses());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getStatus())
      .append(getEntityStatuses())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder { }
  
  public interface BuildStep {
  }
  
  public interface EntityStatusesStep {
  }
  
  public static class Builder implements StatusStep, EntityStatusesStep, BuildStep {}
  
  public interface StatusStep {
  }
  
}
