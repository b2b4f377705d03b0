/*
 * Outer wrapper around one ConnectResponse, stored under the connect field. Equality and hashing
 * pass straight through to that nested response.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class ConnectResponseData {
  private ConnectResponse connect;
  
  public ConnectResponse getConnect() {
      return connect;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      ConnectResponseData connectResponseData = (ConnectResponseData) obj;
      // Delegates to ConnectResponse.equals, so two wrappers are equal exactly when their nested
      // statuses match or both connect fields are null.
      return ObjectsCompat.equals(getConnect(), connectResponseData.getConnect());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getConnect())
      .toString()
      .hashCode();
  }
  
  public static class Builder implements BuildStep {
  }
  
  public interface BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
