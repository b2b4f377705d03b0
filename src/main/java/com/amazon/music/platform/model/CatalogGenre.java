package com.amazon.music.platform.model;

import java.util.Arrays;

/**
 * A genre of the catalog; it holds Genre's name only.
 * Equality, hash and ordering are Genre's, salted with this class's name.
 */
public class CatalogGenre extends Genre {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.CatalogGenre");


  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof CatalogGenre)) {
      return false;
    }
    final CatalogGenre other = (CatalogGenre) obj;
    return super.equals(other);
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(super.hashCode(), classNameHashCode);
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   * Documents of another type order before this one; a full tie falls back to Genre's order.
   */
  @Deprecated
  @Override
  public int compareTo(final Document obj) {
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    if (!(obj instanceof CatalogGenre)) {
      return 1;
    }
    final CatalogGenre other = (CatalogGenre) obj;
    int result;
    return super.compareTo(other);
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
