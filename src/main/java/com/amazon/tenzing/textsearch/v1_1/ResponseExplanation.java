/*
 * Holds two string-to-string maps as a mutable bean. There is no Builder, so instances are filled
 * through the setters, as ResponseExplanationDeserializer does. equals, hashCode and compareTo all
 * read details first, then rankerExplanations, through the getters.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.Map;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#ResponseExplanation. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ResponseExplanation implements Comparable<ResponseExplanation> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.ResponseExplanation");

  private Map<String, String> details;
  private Map<String, String> rankerExplanations;

  public Map<String, String> getDetails() {
    return details;
  }

  public void setDetails(final Map<String, String> details) {
    this.details = details;
  }

  public Map<String, String> getRankerExplanations() {
    return rankerExplanations;
  }

  public void setRankerExplanations(final Map<String, String> rankerExplanations) {
    this.rankerExplanations = rankerExplanations;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ResponseExplanation)) {
      return false;
    }
    final ResponseExplanation other = (ResponseExplanation) obj;
    // Maps compare by Map.equals: the same key-value pairs, whatever their iteration order.
    return true
        && internalEqualityCheck(getDetails(), other.getDetails())
        && internalEqualityCheck(getRankerExplanations(), other.getRankerExplanations());
  }

  @Override
  public int hashCode() {
    // Each map contributes its Map.hashCode, which is the sum of its entries' hashes, and a null
    // map contributes 0.
    return internalHashCodeCompute(classNameHashCode, getDetails(), getRankerExplanations());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final ResponseExplanation other) {
    // A null argument gives -1.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // details decides first, and rankerExplanations matters only when the details compare equal.
    // Map does not extend Comparable, so unless the runtime map class implements it, unequal maps
    // order by hash code.
    if ((result = compareField(getDetails(), other.getDetails())) != 0) {
      return result;
    }
    if ((result = compareField(getRankerExplanations(), other.getRankerExplanations())) != 0) {
      return result;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Example: unequal maps with hashes 5 and 12 give -1.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
