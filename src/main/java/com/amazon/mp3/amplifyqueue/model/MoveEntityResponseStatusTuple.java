/*
 * Pairs a MoveEntityResponseTupleStatusEnum status with an entity reference id string; equality
 * compares both null-safely, and the hash is taken from the status's string form followed by the
 * id.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class MoveEntityResponseStatusTuple {
  private MoveEntityResponseTupleStatusEnum status;
  private String entityReferenceId;
  public MoveEntityResponseTupleStatusEnum getStatus() {
      return status;
  }
  
  public String getEntityReferenceId() {
      return entityReferenceId;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
          MoveEntityResponseStatusTuple moveEntityResponseStatusTuple = (MoveEntityResponseStatusTuple) obj;
          return ObjectsCompat.equals(getStatus(), moveEntityResponseStatusTuple.getStatus()) &&
                  ObjectsCompat.equals(getEntityReferenceId(), moveEntityResponseStatusTuple.getEntityReferenceId());
      }
  }
  
  @Override
   public int hashCode() {
    // The status is appended through its toString, so the hash depends on how the enum prints; for
    // example, a status printing as X with id 7 hashes the string X7.
    return new StringBuilder()
      .append(getStatus())
      .append(getEntityReferenceId())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder { }
  
  public interface BuildStep {
  }
  
  public interface EntityReferenceIdStep {
  }
  
  public static class Builder implements StatusStep, EntityReferenceIdStep, BuildStep {}
  
  public interface StatusStep {
  }
  
}
