/*
 * Wraps one GetQueueViewResponse, with equals and hashCode based on it alone. Unlike the other
 * wrappers here, this class is not final, but equals requires the exact same runtime class, so a
 * subclass instance never equals a base instance.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

@SuppressWarnings("all")
public class GetQueueViewResponseData {
    private GetQueueViewResponse getQueueView;
  public GetQueueViewResponse getQueueView() {
      return getQueueView;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      }
      GetQueueViewResponseData getQueueViewResponseData = (GetQueueViewResponseData) obj;
      return ObjectsCompat.equals(getQueueView(), getQueueViewResponseData.getQueueView());
  }
  
  @Override
   public int hashCode() {
      return new StringBuilder()
        .append(getQueueView())
      .toString()
      .hashCode();
  }
  
  public interface BuildStep {
      GetQueueViewResponseData build();
  }
  

  public static class Builder implements BuildStep {
    @Override
     public GetQueueViewResponseData build() {
        
        // Returns a wrapper whose getQueueView() is null, because the builder holds no value.
        return new GetQueueViewResponseData();
    }
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
