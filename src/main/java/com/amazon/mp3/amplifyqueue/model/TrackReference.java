/*
 * Identifies a track by an id string plus an id-type value and gives the pair value equality:
 * equals needs both to match null-safely, and hashCode hashes their joined text, id first. Builder
 * implements the empty step interfaces, and CopyOfBuilder needs an enclosing instance.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class TrackReference {
  private String id;
  /**
   * Part of identity, so the same id under two different id types gives two unequal references.
   */
  private TrackReferenceIdTypeEnum idType;

  public String getId() {
      return id;
  }

  public TrackReferenceIdTypeEnum getIdType() {
      return idType;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        TrackReference that = (TrackReference) obj;
        return  ObjectsCompat.equals(getId(), that.getId()) &&
                ObjectsCompat.equals(getIdType(), that.getIdType());
      }
  }

  @Override
   public int hashCode() {
    // Id "t1" with a null idType hashes "t1null"; the idType contributes through its toString
    // text.
    return new StringBuilder()
      .append(getId())
      .append(getIdType())
      .toString()
      .hashCode();
  }

    public final class CopyOfBuilder extends Builder  {

    }
  
  public static interface IdStep {
  }
  
  public static interface IdTypeStep {
  }
  
  public static interface BuildStep {
  }
  
  public static class Builder implements IdStep, IdTypeStep, BuildStep {
  }
}
