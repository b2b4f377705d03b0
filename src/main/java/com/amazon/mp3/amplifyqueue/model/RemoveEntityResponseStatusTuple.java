/*
 * Pairs a removal status with the id of the entity reference it concerns, with equality and
 * hashing over both fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/** The status with the EntityReference for the removed item. */

public final class RemoveEntityResponseStatusTuple {
  private  RemoveEntityResponseStatusEnum status;
  private  String entityReferenceId;

  public RemoveEntityResponseStatusEnum getStatus() {
    return status;
  }

  public String getEntityReferenceId() {
    return entityReferenceId;
  }

  /**
   * Null-safe comparison of status and entity reference id; null or an object of any other class
   * is never equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if(obj == null || RemoveEntityResponseStatusTuple.class != obj.getClass()) {
      return false;
    }
    RemoveEntityResponseStatusTuple other = (RemoveEntityResponseStatusTuple) obj;
    return
                              ObjectsCompat.equals(getStatus(), other.getStatus()) &&
                    ObjectsCompat.equals(getEntityReferenceId(), other.getEntityReferenceId());
  }

  /**
   * Builds one string from the status and then the id and hashes it, so two tuples that are equal
   * always share a hash.
   */
  @Override
  public int hashCode() {
    return new StringBuilder()
      .append(getStatus())
      .append(getEntityReferenceId())
      .toString()
      .hashCode();
  }

  public interface BuildStep {
  }

  public interface StatusStep {
  }


  public interface EntityReferenceIdStep {
  }


  public static class Builder implements StatusStep, EntityReferenceIdStep, BuildStep {
  }

  public final class CopyOfBuilder extends Builder {
  }
}
