/*
 * Holds an artist entry as an asin and a name, with equality, hashing and ordering over those two
 * fields in that order. compareTo uses compareField on each field and returns the first nonzero
 * result.
 */
package com.amazon.music.storeservice.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.music.storeservice.model#ArtistItem. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ArtistItem implements Comparable<ArtistItem> {

  /**
   * Hash of a one-element array holding this class's name, used as the first input to hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.ArtistItem");

  private String asin;
  private String name;

  public String getAsin() {
    return asin;
  }

  public void setAsin(final String asin) {
    this.asin = asin;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  /**
   * Treats two nulls as equal and a null and a non-null as different.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Only ArtistItem instances or subclasses can be equal; an Artist with the same asin and name
    // is not.
    if (!(obj instanceof ArtistItem)) {
      return false;
    }
    final ArtistItem other = (ArtistItem) obj;
    return true
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getName(), other.getName());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over the class-name hash, asin and name, matching the fields equals
    // compares.
    return internalHashCodeCompute(classNameHashCode, getAsin(), getName());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final ArtistItem other) {
    // Null sorts after this object.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // asin decides first; name is compared only when the asins are equal or both null.
    if ((result = compareField(getAsin(), other.getAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getName(), other.getName())) != 0) {
      return result;
    }
    // Both fields equal gives 0, consistent with equals for these String fields.
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // The same reference, including both null, compares as 0.
    if (lhs == rhs) {
      return 0;
    }
    // Null sorts first: compareField(null, "a") gives -1 and compareField("a", null) gives 1.
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Reached only by non-Comparable values, never by the String fields here.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
