/*
 * A value holder for a suggest response, with one field: the list of suggestions. equals, hashCode
 * and compareTo all use that list through getSuggestions. The setter stores the given list
 * reference without copying it.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#SuggestResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class SuggestResponse implements Comparable<SuggestResponse> {

  /**
   * Hash of the class name. hashCode mixes it in before the list.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.SuggestResponse");

  /**
   * May be null. A null list and an empty list are not equal.
   */
  private List<Suggestion> suggestions;

  public List<Suggestion> getSuggestions() {
    return suggestions;
  }

  public void setSuggestions(final List<Suggestion> suggestions) {
    this.suggestions = suggestions;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // True when both values are the same reference, or when lhs is non-null and lhs.equals(rhs).
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // An argument that is null or of another type gives false.
    if (!(obj instanceof SuggestResponse)) {
      return false;
    }
    final SuggestResponse other = (SuggestResponse) obj;
    return true
        && internalEqualityCheck(getSuggestions(), other.getSuggestions());
  }

  @Override
  public int hashCode() {
    // Hash of the class hash and the list. A null list counts as 0.
    return internalHashCodeCompute(classNameHashCode, getSuggestions());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final SuggestResponse other) {
    // A null argument returns -1, placing this instance before null.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // With one field, the list comparison is the whole result. For example, if this list is null
    // and the other is [], the result is -1.
    if ((result = compareField(getSuggestions(), other.getSuggestions())) != 0) {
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
    // A List that does not implement Comparable skips this branch.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Unequal values with the same hashCode return 0, so compareTo can report 0 where equals is
    // false.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
