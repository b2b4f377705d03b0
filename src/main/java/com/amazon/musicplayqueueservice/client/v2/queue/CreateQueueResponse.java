/*
 * Response value type pairing a Queue with a status string. It has no superclass state, so
 * equality and hash depend only on these two fields and the class name.
 * CreateQueueResponseDeserializer fills instances through the setters.
 */
package com.amazon.musicplayqueueservice.client.v2.queue;

import com.amazon.musicplayqueueservice.client.common.Queue;
import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.v2.queue#CreateQueueResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class CreateQueueResponse {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.queue.CreateQueueResponse");

  private Queue queue;
  private String status;

  public Queue getQueue() {
    return queue;
  }

  public void setQueue(final Queue queue) {
    this.queue = queue;
  }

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
    if (!(obj instanceof CreateQueueResponse)) {
      return false;
    }
    final CreateQueueResponse other = (CreateQueueResponse) obj;
    // The leading true stands in for a superclass check, since the parent here is Object, whose
    // equals would compare identity.
    return true
        && internalEqualityCheck(getQueue(), other.getQueue())
        && internalEqualityCheck(getStatus(), other.getStatus());
  }

  @Override
  public int hashCode() {
    // No super.hashCode here, which matches equals; Object's identity hash would make equal
    // instances hash differently.
    return internalHashCodeCompute(classNameHashCode, getQueue(), getStatus());
  }
}
