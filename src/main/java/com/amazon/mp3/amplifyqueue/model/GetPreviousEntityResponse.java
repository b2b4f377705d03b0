/*
 * Carries the result of a get-previous-entity call: a status enum plus the entity, queue metadata
 * and active device playback. The Builder requires a non-null status before build() is reachable.
 * build() fills in only status, so a built response returns null for the other three fields.
 * equals and hashCode cover all four fields in declaration order.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

@SuppressWarnings("all")
public final class GetPreviousEntityResponse {
    private GetPreviousQueueEntityResponseStatusEnum status;
  private GenericQueueEntity entity;
  private QueueMetadata queueMetadata;
  private ActiveDevicePlayback activeDevicePlayback;
  public GetPreviousQueueEntityResponseStatusEnum getStatus() {
      return status;
  }
  
  public GenericQueueEntity getEntity() {
      return entity;
  }
  
  public QueueMetadata getQueueMetadata() {
      return queueMetadata;
  }
  
  public ActiveDevicePlayback getActiveDevicePlayback() {
      return activeDevicePlayback;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      }
      GetPreviousEntityResponse getPreviousEntityResponse = (GetPreviousEntityResponse) obj;
      return ObjectsCompat.equals(getStatus(), getPreviousEntityResponse.getStatus()) &&
                      ObjectsCompat.equals(getEntity(), getPreviousEntityResponse.getEntity()) &&
                      ObjectsCompat.equals(getQueueMetadata(), getPreviousEntityResponse.getQueueMetadata()) &&
                      ObjectsCompat.equals(getActiveDevicePlayback(), getPreviousEntityResponse.getActiveDevicePlayback());
  }
  
  @Override
   public int hashCode() {
      return new StringBuilder()
        .append(getStatus())
        .append(getEntity())
        .append(getQueueMetadata())
        .append(getActiveDevicePlayback())
      .toString()
      .hashCode();
  }
  
  public interface StatusStep {
      BuildStep status(GetPreviousQueueEntityResponseStatusEnum status);
  }
  

  public interface BuildStep {
      GetPreviousEntityResponse build();
  }
  

  /**
   * Holds only the status, because the response's other fields have no builder setters.
   */
  public static class Builder implements StatusStep, BuildStep {
    private GetPreviousQueueEntityResponseStatusEnum status;
    @Override
     public GetPreviousEntityResponse build() {
        
        // Creates the response with the implicit no-argument constructor, then writes the private
        // field directly, which the nested class is allowed to do. The entity, queue metadata and
        // active device playback fields keep their default null.
        GetPreviousEntityResponse response = new GetPreviousEntityResponse();
        response.status = status;
        return response;
    }
    
    @Override
     public BuildStep status(GetPreviousQueueEntityResponseStatusEnum status) {
        // A null status throws NullPointerException and leaves the builder unchanged, so build()
        // cannot be reached with a null status through the step types.
        Objects.requireNonNull(status);
        this.status = status;
        return this;
    }
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
