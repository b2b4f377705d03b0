/*
 * A request type with no fields of its own. Its equality rests on the state inherited from
 * AbstractClientRequest, and its hash adds a per-class constant to the inherited hash.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.common#GetConnectionInfoRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetConnectionInfoRequest extends AbstractClientRequest {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.GetConnectionInfoRequest");


  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GetConnectionInfoRequest)) {
      return false;
    }
    final GetConnectionInfoRequest other = (GetConnectionInfoRequest) obj;
    // Once the instanceof check passes, whatever the parent comparison decides is returned; an
    // instance of another request subclass is rejected by that check first.
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode());
  }
}
