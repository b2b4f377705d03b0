/*
 * Wraps the status enum of a connect result. The status is the only field, so it alone decides
 * equality and the hash.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class ConnectResponse {
  private ConnectResponseStatusEnum status;
  
  public ConnectResponseStatusEnum getStatus() {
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
      ConnectResponse connectResponse = (ConnectResponse) obj;
      // Equal when both statuses are the same enum constant or both are null.
      return ObjectsCompat.equals(getStatus(), connectResponse.getStatus());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getStatus())
      .toString()
      .hashCode();
  }
  
  public static class Builder implements StatusStep, BuildStep {
  }
  
  public interface StatusStep {
  }
  

  public interface BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
