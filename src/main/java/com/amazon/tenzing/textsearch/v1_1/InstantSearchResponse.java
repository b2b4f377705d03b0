/*
 * Holds an instant search response: a query id, a list of results, a response explanation and a
 * block reference, all nullable, with getters and setters. equals and hashCode cover the same four
 * fields. compareTo checks them in turn with null as the smallest value, and orders result lists
 * that are not Comparable by their hash codes.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.List;

public class InstantSearchResponse implements Comparable<InstantSearchResponse> {
  /**
   * Computed once and mixed into hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute(
      "com.amazon.tenzing.textsearch.v1_1.InstantSearchResponse");

  private String queryId;

  /**
   * setResults stores the caller's list reference and getResults returns it, so changes to that
   * list show through this object.
   */
  private List<InstantSearchResult> results;

  private ResponseExplanation responseExplanation;

  private String blockRef;

  public InstantSearchResponse() {
    super();
  }

  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(Object... theObjects) {
    return Arrays.hashCode(theObjects);
  }

  @SuppressWarnings("all")
  @Override
  @Deprecated
  public int compareTo(@Deprecated InstantSearchResponse arg0) {
    // A null argument returns -1 rather than throwing; the identity check below short-circuits to
    // 0.
    if (arg0 == null) {
      return -1;
    }
    if (arg0 == this) {
      return 0;
    }
    int c;
    {
      Comparable lhs = (Comparable) getQueryId();
      Comparable rhs = (Comparable) arg0.getQueryId();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    {
      // Same null rules as the other fields, but lists need a separate path because java.util
      // lists do not implement Comparable.
      List<InstantSearchResult> lhs = getResults();
      List<InstantSearchResult> rhs = arg0.getResults();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        // Uses the list's compareTo only when the implementation provides one.
        if (lhs instanceof Comparable) {
          if (0 != (c = ((Comparable) lhs).compareTo(rhs))) {
            return c;
          }
        } else if (!lhs.equals(rhs)) {
          // lists are not comparable, so order them by hash code
          int lhsHashCode = lhs.hashCode();
          int rhsHashCode = rhs.hashCode();
          // Hash codes 5 and 9 give -1. Unequal lists with equal hash codes tie here, and
          // comparison moves on to responseExplanation.
          if (lhsHashCode < rhsHashCode) {
            return -1;
          }
          if (lhsHashCode > rhsHashCode) {
            return 1;
          }
        }
      }
    }
    {
      Comparable lhs = (Comparable) getResponseExplanation();
      Comparable rhs = (Comparable) arg0.getResponseExplanation();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    {
      Comparable lhs = (Comparable) getBlockRef();
      Comparable rhs = (Comparable) arg0.getBlockRef();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    // Reached only when all four fields tie.
    return 0;
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof InstantSearchResponse)) {
      return false;
    }
    InstantSearchResponse other = ((InstantSearchResponse) object);
    if (!internalEqualityCheck(this.getQueryId(), other.getQueryId())) {
      return false;
    }
    // List.equals compares elements pairwise in order, so the same results in a different order
    // are not equal.
    if (!internalEqualityCheck(this.getResults(), other.getResults())) {
      return false;
    }
    if (!internalEqualityCheck(this.getResponseExplanation(), other.getResponseExplanation())) {
      return false;
    }
    if (!internalEqualityCheck(this.getBlockRef(), other.getBlockRef())) {
      return false;
    }
    return true;
  }

  public String getBlockRef() {
    return blockRef;
  }

  public String getQueryId() {
    return queryId;
  }

  public ResponseExplanation getResponseExplanation() {
    return responseExplanation;
  }

  public List<InstantSearchResult> getResults() {
    return results;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields as equals, in the same order, after the class-name constant.
    return internalHashCodeCompute(
        classNameHashCode,
        this.getQueryId(),
        this.getResults(),
        this.getResponseExplanation(),
        this.getBlockRef());
  }

  public void setBlockRef(String blockRef) {
    this.blockRef = blockRef;
  }

  public void setQueryId(String queryId) {
    this.queryId = queryId;
  }

  public void setResponseExplanation(ResponseExplanation responseExplanation) {
    this.responseExplanation = responseExplanation;
  }

  public void setResults(List<InstantSearchResult> results) {
    this.results = results;
  }
}
