/*
 * Carries a queue-view result: a list of GenericQueueEntity values and a status enum. The Builder
 * requires a non-null status, and build() sets only that, so entities stays null on a built
 * response. equals compares the list and the status null-safely, and hashCode hashes the list's
 * string form followed by the status.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;
import java.util.Objects;

@SuppressWarnings("all")
public final class GetQueueViewResponse {
    /**
     * Compared in equals through List.equals, which needs the same elements in the same order.
     */
    private List<GenericQueueEntity> entities;
  private GetQueueViewResponseStatusEnum status;
  public List<GenericQueueEntity> getEntities() {
      return entities;
  }
  
  public GetQueueViewResponseStatusEnum getStatus() {
      return status;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      }
      GetQueueViewResponse getQueueViewResponse = (GetQueueViewResponse) obj;
      return ObjectsCompat.equals(getEntities(), getQueueViewResponse.getEntities()) &&
                      ObjectsCompat.equals(getStatus(), getQueueViewResponse.getStatus());
  }
  
  @Override
   public int hashCode() {
      return new StringBuilder()
        .append(getEntities())
        .append(getStatus())
      .toString()
      .hashCode();
  }
  
  public interface StatusStep {
      BuildStep status(GetQueueViewResponseStatusEnum status);
  }
  

  public interface BuildStep {
      GetQueueViewResponse build();
  }
  

  public static class Builder implements StatusStep, BuildStep {
    private GetQueueViewResponseStatusEnum status;
    @Override
     public GetQueueViewResponse build() {
        
        // Assigns only status; entities keeps its default null.
        GetQueueViewResponse response = new GetQueueViewResponse();
        response.status = status;
        return response;
    }
    
    @Override
     public BuildStep status(GetQueueViewResponseStatusEnum status) {
        Objects.requireNonNull(status);
        this.status = status;
        return this;
    }
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
