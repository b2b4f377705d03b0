/*
 * Pairs a queue entity with a response status and treats the pair as a value, so equality and
 * hashing depend on both fields together.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class EntityResponseTuple {
  private GenericQueueEntity entity;

  private GetNextQueueEntityResponseStatusEnum status;

  public GenericQueueEntity getEntity() {
    return entity;
  }

  public GetNextQueueEntityResponseStatusEnum getStatus() {
    return status;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    EntityResponseTuple that = (EntityResponseTuple) obj;
    // ObjectsCompat.equals lets two null entities, or two null statuses, count as a match.
    return ObjectsCompat.equals(getEntity(), that.getEntity()) &&
        ObjectsCompat.equals(getStatus(), that.getStatus());
  }

  @Override
  public int hashCode() {
    // With both fields null, the hashed text is "nullnull".
    return new StringBuilder()
      .append(getEntity())
      .append(getStatus())
      .toString()
      .hashCode();
  }

  public static class Builder implements StatusStep, BuildStep {
  }

  public interface StatusStep {
  }

  public interface BuildStep {
  }

  public final class CopyOfBuilder extends Builder {
  }

}
