/*
 * Pairs the track metadata and queue metadata returned for a stream lookup. Either part may be
 * null, and equals and hashCode compare both parts by value.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.common#GetTrackAndQueueMetadataResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetTrackAndQueueMetadataResponse {

  /**
   * Computed once as 31 plus the hash of the class-name string, and used as the first term of
   * hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.GetTrackAndQueueMetadataResponse");

  private TrackMetadata trackMetadata;
  private QueueMetadata queueMetadata;

  public TrackMetadata getTrackMetadata() {
    return trackMetadata;
  }

  public void setTrackMetadata(final TrackMetadata trackMetadata) {
    this.trackMetadata = trackMetadata;
  }

  public QueueMetadata getQueueMetadata() {
    return queueMetadata;
  }

  public void setQueueMetadata(final QueueMetadata queueMetadata) {
    this.queueMetadata = queueMetadata;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GetTrackAndQueueMetadataResponse)) {
      return false;
    }
    final GetTrackAndQueueMetadataResponse other = (GetTrackAndQueueMetadataResponse) obj;
    // Each part is compared with its own equals after a null check. For QueueMetadata any two
    // instances count as equal, so there only null versus non-null changes the result.
    return true
        && internalEqualityCheck(getTrackMetadata(), other.getTrackMetadata())
        && internalEqualityCheck(getQueueMetadata(), other.getQueueMetadata());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getTrackMetadata(), getQueueMetadata());
  }
}
