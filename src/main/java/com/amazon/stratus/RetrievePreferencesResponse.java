/*
 * Response bean holding preferences in two forms: grouped by namespace in nested maps, and as one
 * flat map. Equality and hash cover both maps. compareTo orders by the grouped map first and looks
 * at the flat map only on a tie, using compareField for each step.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.Map;

/**
 * Coral model com.amazon.stratus#RetrievePreferencesResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class RetrievePreferencesResponse implements Comparable<RetrievePreferencesResponse> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.RetrievePreferencesResponse");

  /**
   * Outer keys are namespaces. Each inner map goes from key to value, as the name and the flat
   * field's type indicate.
   */
  private Map<String, Map<String, String>> preferencesByNamespace;
  private Map<String, String> preferences;

  public Map<String, Map<String, String>> getPreferencesByNamespace() {
    return preferencesByNamespace;
  }

  public void setPreferencesByNamespace(final Map<String, Map<String, String>> preferencesByNamespace) {
    this.preferencesByNamespace = preferencesByNamespace;
  }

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
    if (!(obj instanceof RetrievePreferencesResponse)) {
      return false;
    }
    final RetrievePreferencesResponse other = (RetrievePreferencesResponse) obj;
    // The leading true carries no condition; the result depends only on the two map comparisons.
    return true
        && internalEqualityCheck(getPreferencesByNamespace(), other.getPreferencesByNamespace())
        && internalEqualityCheck(getPreferences(), other.getPreferences());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getPreferencesByNamespace(), getPreferences());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final RetrievePreferencesResponse other) {
    // A null argument gives -1, so this object sorts before null. In compareField the opposite
    // holds: a null value sorts first.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // An assignment inside the condition: the first nonzero field result is returned immediately.
    if ((result = compareField(getPreferencesByNamespace(), other.getPreferencesByNamespace())) != 0) {
      return result;
    }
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
    // Maps such as HashMap do not implement Comparable, so map fields of those types reach the
    // hash branch below.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Unequal values are ordered by hash; for example, hashes 5 and 9 give -1. Unequal values with
    // equal hashes give 0.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
