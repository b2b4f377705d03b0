/*
 * Marks a moderation failure on a playlist title. It adds no fields to ModerationFailedError, so
 * its equality is the base class's equality behind an extra type check. Its hash wraps the base
 * hash with a seed from its own class name.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplaylist.model#TitleModerationFailedError. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class TitleModerationFailedError extends ModerationFailedError {

  /**
   * 31 plus the hashCode of this class's name string; it is placed before the base hash in
   * hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.TitleModerationFailedError");


  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Requires a TitleModerationFailedError, so from this side a plain ModerationFailedError is
    // never equal, even when its base fields match.
    if (!(obj instanceof TitleModerationFailedError)) {
      return false;
    }
    final TitleModerationFailedError other = (TitleModerationFailedError) obj;
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    // Gives 31*(31 + classNameHashCode) + super.hashCode(), so equal instances share a hash
    // whenever the base hashCode agrees for them.
    return internalHashCodeCompute(classNameHashCode, super.hashCode());
  }
}
