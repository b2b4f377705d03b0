/*
 * Bundles six request fields into one mutable bean: a label, a result limit, a page token, content
 * restrictions, a list of DocumentSpecification and a top-hit spec. The Builder collects values
 * and copies them into a new instance through the setters. equals, hashCode and compareTo walk the
 * six fields in declaration order through the getters, so a change made through any setter affects
 * all three.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#ResultSpecification. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ResultSpecification implements Comparable<ResultSpecification> {

  /**
   * Equals 31 plus the class name's String hash and is fed first into hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.ResultSpecification");

  private String label;
  /**
   * Boxed, so null means unset and differs from 0 in equals, hashCode and compareTo. A null limit
   * sorts before any number.
   */
  private Integer maxResults;
  private String pageToken;
  private ContentRestrictions contentRestrictions;
  private List<DocumentSpecification> documentSpecs;
  private TopHitSpecification topHitSpec;

  public String getLabel() {
    return label;
  }

  public void setLabel(final String label) {
    this.label = label;
  }

  public Integer getMaxResults() {
    return maxResults;
  }

  /**
   * No range check is made, so zero or negative values are stored as given.
   */
  public void setMaxResults(final Integer maxResults) {
    this.maxResults = maxResults;
  }

  public String getPageToken() {
    return pageToken;
  }

  public void setPageToken(final String pageToken) {
    this.pageToken = pageToken;
  }

  public ContentRestrictions getContentRestrictions() {
    return contentRestrictions;
  }

  public void setContentRestrictions(final ContentRestrictions contentRestrictions) {
    this.contentRestrictions = contentRestrictions;
  }

  public List<DocumentSpecification> getDocumentSpecs() {
    return documentSpecs;
  }

  /**
   * Keeps the caller's list by reference, not a copy.
   */
  public void setDocumentSpecs(final List<DocumentSpecification> documentSpecs) {
    this.documentSpecs = documentSpecs;
  }

  public TopHitSpecification getTopHitSpec() {
    return topHitSpec;
  }

  public void setTopHitSpec(final TopHitSpecification topHitSpec) {
    this.topHitSpec = topHitSpec;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    protected String label;
    protected Integer maxResults;
    protected String pageToken;
    protected ContentRestrictions contentRestrictions;
    protected List<DocumentSpecification> documentSpecs;
    protected TopHitSpecification topHitSpec;

    public Builder withLabel(final String label) {
      this.label = label;
      return this;
    }

    public Builder withMaxResults(final Integer maxResults) {
      this.maxResults = maxResults;
      return this;
    }

    public Builder withPageToken(final String pageToken) {
      this.pageToken = pageToken;
      return this;
    }

    public Builder withContentRestrictions(final ContentRestrictions contentRestrictions) {
      this.contentRestrictions = contentRestrictions;
      return this;
    }

    public Builder withDocumentSpecs(final List<DocumentSpecification> documentSpecs) {
      this.documentSpecs = documentSpecs;
      return this;
    }

    public Builder withTopHitSpec(final TopHitSpecification topHitSpec) {
      this.topHitSpec = topHitSpec;
      return this;
    }

    /**
     * Each call yields a new instance from the builder's current values. Values never set stay
     * null, and mutable values such as the list are shared with the builder.
     */
    public ResultSpecification build() {
      final ResultSpecification instance = new ResultSpecification();
      instance.setLabel(label);
      instance.setMaxResults(maxResults);
      instance.setPageToken(pageToken);
      instance.setContentRestrictions(contentRestrictions);
      instance.setDocumentSpecs(documentSpecs);
      instance.setTopHitSpec(topHitSpec);
      return instance;
    }
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ResultSpecification)) {
      return false;
    }
    final ResultSpecification other = (ResultSpecification) obj;
    // Fields are compared in declaration order, and && stops at the first mismatch. A maxResults
    // of 10 in two instances is equal because Integer.equals compares values.
    return true
        && internalEqualityCheck(getLabel(), other.getLabel())
        && internalEqualityCheck(getMaxResults(), other.getMaxResults())
        && internalEqualityCheck(getPageToken(), other.getPageToken())
        && internalEqualityCheck(getContentRestrictions(), other.getContentRestrictions())
        && internalEqualityCheck(getDocumentSpecs(), other.getDocumentSpecs())
        && internalEqualityCheck(getTopHitSpec(), other.getTopHitSpec());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds c and then the six fields as 31*h + e, with 0 for each null, so
    // swapping two field values usually changes the hash.
    return internalHashCodeCompute(classNameHashCode, getLabel(), getMaxResults(), getPageToken(), getContentRestrictions(), getDocumentSpecs(), getTopHitSpec());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final ResultSpecification other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // label decides first, by String.compareTo: labels "b" and "a" give a positive result even if
    // this maxResults is smaller.
    if ((result = compareField(getLabel(), other.getLabel())) != 0) {
      return result;
    }
    // Integer.compareTo is numeric, so 5 against 10 is negative, whereas the strings "5" and "10"
    // would compare the other way.
    if ((result = compareField(getMaxResults(), other.getMaxResults())) != 0) {
      return result;
    }
    if ((result = compareField(getPageToken(), other.getPageToken())) != 0) {
      return result;
    }
    // Whether contentRestrictions and topHitSpec compare by their own compareTo or by hash depends
    // on whether their runtime classes implement Comparable.
    if ((result = compareField(getContentRestrictions(), other.getContentRestrictions())) != 0) {
      return result;
    }
    // A non-null list reaches compareField's hash fallback unless its runtime class implements
    // Comparable, so two unequal spec lists order by hash, not element by element.
    if ((result = compareField(getDocumentSpecs(), other.getDocumentSpecs())) != 0) {
      return result;
    }
    if ((result = compareField(getTopHitSpec(), other.getTopHitSpec())) != 0) {
      return result;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // The same reference, or two nulls, gives 0 at once. After that null sorts first, so a null
    // pageToken against "t" gives -1.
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
