/*
 * Holds a type string and two lists of strings as a mutable bean with a Builder;
 * InstantDocumentSpecificationSerializer writes it out as JSON. equals, hashCode and compareTo
 * read the three fields through the getters in the same order, so values set later change all
 * three results.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#InstantDocumentSpecification. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class InstantDocumentSpecification implements Comparable<InstantDocumentSpecification> {

  /**
   * Equals 31 plus the String hash of the class name, because Arrays.hashCode starts from 1 and
   * folds the single element. It is the first value hashCode mixes in.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.InstantDocumentSpecification");

  private String type;
  private List<String> fields;
  private List<String> filters;

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public List<String> getFields() {
    return fields;
  }

  /**
   * Stores the caller's List itself, not a copy, so later changes to that list show up in equals,
   * hashCode and serialization of this object.
   */
  public void setFields(final List<String> fields) {
    this.fields = fields;
  }

  public List<String> getFilters() {
    return filters;
  }

  public void setFilters(final List<String> filters) {
    this.filters = filters;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    protected String type;
    protected List<String> fields;
    protected List<String> filters;

    public Builder withType(final String type) {
      this.type = type;
      return this;
    }

    public Builder withFields(final List<String> fields) {
      this.fields = fields;
      return this;
    }

    public Builder withFilters(final List<String> filters) {
      this.filters = filters;
      return this;
    }

    /**
     * Builds a fresh instance on each call from the builder's current values. The built object and
     * the builder share the same List objects.
     */
    public InstantDocumentSpecification build() {
      final InstantDocumentSpecification instance = new InstantDocumentSpecification();
      instance.setType(type);
      instance.setFields(fields);
      instance.setFilters(filters);
      return instance;
    }
  }

  /**
   * True for the same reference, including two nulls. A null lhs with a non-null rhs is unequal.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof InstantDocumentSpecification)) {
      return false;
    }
    final InstantDocumentSpecification other = (InstantDocumentSpecification) obj;
    // Lists compare by List.equals, element by element in order, so ["a","b"] and ["b","a"] make
    // two specifications unequal.
    return true
        && internalEqualityCheck(getType(), other.getType())
        && internalEqualityCheck(getFields(), other.getFields())
        && internalEqualityCheck(getFilters(), other.getFilters());
  }

  @Override
  public int hashCode() {
    // Combines the class constant and the three fields through Arrays.hashCode, with a null field
    // counting as 0. A List field contributes its own element-based hashCode.
    return internalHashCodeCompute(classNameHashCode, getType(), getFields(), getFilters());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final InstantDocumentSpecification other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // type decides first: "a" against "b" gives a negative result whatever the lists hold.
    if ((result = compareField(getType(), other.getType())) != 0) {
      return result;
    }
    // fields and filters reach compareField's hash fallback unless the runtime list class
    // implements Comparable. So when the types are equal, two unequal lists order by their hash
    // codes, not by their elements.
    if ((result = compareField(getFields(), other.getFields())) != 0) {
      return result;
    }
    if ((result = compareField(getFilters(), other.getFilters())) != 0) {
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
    // Unequal non-Comparable values order by the sign of Integer.compare on their hash codes.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
