/*
 * Model that declares no instance fields of its own; equality and hashing defer to AbstractBarker
 * and mix in a constant derived from the class name.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#Barker. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Barker extends AbstractBarker {

  /**
   * Arrays.hashCode of a one-element array, so it equals 31 plus the name string's hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Barker");


  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Barker)) {
      return false;
    }
    final Barker other = (Barker) obj;
    // Once the instanceof test has screened out non-Barker objects, only the inherited checks
    // decide equality.
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    // With class constant c and inherited hash s the result is 31*(31+c)+s, wrapping on overflow.
    return internalHashCodeCompute(classNameHashCode, super.hashCode());
  }
}
