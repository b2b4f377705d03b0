/*
 * Holds one audio URL, and that URL alone decides both equality and the hash.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class AudioSource {
  private String url;
  
  public String getUrl() {
      return url;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      AudioSource audioSource = (AudioSource) obj;
      // Two sources whose url is null are equal, because ObjectsCompat.equals treats two nulls as
      // equal.
      return ObjectsCompat.equals(getUrl(), audioSource.getUrl());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getUrl())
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
