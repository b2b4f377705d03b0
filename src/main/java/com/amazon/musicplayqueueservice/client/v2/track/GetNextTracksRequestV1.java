/*
 * Holds the paging and ad inputs of a next-tracks request (a page token, a requested track count
 * and an AdContext) on top of whatever AbstractClientRequest carries, with setters that store
 * values unchecked. equals and hashCode first defer to the parent's versions and then add these
 * three fields, so two requests are equal only when the parent also reports them equal.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import com.amazon.musicplayqueueservice.client.common.AbstractClientRequest;
import com.amazon.musicplayqueueservice.client.v2.queue.AdContext;
import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.v2.track#GetNextTracksRequestV1. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetNextTracksRequestV1 extends AbstractClientRequest {

  /**
   * Hash of the fully qualified class name, mixed into hashCode so that another model with equal
   * field values tends to hash differently.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.track.GetNextTracksRequestV1");

  private String pageToken;
  /**
   * Primitive, so a count that was never set reads as 0, the same as an explicit 0.
   */
  private int numberOfTracks;
  private AdContext adContext;

  public String getPageToken() {
    return pageToken;
  }

  public void setPageToken(final String pageToken) {
    this.pageToken = pageToken;
  }

  public int getNumberOfTracks() {
    return numberOfTracks;
  }

  public void setNumberOfTracks(final int numberOfTracks) {
    this.numberOfTracks = numberOfTracks;
  }

  public AdContext getAdContext() {
    return adContext;
  }

  public void setAdContext(final AdContext adContext) {
    this.adContext = adContext;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // True for the same reference, including two nulls; a null left side against a non-null right
    // side gives false.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GetNextTracksRequestV1)) {
      return false;
    }
    final GetNextTracksRequestV1 other = (GetNextTracksRequestV1) obj;
    return super.equals(obj)
        && internalEqualityCheck(getPageToken(), other.getPageToken())
        && internalEqualityCheck(getNumberOfTracks(), other.getNumberOfTracks())
        && internalEqualityCheck(getAdContext(), other.getAdContext());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getPageToken(), getNumberOfTracks(), getAdContext());
  }
}
