/*
 * Holds one search result as nine mutable, nullable fields that the deserializer fills through the
 * setters, with value semantics built over all of them. equals, hashCode and compareTo each read
 * the fields through the getters in the same order, so the three agree on which fields count.
 * compareTo walks the fields in declaration order and returns at the first difference, putting a
 * null field before any value.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.List;

public class SearchResult implements Comparable<SearchResult> {
  /**
   * Gives the class its own seed in hashCode. Arrays.hashCode over the one-element array holding
   * the class name yields 31 plus that string's hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.SearchResult");
  
  private ContentInfo contentInfo;
  
  private String label;
  
  private SearchResultExplanation searchResultExplanation;
  
  private Long totalHitCount;
  
  private Boolean hasFailure;
  
  private List<Hit> hits;
  
  private String blockRef;
  
  private String nextPage;
  
  private String searchResultMetricsContext;
  
  /**
   * Null-tolerant equality: two nulls or the same reference are equal, a null never equals a
   * non-null, and otherwise the left value's equals decides.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }
  
  /**
   * Varargs wrapper over Arrays.hashCode. It starts at 1 and, for each element, multiplies by 31
   * and adds the element's hash, using 0 for null, so changing the field order changes the result.
   */
  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }
  
  @Deprecated
  @SuppressWarnings("deprecation")
  @Override
  public int compareTo(@Deprecated final SearchResult other) {
    // A null argument sorts after this instance. This is the reverse of the per-field rule below,
    // where a null field on this side sorts first.
    if (other == null) {
      return -1;
    }
    // Identity shortcut: the same object always compares equal without reading any field.
    if (other == this) {
      return 0;
    }
    {
      // Each block below follows one pattern. The same reference, including both null, moves on to
      // the next field; a null on this side returns -1; a null on the other side returns 1; and a
      // non-zero natural ordering ends the comparison.
      final ContentInfo lhs = getContentInfo();
      final ContentInfo rhs = other.getContentInfo();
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
      final String lhs = getLabel();
      final String rhs = other.getLabel();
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
      final SearchResultExplanation lhs = getSearchResultExplanation();
      final SearchResultExplanation rhs = other.getSearchResultExplanation();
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
      // Long and Boolean compare by value, so a total of 5 sorts before 12, and in the next block
      // false sorts before true. Two distinct boxes holding the same number still reach compareTo
      // and return 0.
      final Long lhs = getTotalHitCount();
      final Long rhs = other.getTotalHitCount();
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
      final Boolean lhs = isHasFailure();
      final Boolean rhs = other.isHasFailure();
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
      final List<Hit> lhs = getHits();
      final List<Hit> rhs = other.getHits();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        // The list is compared through Comparable only if its implementation is Comparable.
        // Otherwise unequal lists are ordered by their hashCode values; for example, hashes 7 and
        // 9 give -1.
        if (lhs instanceof Comparable) {
          final int result = ((Comparable)lhs).compareTo(rhs);
          if (result != 0) {
            return result;
          }
        } else if (!lhs.equals(rhs)) {
          final int lhsChecksum = lhs.hashCode();
          final int rhsChecksum = rhs.hashCode();
          if (lhsChecksum < rhsChecksum) {
            return -1;
          } else if (lhsChecksum > rhsChecksum) {
            return 1;
          }
        }
      }
    }
    {
      final String lhs = getBlockRef();
      final String rhs = other.getBlockRef();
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
      final String lhs = getNextPage();
      final String rhs = other.getNextPage();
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
      final String lhs = getSearchResultMetricsContext();
      final String rhs = other.getSearchResultMetricsContext();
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
    // Reached only when all nine fields compare equal or are the same reference.
    return 0;
  }
  
  @Override
  public boolean equals(final Object obj) {
    // instanceof also rejects null, so no separate null check is needed; it also accepts
    // subclasses.
    if (!(obj instanceof SearchResult)) {
      return false;
    }
    final SearchResult other = (SearchResult)obj;
    // Uses the same nine fields as hashCode, so equal results produce equal hash codes.
    return    internalEqualityCheck(getContentInfo(), other.getContentInfo())
           && internalEqualityCheck(getLabel(), other.getLabel())
           && internalEqualityCheck(getSearchResultExplanation(), other.getSearchResultExplanation())
           && internalEqualityCheck(getTotalHitCount(), other.getTotalHitCount())
           && internalEqualityCheck(isHasFailure(), other.isHasFailure())
           && internalEqualityCheck(getHits(), other.getHits())
           && internalEqualityCheck(getBlockRef(), other.getBlockRef())
           && internalEqualityCheck(getNextPage(), other.getNextPage())
           && internalEqualityCheck(getSearchResultMetricsContext(), other.getSearchResultMetricsContext())
    ;
  }
  
  public String getBlockRef() {
    return blockRef;
  }
  
  @Deprecated
  public ContentInfo getContentInfo() {
    return contentInfo;
  }
  
  public List<Hit> getHits() {
    return hits;
  }
  
  public String getLabel() {
    return label;
  }
  
  public String getNextPage() {
    return nextPage;
  }
  
  public SearchResultExplanation getSearchResultExplanation() {
    return searchResultExplanation;
  }
  
  public String getSearchResultMetricsContext() {
    return searchResultMetricsContext;
  }
  
  public Long getTotalHitCount() {
    return totalHitCount;
  }
  
  @Override
  public int hashCode() {
    // Seeded with the class-name hash, then the fields in the same order compareTo uses.
    return internalHashCodeCompute(classNameHashCode, getContentInfo(), getLabel(), getSearchResultExplanation(), getTotalHitCount(), isHasFailure(), getHits(), getBlockRef(), getNextPage(), getSearchResultMetricsContext());
  }
  
  public Boolean isHasFailure() {
    return hasFailure;
  }
  
  public void setBlockRef(final String blockRef) {
    this.blockRef = blockRef;
  }
  
  public void setContentInfo(final ContentInfo contentInfo) {
    this.contentInfo = contentInfo;
  }
  
  public void setHasFailure(final Boolean hasFailure) {
    this.hasFailure = hasFailure;
  }
  
  /**
   * Stores the caller's list reference as is, so later changes to that list show through getHits,
   * equals and hashCode.
   */
  public void setHits(final List<Hit> hits) {
    this.hits = hits;
  }
  
  public void setLabel(final String label) {
    this.label = label;
  }
  
  public void setNextPage(final String nextPage) {
    this.nextPage = nextPage;
  }
  
  public void setSearchResultExplanation(final SearchResultExplanation searchResultExplanation) {
    this.searchResultExplanation = searchResultExplanation;
  }
  
  public void setSearchResultMetricsContext(final String searchResultMetricsContext) {
    this.searchResultMetricsContext = searchResultMetricsContext;
  }
  
  public void setTotalHitCount(final Long totalHitCount) {
    this.totalHitCount = totalHitCount;
  }
}
