/*
 * An element of ArtistDetailsMetadataRequest.types, holding a metadata type name, a next token, a
 * count and a sort key in a mutable bean. Besides null-safe equals and hashCode over the four
 * fields, it is Comparable: compareTo orders field by field through compareField. Every field is a
 * String or Integer, so for two non-null instances compareTo returns 0 exactly when equals holds.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice#ArtistDetailsMetadataType. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ArtistDetailsMetadataType implements Comparable<ArtistDetailsMetadataType> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.ArtistDetailsMetadataType");

  private String metadataType;
  private String nextToken;
  private Integer count;
  private String sortBy;

  public String getMetadataType() {
    return metadataType;
  }

  public void setMetadataType(final String metadataType) {
    this.metadataType = metadataType;
  }

  public String getNextToken() {
    return nextToken;
  }

  public void setNextToken(final String nextToken) {
    this.nextToken = nextToken;
  }

  public Integer getCount() {
    return count;
  }

  public void setCount(final Integer count) {
    this.count = count;
  }

  public String getSortBy() {
    return sortBy;
  }

  public void setSortBy(final String sortBy) {
    this.sortBy = sortBy;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ArtistDetailsMetadataType)) {
      return false;
    }
    final ArtistDetailsMetadataType other = (ArtistDetailsMetadataType) obj;
    return true
        && internalEqualityCheck(getMetadataType(), other.getMetadataType())
        && internalEqualityCheck(getNextToken(), other.getNextToken())
        && internalEqualityCheck(getCount(), other.getCount())
        && internalEqualityCheck(getSortBy(), other.getSortBy());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getMetadataType(), getNextToken(), getCount(), getSortBy());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final ArtistDetailsMetadataType other) {
    // A null argument gives -1, so an instance sorts before null, while compareField puts null
    // field values first.
    if (other == null) {
      return -1;
    }
    // Identity shortcut, since walking the fields would also give 0.
    if (other == this) {
      return 0;
    }
    int result;
    // The first field that differs decides. For example, metadataType "a" against "b" gives a
    // negative result before nextToken is looked at.
    if ((result = compareField(getMetadataType(), other.getMetadataType())) != 0) {
      return result;
    }
    if ((result = compareField(getNextToken(), other.getNextToken())) != 0) {
      return result;
    }
    // Integer counts compare numerically, so 5 sorts before 10, and a null count sorts before any
    // number.
    if ((result = compareField(getCount(), other.getCount())) != 0) {
      return result;
    }
    if ((result = compareField(getSortBy(), other.getSortBy())) != 0) {
      return result;
    }
    // Reached only when all four fields compare equal.
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // The same reference, including two nulls, compares equal.
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    // Both sides come from the same getter and so share a type, which the raw Comparable call
    // relies on.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Fallback for values that are not Comparable: equal objects give 0 and others order by hash.
    // No field of this class takes this path.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
