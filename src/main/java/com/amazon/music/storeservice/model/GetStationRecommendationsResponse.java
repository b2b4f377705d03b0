/*
 * Mutable holder for one list of BaseRecommendations, whose equals, hashCode and compareTo all
 * depend only on that list.
 */
package com.amazon.music.storeservice.model;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.music.storeservice.model#GetStationRecommendationsResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetStationRecommendationsResponse implements Comparable<GetStationRecommendationsResponse> {

  /**
   * Arrays.hashCode over a single string gives 31 plus the string's hash, adding a class-dependent
   * term to hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.GetStationRecommendationsResponse");

  /**
   * The set list is kept by reference, so mutating it afterwards changes equality, hash and
   * ordering.
   */
  private List<BaseRecommendations> recommendations;

  public List<BaseRecommendations> getRecommendations() {
    return recommendations;
  }

  public void setRecommendations(final List<BaseRecommendations> recommendations) {
    this.recommendations = recommendations;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GetStationRecommendationsResponse)) {
      return false;
    }
    final GetStationRecommendationsResponse other = (GetStationRecommendationsResponse) obj;
    return true
        && internalEqualityCheck(getRecommendations(), other.getRecommendations());
  }

  @Override
  public int hashCode() {
    // The list's hashCode depends on its elements in order; a null list contributes 0 after the
    // class term.
    return internalHashCodeCompute(classNameHashCode, getRecommendations());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final GetStationRecommendationsResponse other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // Lists are not Comparable, so unequal lists are ordered by hashCode; hashes 7 and 3 give
    // Integer.compare(7, 3) = 1.
    if ((result = compareField(getRecommendations(), other.getRecommendations())) != 0) {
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
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
