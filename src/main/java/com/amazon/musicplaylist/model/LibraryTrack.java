/*
 * Models a track as one string objectId added to the fields it inherits from TrackId. Equality,
 * hashing and ordering all combine that objectId with the superclass result. The nested Builder
 * fills the superclass fields before objectId through a chain of populate calls.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

@SuppressWarnings("all")
public class LibraryTrack extends TrackId {
  /**
   * Computed once from the class name and mixed into every hashCode alongside the field values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.LibraryTrack");

  private String objectId;

  public static LibraryTrack.Builder builder() {
    return new LibraryTrack.Builder();
  }

  private static boolean internalEqualityCheck(Object a, Object b) {
    return a == b || ( a != null && a.equals(b) ) ;
  }

  private static int internalHashCodeCompute(Object... elements) {
    return Arrays.hashCode(elements);
  }

  /**
   * Returns -1 for a null argument, so null sorts after this. Returns 1 for any TrackId that is
   * not a LibraryTrack. Otherwise a null objectId sorts first, and ids are compared as strings;
   * for example "a" against "b" is negative and TrackId is never consulted. Only a tie falls
   * through to the superclass order.
   */
  @Deprecated
  public int compareTo(@Deprecated TrackId object) {
    if (object == null) {
        return -1;
    }
    if (object == this) {
        return 0;
    }
    if (!(object instanceof LibraryTrack)) {
        return 1;
    }
    LibraryTrack o = (LibraryTrack) object;
    int result;
    Comparable lhsObjectId = getObjectId();
    Comparable rhsObjectId = o.getObjectId();
    // Identical references, including both ids being null, skip the string comparison and go
    // straight to the superclass tie-break.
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
    return super.compareTo(object);
  }

  @SuppressWarnings("all")
  public boolean equals(Object obj) {
    if ( !( obj instanceof LibraryTrack ) ) {
        return false;
    }
    LibraryTrack rhs = (LibraryTrack) obj;
    // The argument must be a LibraryTrack. Both the inherited equality and a null-tolerant
    // objectId match must then hold.
    return ((super.equals(obj) && internalEqualityCheck(getObjectId(), rhs.getObjectId())));
  }

  public String getObjectId() {
    return objectId;
  }

  @SuppressWarnings("all")
  public int hashCode() {
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getObjectId());
  }

  public void setObjectId(String objectId) {
    this.objectId = objectId;
  }

  @SuppressWarnings({"deprecation", "unchecked", "UnnecessaryLocalVariable", "RedundantTypeArguments"})
  public static class Builder extends TrackId.Builder {
    protected String objectId;

    public LibraryTrack build() {
      final LibraryTrack model = new LibraryTrack();
      populate(model);
      return model;
    }

    // The superclass populate runs first, so inherited builder fields are set before objectId is
    // copied onto the model.
    protected void populate(LibraryTrack model) {
      super.populate(model);
      model.setObjectId(objectId);
    }

    public LibraryTrack.Builder withObjectId(String objectId) {
      this.objectId = objectId;
      return this;
    }
  }
}
