/*
 * A value type holding two strings, with null-tolerant equality, hashing and a field-by-field
 * ordering. It has no superclass, so equals, hashCode and compareTo depend only on url and type.
 * compareTo checks url first and falls back to type only when the urls tie, using compareField for
 * each.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#Image. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Image implements Comparable<Image> {

  /**
   * The seed is 31 plus the string's hash. It is combined with url and type in hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Image");

  private String url;
  private String type;

  public String getUrl() {
    return url;
  }

  public void setUrl(final String url) {
    this.url = url;
  }

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Image)) {
      return false;
    }
    final Image other = (Image) obj;
    // The leading true only starts the chain. With no superclass state, two Images are equal
    // exactly when both url and type match or are both null.
    return true
        && internalEqualityCheck(getUrl(), other.getUrl())
        && internalEqualityCheck(getType(), other.getType());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getUrl(), getType());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final Image other) {
    if (other == null) {
      // A null argument returns -1, so this Image ranks before null. Null fields rank the opposite
      // way, in compareField.
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // For example, url "a" against "b" returns String's negative comparison without looking at
    // type. Equal urls with type null against "x" return -1.
    if ((result = compareField(getUrl(), other.getUrl())) != 0) {
      return result;
    }
    if ((result = compareField(getType(), other.getType())) != 0) {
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
    // Both fields are Strings, so in this class the Comparable branch decides whenever both sides
    // are non-null. For values that are not Comparable, unequal values with equal hashes would
    // compare as 0.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
