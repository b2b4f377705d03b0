/*
 * A value holder for one search result's explanation, held as two string maps:
 * searchProviderDetails and serviceDetails. equals, hashCode and compareTo read both maps through
 * their getters in that order. The setters store whatever map they are given, null included.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.Map;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#SearchResultExplanation. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class SearchResultExplanation implements Comparable<SearchResultExplanation> {

  /**
   * Hash of the fully qualified class name, computed once and used as the first element of
   * hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.SearchResultExplanation");

  private Map<String, String> searchProviderDetails;
  private Map<String, String> serviceDetails;

  public Map<String, String> getSearchProviderDetails() {
    return searchProviderDetails;
  }

  public void setSearchProviderDetails(final Map<String, String> searchProviderDetails) {
    this.searchProviderDetails = searchProviderDetails;
  }

  public Map<String, String> getServiceDetails() {
    return serviceDetails;
  }

  public void setServiceDetails(final Map<String, String> serviceDetails) {
    this.serviceDetails = serviceDetails;
  }

  /**
   * Null is equal only to null. Otherwise the check uses lhs.equals.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Rejects null and any object that is not this type or a subclass of it.
    if (!(obj instanceof SearchResultExplanation)) {
      return false;
    }
    final SearchResultExplanation other = (SearchResultExplanation) obj;
    return true
        && internalEqualityCheck(getSearchProviderDetails(), other.getSearchProviderDetails())
        && internalEqualityCheck(getServiceDetails(), other.getServiceDetails());
  }

  @Override
  public int hashCode() {
    // Combines the class hash with both maps. A null map adds 0 to the combination.
    return internalHashCodeCompute(classNameHashCode, getSearchProviderDetails(), getServiceDetails());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final SearchResultExplanation other) {
    // Comparing with null gives -1, so null is placed after every instance.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // searchProviderDetails is compared first. serviceDetails only breaks ties. For example, if
    // the provider maps are {} and null, the result is 1 from that first field alone.
    if ((result = compareField(getSearchProviderDetails(), other.getSearchProviderDetails())) != 0) {
      return result;
    }
    if ((result = compareField(getServiceDetails(), other.getServiceDetails())) != 0) {
      return result;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // The same reference, or two nulls, compare as 0 before any method is called.
    if (lhs == rhs) {
      return 0;
    }
    // Of a null and a non-null field, the null one orders first.
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // The fallback for values that are not Comparable: 0 if they are equal, otherwise the order of
    // their hashCodes.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
