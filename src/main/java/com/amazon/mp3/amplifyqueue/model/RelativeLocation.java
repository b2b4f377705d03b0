/*
 * Value type naming an entity reference by id and a placement relative to it, compared and hashed
 * on both fields together.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * Location of an Entity relative to another Entity in the Queue.
 */

public final class RelativeLocation {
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

  /**
   * Equal only for the exact same class with matching entity reference id and placement; the
   * comparison is null-safe, so two instances with both fields null are equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if(obj == null || RelativeLocation.class != obj.getClass()) {
      return false;
    }
    RelativeLocation other = (RelativeLocation) obj;
    return
                              ObjectsCompat.equals(getEntityReferenceId(), other.getEntityReferenceId()) &&
                    ObjectsCompat.equals(getRelativePlacement(), other.getRelativePlacement());
  }

  /**
   * Hashes the id text followed by the placement's string form; equal objects always hash alike,
   * while different pairs can still collide.
   */
  @Override
  public int hashCode() {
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
