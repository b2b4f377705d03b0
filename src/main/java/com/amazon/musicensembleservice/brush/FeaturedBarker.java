/*
 * Adds no fields to AbstractBarker. equals only narrows the type to FeaturedBarker and defers to
 * the superclass, while hashCode mixes a class-name constant into the superclass hash.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#FeaturedBarker. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class FeaturedBarker extends AbstractBarker {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.FeaturedBarker");


  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof FeaturedBarker)) {
      return false;
    }
    final FeaturedBarker other = (FeaturedBarker) obj;
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    // Over two values, Arrays.hashCode gives 31*(31 + classNameHashCode) + super.hashCode(), that
    // is 961 + 31*classNameHashCode + super.hashCode(), with int overflow wrapping around.
    return internalHashCodeCompute(classNameHashCode, super.hashCode());
  }
}
