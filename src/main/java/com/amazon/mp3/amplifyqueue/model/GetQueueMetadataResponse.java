/*
 * Carries the result of a queue-metadata request: a status enum, queue metadata, device playback
 * state and an entity. The Builder requires a non-null status, and build() sets only that field,
 * so the other three fields read as null on a built response. equals compares the four fields
 * null-safely, and hashCode hashes their joined string forms.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

@SuppressWarnings("all")
public final class GetQueueMetadataResponse {
    private GetQueueMetadataResponseStatusEnum status;
  private QueueMetadata queueMetadata;
  private DevicePlaybackState devicePlaybackState;
  private GenericQueueEntity entity;
  public GetQueueMetadataResponseStatusEnum getStatus() {
      return status;
  }
  
  public QueueMetadata getQueueMetadata() {
      return queueMetadata;
  }
  
  public DevicePlaybackState getDevicePlaybackState() {
      return devicePlaybackState;
  }
  
  public GenericQueueEntity getEntity() {
      return entity;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      }
      GetQueueMetadataResponse getQueueMetadataResponse = (GetQueueMetadataResponse) obj;
      return ObjectsCompat.equals(getStatus(), getQueueMetadataResponse.getStatus()) &&
                      ObjectsCompat.equals(getQueueMetadata(), getQueueMetadataResponse.getQueueMetadata()) &&
                      ObjectsCompat.equals(getDevicePlaybackState(), getQueueMetadataResponse.getDevicePlaybackState()) &&
                      ObjectsCompat.equals(getEntity(), getQueueMetadataResponse.getEntity());
  }
  
  @Override
   public int hashCode() {
      return new StringBuilder()
        .append(getStatus())
        .append(getQueueMetadata())
        .append(getDevicePlaybackState())
        .append(getEntity())
      .toString()
      .hashCode();
  }
  
  public interface StatusStep {
      BuildStep status(GetQueueMetadataResponseStatusEnum status);
  }
  

  public interface BuildStep {
      GetQueueMetadataResponse build();
  }
  

  /**
   * Exposes StatusStep first, so status must be given before build() is reachable through the step
   * types.
   */
  public static class Builder implements StatusStep, BuildStep {
    private GetQueueMetadataResponseStatusEnum status;
    @Override
     public GetQueueMetadataResponse build() {
        
        // Uses the implicit constructor and assigns only the private status field. The queue
        // metadata, device playback state and entity fields keep their default null.
        GetQueueMetadataResponse response = new GetQueueMetadataResponse();
        response.status = status;
        return response;
    }
    
    @Override
     public BuildStep status(GetQueueMetadataResponseStatusEnum status) {
        // A null status throws NullPointerException before any field is written.
        Objects.requireNonNull(status);
        this.status = status;
        return this;
    }
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
