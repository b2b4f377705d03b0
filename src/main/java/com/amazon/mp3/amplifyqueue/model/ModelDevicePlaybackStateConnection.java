/*
 * Bundles a list of DevicePlaybackState items with a nextToken string and a startedAt timestamp,
 * each read through a getter. Equality requires all three to match, and the hash is taken from
 * their concatenated string forms. Its Builder implements only the build step interface.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.temporal.Temporal;

import java.util.List;

public final class ModelDevicePlaybackStateConnection {
  private List<DevicePlaybackState> items;
  private String nextToken;
  private Temporal.Timestamp startedAt;
  public List<DevicePlaybackState> getItems() {
      return items;
  }
  
  public String getNextToken() {
      return nextToken;
  }
  
  public Temporal.Timestamp getStartedAt() {
      return startedAt;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
          ModelDevicePlaybackStateConnection modelDevicePlaybackStateConnection = (ModelDevicePlaybackStateConnection) obj;
          // The item lists are compared in order, so the same states in a different order make two
          // connections unequal, and a null token equals only another null token.
          return ObjectsCompat.equals(getItems(), modelDevicePlaybackStateConnection.getItems()) &&
                  ObjectsCompat.equals(getNextToken(), modelDevicePlaybackStateConnection.getNextToken()) &&
                  ObjectsCompat.equals(getStartedAt(), modelDevicePlaybackStateConnection.getStartedAt());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getItems())
      .append(getNextToken())
      .append(getStartedAt())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder { }
  
  public interface BuildStep {
  }
  
  public static class Builder implements BuildStep {}
  
}
