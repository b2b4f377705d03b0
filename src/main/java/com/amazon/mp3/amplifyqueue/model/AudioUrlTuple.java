/*
 * Pairs a content type with an audio URL. equals requires both strings to match, and the hash is
 * taken from their concatenation in the same order.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class AudioUrlTuple {
  private String contentType;
  private String url;
  
  public String getContentType() {
      return this.contentType;
  }
  
  public String getUrl() {
      return this.url;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      AudioUrlTuple audioURLTuple = (AudioUrlTuple) obj;
      // Both fields must match; a source with the same url but a different contentType counts as a
      // different tuple.
      return ObjectsCompat.equals(getContentType(), audioURLTuple.getContentType()) &&
              ObjectsCompat.equals(getUrl(), audioURLTuple.getUrl());
      }
  }
  
  @Override
   public int hashCode() {
    // Example: contentType "x" and url "y" hash as "xy". The order matters, so swapping the two
    // values gives "yx" and usually a different hash.
    return new StringBuilder()
      .append(getContentType())
      .append(getUrl())
      .toString()
      .hashCode();
  }
  
  public static class Builder implements ContentTypeStep, UrlStep, BuildStep {
  }
  
  public interface ContentTypeStep {
  }
  

  public interface UrlStep {
  }
  

  public interface BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
