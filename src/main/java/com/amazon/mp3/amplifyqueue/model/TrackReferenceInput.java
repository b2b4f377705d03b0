/*
 * Input-side counterpart of a track reference: an id and an id type compared null-safely in
 * equals, with hashCode over their joined text in the same order. Being a separate class, an
 * instance never equals a TrackReference even with identical fields, because equals checks the
 * exact class.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class TrackReferenceInput {
  private String id;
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
        TrackReferenceInput that = (TrackReferenceInput) obj;
        return  ObjectsCompat.equals(getId(), that.getId()) &&
                ObjectsCompat.equals(getIdType(), that.getIdType());
      }
  }

  @Override
   public int hashCode() {
    // Id "t1" with a null idType hashes "t1null"; because the text is joined without a separator,
    // equal text can come from different field splits.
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
