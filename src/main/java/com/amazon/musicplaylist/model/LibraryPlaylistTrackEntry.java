/*
 * Adds library-track metadata and per-entry metadata to the fields inherited from
 * AbstractPlaylistTrackEntry. equals and hashCode consult the parent's versions first and then the
 * two fields declared here.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplaylist.model#LibraryPlaylistTrackEntry. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class LibraryPlaylistTrackEntry extends AbstractPlaylistTrackEntry {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.LibraryPlaylistTrackEntry");

  private LibraryTrackMetadata metadata;
  private PlaylistTrackEntryMetadata entryMetadata;

  public LibraryTrackMetadata getMetadata() {
    return metadata;
  }

  public void setMetadata(final LibraryTrackMetadata metadata) {
    this.metadata = metadata;
  }

  public PlaylistTrackEntryMetadata getEntryMetadata() {
    return entryMetadata;
  }

  public void setEntryMetadata(final PlaylistTrackEntryMetadata entryMetadata) {
    this.entryMetadata = entryMetadata;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof LibraryPlaylistTrackEntry)) {
      return false;
    }
    final LibraryPlaylistTrackEntry other = (LibraryPlaylistTrackEntry) obj;
    // super.equals is checked first, so the inherited fields must match before metadata and
    // entryMetadata are compared.
    return super.equals(obj)
        && internalEqualityCheck(getMetadata(), other.getMetadata())
        && internalEqualityCheck(getEntryMetadata(), other.getEntryMetadata());
  }

  @Override
  public int hashCode() {
    // The parent's hash is one element of the array, alongside the class-name hash and both local
    // fields, so inherited fields feed into this hash through super.hashCode.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getMetadata(), getEntryMetadata());
  }
}
