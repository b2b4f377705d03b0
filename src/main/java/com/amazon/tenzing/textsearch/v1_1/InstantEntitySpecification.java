/*
 * Wraps one list of InstantDocumentSpecification as a mutable bean with a Builder. equals,
 * hashCode and compareTo all reduce to comparing that one list, adding only null handling and the
 * class-name hash constant.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#InstantEntitySpecification. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class InstantEntitySpecification implements Comparable<InstantEntitySpecification> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.InstantEntitySpecification");

  private List<InstantDocumentSpecification> documentSpecs;

  public List<InstantDocumentSpecification> getDocumentSpecs() {
    return documentSpecs;
  }

  /**
   * Keeps the given list by reference, so changing that list afterwards changes this object's hash
   * and equality.
   */
  public void setDocumentSpecs(final List<InstantDocumentSpecification> documentSpecs) {
    this.documentSpecs = documentSpecs;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    protected List<InstantDocumentSpecification> documentSpecs;

    public Builder withDocumentSpecs(final List<InstantDocumentSpecification> documentSpecs) {
      this.documentSpecs = documentSpecs;
      return this;
    }

    public InstantEntitySpecification build() {
      final InstantEntitySpecification instance = new InstantEntitySpecification();
      instance.setDocumentSpecs(documentSpecs);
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
    if (!(obj instanceof InstantEntitySpecification)) {
      return false;
    }
    final InstantEntitySpecification other = (InstantEntitySpecification) obj;
    // Equal exactly when both lists are null or List.equals holds, which compares the contained
    // specifications pairwise in order.
    return true
        && internalEqualityCheck(getDocumentSpecs(), other.getDocumentSpecs());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over {c, list} gives 31*(31+c) plus the list's hash, where c is
    // classNameHashCode and a null list counts as 0.
    return internalHashCodeCompute(classNameHashCode, getDocumentSpecs());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final InstantEntitySpecification other) {
    // A null argument gives -1, so this instance sorts before it.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // A null list sorts before any non-null one. Two non-null lists that are unequal and not
    // Comparable order by their hash codes.
    if ((result = compareField(getDocumentSpecs(), other.getDocumentSpecs())) != 0) {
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
