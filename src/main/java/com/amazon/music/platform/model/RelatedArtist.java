/*
 * Holds an artist's asin and title as a mutable bean that RelatedArtistDeserializer creates empty
 * and fills through the setters. Equality, hashing and ordering all read the fields through the
 * getters. So equal objects also hash alike and compare as 0.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

/**
 * An artist related to an album or video (its creators and performers), by asin and title.
 * Equality, hash and ordering cover the same fields, in declaration order.
 */
public class RelatedArtist implements Comparable<RelatedArtist> {

  /**
   * Mixed into every hash as the first array element, so a RelatedArtist and another model class
   * holding the same field values usually hash differently.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.RelatedArtist");

  private String asin;
  private String title;

  public String getAsin() {
    return asin;
  }

  public void setAsin(final String asin) {
    this.asin = asin;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof RelatedArtist)) {
      return false;
    }
    final RelatedArtist other = (RelatedArtist) obj;
    return true
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getTitle(), other.getTitle());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getAsin(), getTitle());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final RelatedArtist obj) {
    // A null argument makes this compare as smaller, while null field values order first in
    // compareField.
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    final RelatedArtist other = obj;
    int result;
    // asin decides first, and title is consulted only on a tie: asin A1 orders before B2 whatever
    // the titles.
    if ((result = compareField(getAsin(), other.getAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getTitle(), other.getTitle())) != 0) {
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
