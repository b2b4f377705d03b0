/*
 * Response model for a queue transfer holding one nullable status string; equality and hash look
 * only at that status, plus a per-type constant in the hash.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.common#TransferQueueResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class TransferQueueResponse {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.TransferQueueResponse");

  private String status;

  public String getStatus() {
    return status;
  }

  public void setStatus(final String status) {
    this.status = status;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof TransferQueueResponse)) {
      return false;
    }
    final TransferQueueResponse other = (TransferQueueResponse) obj;
    // The leading true is a neutral start for the chain, so the result rests entirely on a
    // null-safe status comparison and two responses with null status are equal.
    return true
        && internalEqualityCheck(getStatus(), other.getStatus());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getStatus());
  }
}
