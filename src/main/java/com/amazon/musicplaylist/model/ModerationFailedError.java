/*
 * Value object holding one optional message string; it is a plain model, not a Throwable, and
 * equality and hashing depend on the message alone, with two null messages counting as equal.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplaylist.model#ModerationFailedError. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ModerationFailedError {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.ModerationFailedError");

  private String message;

  public String getMessage() {
    return message;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ModerationFailedError)) {
      return false;
    }
    final ModerationFailedError other = (ModerationFailedError) obj;
    return true
        && internalEqualityCheck(getMessage(), other.getMessage());
  }

  @Override
  public int hashCode() {
    // Mixing in the class-name hash means an instance with the same message as a
    // NonRetriableDependencyError will normally hash differently.
    return internalHashCodeCompute(classNameHashCode, getMessage());
  }
}
