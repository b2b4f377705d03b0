/*
 * Request model for transferring a queue: on top of the inherited client request fields it carries
 * a playback preference, a StartAt position, a queue id and a target id, all nullable through
 * plain setters. Equality and hash first defer to the parent and then take the four fields with
 * null-safe checks, so requests with equal parent state and equal or both-null fields are equal.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.amazon.musicplayqueueservice.client.common.casting.StartAt;
import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.common#TransferQueueRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class TransferQueueRequest extends AbstractClientRequest {

  /**
   * Arrays.hashCode over a one-element array holding the class name; it is mixed into every hash
   * so the value depends on the type as well as the fields.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.TransferQueueRequest");

  private String playbackPreference;
  private StartAt startAt;
  private String queueId;
  private String targetId;

  public String getPlaybackPreference() {
    return playbackPreference;
  }

  public void setPlaybackPreference(final String playbackPreference) {
    this.playbackPreference = playbackPreference;
  }

  public StartAt getStartAt() {
    return startAt;
  }

  public void setStartAt(final StartAt startAt) {
    this.startAt = startAt;
  }

  public String getQueueId() {
    return queueId;
  }

  public void setQueueId(final String queueId) {
    this.queueId = queueId;
  }

  public String getTargetId() {
    return targetId;
  }

  public void setTargetId(final String targetId) {
    this.targetId = targetId;
  }

  /**
   * Two nulls count as equal, and a null left side against a non-null right side is unequal
   * without calling equals.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof TransferQueueRequest)) {
      return false;
    }
    final TransferQueueRequest other = (TransferQueueRequest) obj;
    return super.equals(obj)
        && internalEqualityCheck(getPlaybackPreference(), other.getPlaybackPreference())
        && internalEqualityCheck(getStartAt(), other.getStartAt())
        && internalEqualityCheck(getQueueId(), other.getQueueId())
        && internalEqualityCheck(getTargetId(), other.getTargetId());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getPlaybackPreference(), getStartAt(), getQueueId(), getTargetId());
  }
}
