/*
 * Holds a seed's id type and id with value equality: equals compares idType then id null-safely,
 * and hashCode hashes their joined text in that order. Builder implements only the id-type and
 * build step interfaces, and CopyOfBuilder is an inner subclass.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class TrackSeedInput {
  private TrackSeedIdTypeEnum idType;
  private String id;

    public TrackSeedIdTypeEnum getIdType() {
        return idType;
    }

    public String getId() {
        return id;
    }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        TrackSeedInput that = (TrackSeedInput) obj;
        return  ObjectsCompat.equals(getIdType(), that.getIdType()) &&
                ObjectsCompat.equals(getId(), that.getId());
      }
  }

  @Override
   public int hashCode() {
    // Field order here is idType then id, the reverse of TrackReferenceInput, so the same two
    // values produce different hash strings across the two classes.
    return new StringBuilder()
      .append(getIdType())
      .append(getId())
      .toString()
      .hashCode();
  }

    public final class CopyOfBuilder extends Builder  {

    }
  
  public static interface IdTypeStep {
  }
  
  public static interface BuildStep {
  }
  
  public static class Builder implements IdTypeStep, BuildStep {
  }
}
