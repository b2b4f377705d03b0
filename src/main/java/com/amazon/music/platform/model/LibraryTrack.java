package com.amazon.music.platform.model;

import java.util.Arrays;

/**
 * A track of the customer's library: Track's fields with the library object id.
 * Equality, hash and ordering extend Track's with objectId.
 */
public class LibraryTrack extends Track {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.LibraryTrack");

  private String objectId;

  public String getObjectId() {
    return objectId;
  }

  public void setObjectId(final String objectId) {
    this.objectId = objectId;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof LibraryTrack)) {
      return false;
    }
    final LibraryTrack other = (LibraryTrack) obj;
    return super.equals(other)
        && internalEqualityCheck(getObjectId(), other.getObjectId());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getObjectId());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   * Documents of another type order before this one; a full tie falls back to Track's order.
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
    if (!(obj instanceof LibraryTrack)) {
      return 1;
    }
    final LibraryTrack other = (LibraryTrack) obj;
    int result;
    if ((result = compareField(getObjectId(), other.getObjectId())) != 0) {
      return result;
    }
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
