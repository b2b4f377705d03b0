/*
 * Carries the result of a get-next-entity call as two EntityResponseTuple values, natural next and
 * user next. Fields are private and have getters only, with no setters. equals compares both
 * fields null-safely, and hashCode hashes their joined string forms.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

@SuppressWarnings("all")
public final class GetNextEntityResponse {
    private EntityResponseTuple naturalNext;
  private EntityResponseTuple userNext;
  public EntityResponseTuple getNaturalNext() {
      return naturalNext;
  }
  
  public EntityResponseTuple getUserNext() {
      return userNext;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      }
      GetNextEntityResponse getNextEntityResponse = (GetNextEntityResponse) obj;
      return ObjectsCompat.equals(getNaturalNext(), getNextEntityResponse.getNaturalNext()) &&
                      ObjectsCompat.equals(getUserNext(), getNextEntityResponse.getUserNext());
  }
  
  @Override
   public int hashCode() {
      return new StringBuilder()
        .append(getNaturalNext())
        .append(getUserNext())
      .toString()
      .hashCode();
  }
  
  public interface BuildStep {
      GetNextEntityResponse build();
  }
  

  public static class Builder implements BuildStep {
    /**
     * The builder stores no values, so this returns an instance with both fields left at null. Any
     * two built instances are therefore equal.
     */
    @Override
     public GetNextEntityResponse build() {
        
        return new GetNextEntityResponse();
    }
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
