package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Base of the track identifiers a playlist request carries (CatalogTrack by asin, LibraryTrack by
 * library object id). It holds no fields of its own: equality, hash and ordering here see only the
 * type, and the subclasses add theirs.
 */
public abstract class TrackId implements Comparable<TrackId> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.TrackId");

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    return obj instanceof TrackId;
  }

  @Override
  public int hashCode() {
    return classNameHashCode;
  }

  /**
   * Null orders after this one; any two TrackIds tie here, so subclasses decide by their fields.
   */
  @Override
  public int compareTo(final TrackId other) {
    return other == null ? -1 : 0;
  }

  public abstract static class Builder {
    /** Sets the fields declared here on the model; TrackId declares none, subclasses add theirs. */
    protected void populate(final TrackId model) {
    }
  }
}
