/*
 * Input value wrapping one entity reference id, compared by that id alone, with two nulls counting
 * as equal.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class EntityContextInput {


  public static interface BuildStep {
  }

  public static class Builder implements BuildStep {
  }

  private String entityReferenceId;

  public String getEntityReferenceId() { return entityReferenceId; }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || getClass() != obj.getClass()) {
      return false;
    } else {
      EntityContextInput input = (EntityContextInput) obj;
      return ObjectsCompat.equals(getEntityReferenceId(), input.getEntityReferenceId());
    }
  }

  /**
   * The "" prefix turns a null id into the text "null" before hashing, so hashCode never throws on
   * a null id.
   */
  @Override
  public int hashCode() { return ("" + getEntityReferenceId()).hashCode(); }

  public final class CopyOfBuilder extends Builder {
  }
}
