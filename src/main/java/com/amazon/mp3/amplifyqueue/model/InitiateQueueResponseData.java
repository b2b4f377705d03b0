/*
 * Wraps one InitiateQueueResponse, with equality and hashing resting on that single value; nothing
 * in the class assigns it, so a new instance holds null.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class InitiateQueueResponseData {
  private InitiateQueueResponse initiateQueue;

  public InitiateQueueResponse getInitiateQueue() {
    return initiateQueue;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    InitiateQueueResponseData that = (InitiateQueueResponseData) obj;

    return ObjectsCompat.equals(this.initiateQueue, that.initiateQueue);
  }

  @Override
  public int hashCode() {
    // For a non-null value this is the hash of its toString text; a null field hashes as the text
    // "null".
    return new StringBuilder().append(initiateQueue).toString().hashCode();
  }

  public static class Builder implements BuildStep {}

  public final class CopyOfBuilder extends Builder {}

  public interface BuildStep {}
}
