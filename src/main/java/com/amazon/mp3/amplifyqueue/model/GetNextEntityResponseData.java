/*
 * Wraps a single GetNextEntityResponse under getNextEntity. equals and hashCode are based on that
 * one field, and the null-safe comparison makes two empty wrappers equal.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

@SuppressWarnings("all")
public final class GetNextEntityResponseData {
    private GetNextEntityResponse getNextEntity;
  public GetNextEntityResponse getGetNextEntity() {
      return getNextEntity;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      }
      GetNextEntityResponseData getNextEntityResponseData = (GetNextEntityResponseData) obj;
      return ObjectsCompat.equals(getGetNextEntity(), getNextEntityResponseData.getGetNextEntity());
  }
  
  @Override
   public int hashCode() {
      return new StringBuilder()
        .append(getGetNextEntity())
      .toString()
      .hashCode();
  }
  
  public interface BuildStep {
      GetNextEntityResponseData build();
  }
  

  public static class Builder implements BuildStep {
    /**
     * The builder stores nothing to copy, so the wrapper this produces returns null from
     * getGetNextEntity().
     */
    @Override
     public GetNextEntityResponseData build() {
        
        return new GetNextEntityResponseData();
    }
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
