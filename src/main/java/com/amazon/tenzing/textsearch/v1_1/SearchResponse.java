/*
 * Holds one search response as a mutable bean: the result list, the query id, the features and the
 * explanation. equals, hashCode and compareTo all read these four fields in the same order. equals
 * and hashCode give value semantics, and compareTo gives a field-by-field ordering in which null
 * sorts first. Builder keeps its own copies of the four values and copies all of them through the
 * setters on build. Its only public setter is withResults, so the other three fields stay null on
 * a built instance unless a subclass builder or the setters assign them.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.List;

/** Response to a single search request */
public class SearchResponse implements Comparable<SearchResponse> {
  /** A list of search results matching the SearchRequest. */
  private List<SearchResult> results;

  /**
   * Compared lexicographically in compareTo, with null ordered before any string.
   */
  private String queryId;

  /**
   * compareTo calls this value's own compareTo directly, so its ordering decides ties left by
   * results and queryId.
   */
  private FeaturesResponse features;

  /** Provides explanations for search request */
  private SearchResponseExplanation searchResponseExplanation;

  /**
   * The instanceof test returns false for null and for unrelated types, and lets subclass
   * instances through.
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof SearchResponse)) {
      return false;
    } else {
      SearchResponse other = (SearchResponse) obj;
      return (internalEqualityCheck(this.getResults(), other.getResults())
          && internalEqualityCheck(this.getQueryId(), other.getQueryId())
          && internalEqualityCheck(this.getFeatures(), other.getFeatures())
          && internalEqualityCheck(
          this.getSearchResponseExplanation(), other.getSearchResponseExplanation()));
    }
  }

  /**
   * A reference match covers two nulls and the same object. Otherwise lhs.equals decides, so
   * (null, "a") gives false and ("a", "a") gives true.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  /**
   * Computed once when the class loads. Arrays.hashCode of a one-element array is 31 plus that
   * element's hash.
   */
  private static final int classNameHashCode =
      internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.SearchResponse");

  @Override
  public int hashCode() {
    int result = classNameHashCode;
    // Arrays.hashCode folds the seed and the four fields as 31 * h + elementHash, and a null field
    // adds 0. Argument order therefore matters, and this list must stay in step with the fields
    // that equals compares.
    result =
        internalHashCodeCompute(result, getResults(), getQueryId(), getFeatures(),
                getSearchResponseExplanation());
    return result;
  }

  /**
   * The varargs call wraps the arguments in a new array on every call.
   */
  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  /**
   * Compares the fields in declaration order. A null argument yields -1; a null field orders
   * before a non-null one.
   */
  @Deprecated
  @Override
  public int compareTo(@Deprecated SearchResponse other) {
    // A null argument returns -1, so this object orders before null.
    if (other == null) {
      return -1;
    }
    // Comparing an object with itself returns 0 without reading any field.
    if (other == this) {
      return 0;
    }
    // The test uses reference inequality, so two distinct but equal lists still go through the
    // comparison below.
    if (this.getResults() != other.getResults()) {
      if (this.getResults() == null) {
        return -1;
      } else if (other.getResults() == null) {
        return 1;
      } else if (this.getResults() instanceof Comparable) {
        int compare = ((Comparable) this.getResults()).compareTo(other.getResults());
        if (compare != 0) {
          return compare;
        }
      } else if (!this.getResults().equals(other.getResults())) {
        // Unequal lists are ordered by hash code, and the result is normalized to -1 or 1. For
        // example, hashes 5 and 9 give -1. Unequal lists that share a hash tie here and fall
        // through to queryId.
        int compare = ((Integer) this.getResults().hashCode()).compareTo(other.getResults().hashCode());
        if (compare < 0) {
          return -1;
        } else if (compare > 0) {
          return 1;
        }
      }
    }
    if (this.getQueryId() != other.getQueryId()) {
      if (this.getQueryId() == null) {
        return -1;
      } else if (other.getQueryId() == null) {
        return 1;
      } else {
        int compare = this.getQueryId().compareTo(other.getQueryId());
        if (compare != 0) {
          return compare;
        }
      }
    }
    if (this.getFeatures() != other.getFeatures()) {
      if (this.getFeatures() == null) {
        return -1;
      } else if (other.getFeatures() == null) {
        return 1;
      } else {
        // The comparison depends on FeaturesResponse.compareTo. A nonzero result returns at once.
        int compare = this.getFeatures().compareTo(other.getFeatures());
        if (compare != 0) {
          return compare;
        }
      }
    }
    if (this.getSearchResponseExplanation() != other.getSearchResponseExplanation()) {
      if (this.getSearchResponseExplanation() == null) {
        return -1;
      } else if (other.getSearchResponseExplanation() == null) {
        return 1;
      } else {
        // This is the last tiebreaker and depends on SearchResponseExplanation.compareTo.
        int compare = this.getSearchResponseExplanation().compareTo(other.getSearchResponseExplanation());
        if (compare != 0) {
          return compare;
        }
      }
    }
    // All four fields tied, whether by reference or by comparison.
    return 0;
  }

  /**
   * Each call returns a fresh builder with every field null.
   */
  public static SearchResponse.Builder builder() {
    return new Builder();
  }

  /**
   * The SearchResponse.Builder type fluent builder's build method returns a new instance of the
   * SearchResponse type. Specific initializations are performed based on the SearchResponse type's
   * declared fields.
   */
  public static class Builder {
    protected List<SearchResult> results;
    protected String queryId;
    protected FeaturesResponse features;
    protected SearchResponseExplanation searchResponseExplanation;

    /**
     * Each call creates a new instance. The results list is shared by reference between the
     * builder and every response it builds.
     */
    public SearchResponse build() {
      final SearchResponse result = new SearchResponse();
      populate(result);
      return result;
    }

    /**
     * This is protected so a subclass builder can extend it. Every field is copied, including ones
     * still null.
     */
    protected void populate(final SearchResponse result) {
      result.setResults(results);
      result.setQueryId(queryId);
      result.setFeatures(features);
      result.setSearchResponseExplanation(searchResponseExplanation);
    }

    /**
     * Returns this so calls can be chained.
     */
    public Builder withResults(List<SearchResult> results) {
      this.results = results;
      return this;
    }
  }

  /** A list of search results matching the SearchRequest. */
  public List<SearchResult> getResults() {
    return results;
  }

  public String getQueryId() {
    return queryId;
  }

  public FeaturesResponse getFeatures() {
    return features;
  }

  /** Provides explanations for search request */
  public SearchResponseExplanation getSearchResponseExplanation() {
    return searchResponseExplanation;
  }

  /** A list of search results matching the SearchRequest. */
  public void setResults(
      final List<SearchResult> results) {
    // The list is stored by reference. Mutating it later changes equals and hashCode, so an
    // instance already held in a hash-based collection can no longer be found.
    this.results = results;
  }

  public void setQueryId(
      final String queryId) {
    this.queryId = queryId;
  }

  public void setFeatures(
      final FeaturesResponse features) {
    this.features = features;
  }

  /** Provides explanations for search request */
  public void setSearchResponseExplanation(
      final SearchResponseExplanation searchResponseExplanation) {
    this.searchResponseExplanation = searchResponseExplanation;
  }
}
