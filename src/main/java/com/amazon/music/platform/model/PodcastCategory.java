/*
 * Wraps a single optional title with value semantics: a null-safe equals, a hash that mixes in a
 * class-name constant, and an ordering by title in which a null title comes first.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

/**
 * A category a podcast show is filed under, by title.
 * Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PodcastCategory implements Comparable<PodcastCategory> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.PodcastCategory");

  private String title;

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Two null titles are equal, while a null against a title is not.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof returns false for null, and a subclass instance with an equal title counts as
    // equal.
    if (!(obj instanceof PodcastCategory)) {
      return false;
    }
    final PodcastCategory other = (PodcastCategory) obj;
    return true
        && internalEqualityCheck(getTitle(), other.getTitle());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode gives 31 * (31 + classNameHashCode) + the title's hash, using 0 for a null
    // title.
    return internalHashCodeCompute(classNameHashCode, getTitle());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final PodcastCategory obj) {
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    final PodcastCategory other = obj;
    int result;
    // Titles compare by String.compareTo, which is case-sensitive, so "Arts" sorts before
    // "Comedy".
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
    // title is always a String or null, so this branch handles every non-null pair and the hash
    // fallback below is never reached.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
