/*
 * Request value type carrying an identifier string and its type string on top of the state of
 * AbstractClientRequest. Equality first requires the superclass's equality, then compares both
 * strings null-safely. The hash folds in the class-name hash, the superclass hash and both
 * strings, in that order.
 */
package com.amazon.musicplayqueueservice.client.v2.queue;

import com.amazon.musicplayqueueservice.client.common.AbstractClientRequest;
import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.v2.queue#CreateQueueRequestV1. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class CreateQueueRequestV1 extends AbstractClientRequest {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.queue.CreateQueueRequestV1");

  private String identifier;
  private String identifierType;

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(final String identifier) {
    this.identifier = identifier;
  }

  public String getIdentifierType() {
    return identifierType;
  }

  public void setIdentifierType(final String identifierType) {
    this.identifierType = identifierType;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof CreateQueueRequestV1)) {
      return false;
    }
    final CreateQueueRequestV1 other = (CreateQueueRequestV1) obj;
    // The superclass check runs first, so the string comparisons only run once it passes.
    return super.equals(obj)
        && internalEqualityCheck(getIdentifier(), other.getIdentifier())
        && internalEqualityCheck(getIdentifierType(), other.getIdentifierType());
  }

  @Override
  public int hashCode() {
    // Positional hashing: swapping the identifier and identifierType values generally gives a
    // different hash, because Arrays.hashCode multiplies earlier elements by 31 once per later
    // element.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getIdentifier(), getIdentifierType());
  }
}
