/*
 * Action strategy holding one flag. Because the base equals only tests for the
 * AbstractActionStrategy type, two instances are equal exactly when both are BooleanActionStrategy
 * and their flags match.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.v2.track#BooleanActionStrategy. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class BooleanActionStrategy extends AbstractActionStrategy {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.track.BooleanActionStrategy");

  /**
   * Defaults to false when never set, so an unset instance equals one explicitly set to false.
   */
  private boolean actionAvailable;

  public boolean isActionAvailable() {
    return actionAvailable;
  }

  public void setActionAvailable(final boolean actionAvailable) {
    this.actionAvailable = actionAvailable;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof BooleanActionStrategy)) {
      return false;
    }
    final BooleanActionStrategy other = (BooleanActionStrategy) obj;
    return super.equals(obj)
        && internalEqualityCheck(isActionAvailable(), other.isActionAvailable());
  }

  @Override
  public int hashCode() {
    // Boolean.hashCode gives 1231 for true and 1237 for false, so as the last element the flag
    // always changes the resulting hash.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), isActionAvailable());
  }
}
