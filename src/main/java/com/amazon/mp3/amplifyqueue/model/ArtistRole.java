/*
 * Describes an artist's role as two strings, a type and a sequence number. Equality is
 * null-tolerant on both, and hashCode hashes their concatenation.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class ArtistRole {
  private String type;
  private String sequenceNumber;
  
  public String getType() {
      return type;
  }
  
  public String getSequenceNumber() {
      return sequenceNumber;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      ArtistRole artistRole = (ArtistRole) obj;
      return ObjectsCompat.equals(getType(), artistRole.getType()) &&
              ObjectsCompat.equals(getSequenceNumber(), artistRole.getSequenceNumber());
      }
  }
  
  @Override
   public int hashCode() {
    // Example: type "A" and sequenceNumber "1" hash as "A1"; with a null type the string becomes
    // "null1". Equal objects build equal strings, so they always hash the same.
    return new StringBuilder()
      .append(getType())
      .append(getSequenceNumber())
      .toString()
      .hashCode();
  }
  
  public static class Builder implements TypeStep, SequenceNumberStep, BuildStep {
  }
  
  public interface TypeStep {
  }
  

  public interface SequenceNumberStep {
  }
  

  public interface BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
