/*
 * Holds a spell-correction result made of two optional parts, an AutoCorrection and a
 * DidYouMeanCorrection, with value semantics over both. equals and hashCode use the same two
 * fields. compareTo orders by autoCorrect first and didYouMean second, putting null parts first.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;

public class SpellCorrection implements Comparable<SpellCorrection> {
  /**
   * Per-class seed for hashCode: Arrays.hashCode of the one-element array holding the class name,
   * which is 31 plus that string's hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.SpellCorrection");
  
  private AutoCorrection autoCorrect;
  
  private DidYouMeanCorrection didYouMean;
  
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }
  
  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }
  
  @Deprecated
  @SuppressWarnings("deprecation")
  @Override
  public int compareTo(@Deprecated final SpellCorrection other) {
    // A null argument orders after this instance, while below a null field on this side orders
    // first.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    {
      final AutoCorrection lhs = getAutoCorrect();
      final AutoCorrection rhs = other.getAutoCorrect();
      // The same reference, including both null, falls through to the next field. Otherwise nulls
      // sort first and the part's own compareTo decides.
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        final int result = lhs.compareTo(rhs);
        if (result != 0) {
          return result;
        }
      }
    }
    {
      // Consulted only when the autoCorrect parts compare equal.
      final DidYouMeanCorrection lhs = getDidYouMean();
      final DidYouMeanCorrection rhs = other.getDidYouMean();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        final int result = lhs.compareTo(rhs);
        if (result != 0) {
          return result;
        }
      }
    }
    return 0;
  }
  
  @Override
  public boolean equals(final Object obj) {
    // instanceof is false for null, which covers the null argument.
    if (!(obj instanceof SpellCorrection)) {
      return false;
    }
    final SpellCorrection other = (SpellCorrection)obj;
    return    internalEqualityCheck(getAutoCorrect(), other.getAutoCorrect())
           && internalEqualityCheck(getDidYouMean(), other.getDidYouMean())
    ;
  }
  
  public AutoCorrection getAutoCorrect() {
    return autoCorrect;
  }
  
  public DidYouMeanCorrection getDidYouMean() {
    return didYouMean;
  }
  
  @Override
  public int hashCode() {
    // Covers the same fields as equals, so equal objects get equal hashes; two corrections with
    // both parts null hash alike.
    return internalHashCodeCompute(classNameHashCode, getAutoCorrect(), getDidYouMean());
  }
  
  /**
   * Setters store references as given with no validation, so either part may stay null.
   */
  public void setAutoCorrect(final AutoCorrection autoCorrect) {
    this.autoCorrect = autoCorrect;
  }
  
  public void setDidYouMean(final DidYouMeanCorrection didYouMean) {
    this.didYouMean = didYouMean;
  }
}
