/*
 * Response bean holding the preference map returned after an update. Equality and hash cover that
 * one map. compareTo delegates to compareField, which puts null first, uses Comparable when the
 * value supports it, and otherwise orders by hash.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.Map;

/**
 * Coral model com.amazon.stratus#UpdatePreferencesResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class UpdatePreferencesResponse implements Comparable<UpdatePreferencesResponse> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.UpdatePreferencesResponse");

  /**
   * The setter stores the caller's map itself, so later edits to that map affect equals, hashCode
   * and compareTo.
   */
  private Map<String, String> preferences;

  public Map<String, String> getPreferences() {
    return preferences;
  }

  public void setPreferences(final Map<String, String> preferences) {
    this.preferences = preferences;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof UpdatePreferencesResponse)) {
      return false;
    }
    final UpdatePreferencesResponse other = (UpdatePreferencesResponse) obj;
    // The leading true carries no condition; only the map comparison decides.
    return true
        && internalEqualityCheck(getPreferences(), other.getPreferences());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getPreferences());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final UpdatePreferencesResponse other) {
    // A null argument gives -1, so this object orders before null.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // With a single field, compareTo gives the same result as compareField on the two maps.
    if ((result = compareField(getPreferences(), other.getPreferences())) != 0) {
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
    // A HashMap is not Comparable, so for that map type the comparison falls to the hash branch
    // below.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // For example, unequal maps with hashes 12 and 7 give 1. Unequal maps with the same hash give
    // 0.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
