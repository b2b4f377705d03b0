/*
 * Wraps a single string objectId and bases equality, hashing and natural order only on that id.
 * Unlike LibraryTrack, it has no superclass state to combine.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

@SuppressWarnings("all")
public class LibraryTrackId implements Comparable<LibraryTrackId> {
  /**
   * Class-name hash folded into hashCode next to objectId.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.LibraryTrackId");

  private String objectId;

  private static boolean internalEqualityCheck(Object a, Object b) {
    return a == b || ( a != null && a.equals(b) ) ;
  }

  private static int internalHashCodeCompute(Object... elements) {
    return Arrays.hashCode(elements);
  }

  /**
   * A null argument sorts after this (-1). Otherwise a null objectId sorts before a non-null one,
   * and two non-null ids compare as strings; for example "b" against "a" is positive.
   */
  @Deprecated
  public int compareTo(@Deprecated LibraryTrackId object) {
    if (object == null) {
        return -1;
    }
    if (object == this) {
        return 0;
    }
    int result;
    Comparable lhsObjectId = getObjectId();
    Comparable rhsObjectId = object.getObjectId();
    if (lhsObjectId != rhsObjectId) {
        if (lhsObjectId == null) {
            return -1;
        }
        if (rhsObjectId == null) {
            return 1;
        }
        result = lhsObjectId.compareTo(rhsObjectId);
        if (result != 0) {
            return result;
        }
    }
    // Equal ids, or both ids null, give 0, which matches equals.
    return 0;
  }

  @SuppressWarnings("all")
  public boolean equals(Object obj) {
    if ( !( obj instanceof LibraryTrackId ) ) {
        return false;
    }
    LibraryTrackId rhs = (LibraryTrackId) obj;
    // Two instances whose objectIds are both null are equal, and hashCode agrees because
    // Arrays.hashCode counts a null element as 0.
    return internalEqualityCheck(getObjectId(), rhs.getObjectId());
  }

  public String getObjectId() {
    return objectId;
  }

  @SuppressWarnings("all")
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getObjectId());
  }

  public void setObjectId(String objectId) {
    this.objectId = objectId;
  }
}
