/*
 * Holds the five values returned when a queue is started: queue metadata, a GenericQueueEntity, a
 * playback instruction, an experience state and a response context. No constructor or method in
 * the class assigns the private fields, so an instance made with new returns null from every
 * getter. equals and hashCode cover all five fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class InitiateQueueResponse {
  private QueueMetadata queueMetadata;

  private GenericQueueEntity genericQueueEntity;

  private PlaybackInstruction playbackInstruction;

  private ExperienceStateEnum experienceState;

  private InitiateQueueResponseContextEnum responseContext;

  public QueueMetadata getQueueMetadata() {
    return queueMetadata;
  }

  public GenericQueueEntity getGenericQueueEntity() {
    return genericQueueEntity;
  }

  public PlaybackInstruction getPlaybackInstruction() {
    return playbackInstruction;
  }

  public ExperienceStateEnum getExperienceState() {
    return experienceState;
  }

  public InitiateQueueResponseContextEnum getResponseContext() {
    return responseContext;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    InitiateQueueResponse that = (InitiateQueueResponse) obj;

    return ObjectsCompat.equals(this.queueMetadata, that.queueMetadata)
        && ObjectsCompat.equals(this.genericQueueEntity, that.genericQueueEntity)
        && ObjectsCompat.equals(this.playbackInstruction, that.playbackInstruction)
        && ObjectsCompat.equals(this.experienceState, that.experienceState)
        && ObjectsCompat.equals(this.responseContext, that.responseContext);
  }

  /**
   * Hashes the joined string forms of the fields, so two instances with every field null hash
   * alike and also compare equal, since ObjectsCompat.equals treats two nulls as equal.
   */
  @Override
  public int hashCode() {
    return new StringBuilder()
        .append(queueMetadata)
        .append(genericQueueEntity)
        .append(playbackInstruction)
        .append(experienceState)
        .append(responseContext)
        .toString()
        .hashCode();
  }

  /**
   * Builder, CopyOfBuilder and both step interfaces declare no members, so they offer no way to
   * set fields.
   */
  public static class Builder implements ResponseContextStep, BuildStep {}

  public final class CopyOfBuilder extends Builder {}

  public interface ResponseContextStep {}

  public interface BuildStep {}
}
