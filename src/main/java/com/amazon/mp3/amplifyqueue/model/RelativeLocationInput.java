package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/** GraphQL input type for indicating that an Entity is to be located relative to another Entity in the Queue. */

public final class RelativeLocationInput {
  private  String entityReferenceId;
  private  RelativePlacementEnum relativePlacement;

  /**
   * @return
   *  The id of the EntityReference.
   */
  public String getEntityReferenceId() {
    return entityReferenceId;
  }

  /**
   * @return
   *  The placement of the Entity relative to the referenced entity.
   */
  public RelativePlacementEnum getRelativePlacement() {
    return relativePlacement;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if(obj == null || RelativeLocationInput.class != obj.getClass()) {
      return false;
    }
    // equals requires an exact class match. A RelativeLocation holding the same id and placement
    // is therefore never equal to this input type.
    RelativeLocationInput other = (RelativeLocationInput) obj;
    return
                              ObjectsCompat.equals(getEntityReferenceId(), other.getEntityReferenceId()) &&
                    ObjectsCompat.equals(getRelativePlacement(), other.getRelativePlacement());
  }

  @Override
  public int hashCode() {
    // The hash is built from the joined field strings, with null written as "null". It stays
    // consistent with equals because both use exactly these two fields.
    return new StringBuilder()
      .append(getEntityReferenceId())
      .append(getRelativePlacement())
      .toString()
      .hashCode();
  }

  public interface BuildStep {
  }

  public interface EntityReferenceIdStep {
  }


  public interface RelativePlacementStep {
  }


  public static class Builder implements EntityReferenceIdStep, RelativePlacementStep, BuildStep {
  }

  public final class CopyOfBuilder extends Builder {
  }
}
