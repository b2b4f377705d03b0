/*
 * Gives a track entry within a playlist its value semantics from a single identifier, entryId.
 * equals, hashCode and compareTo all read it through getEntryId, so they stay consistent with each
 * other and with any subclass that overrides the getter.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

public abstract class AbstractPlaylistTrackEntry implements Comparable<AbstractPlaylistTrackEntry> {
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.AbstractPlaylistTrackEntry");

  private static boolean internalEqualityCheck(final Object current, final Object other) {
    return current == other ||
        current != null &&
            current.equals(other);
  }

  private static int internalHashCodeCompute(final Object... fields) {
    return Arrays.hashCode(fields);
  }

  @Override
  @Deprecated
  public int compareTo(@Deprecated final AbstractPlaylistTrackEntry other) {
    // A null argument returns -1, so this entry sorts before null. A null entryId sorts before a
    // non-null one; otherwise the ids compare as strings.
    if ( other == null ) return -1;
    if ( other == this ) return 0;
    int c;
    {
      final String current = getEntryId();
      final String sub = other.getEntryId();
      if ( current != sub ) {
        if ( current == null ) return -1;
        if ( sub == null ) return 1;

        c = current.compareTo(sub);
        if ( c != 0 ) return c;
      }
    }
    return 0;
  }

  private String entryId;

  @Override
  public boolean equals(final Object obj) {
    // instanceof accepts any subclass, so entries of different subclasses with the same entryId
    // are equal, and a null argument gives false.
    if ( !( obj instanceof AbstractPlaylistTrackEntry ) ) return false;

    AbstractPlaylistTrackEntry that = (AbstractPlaylistTrackEntry) obj;
    if ( !internalEqualityCheck(getEntryId(), that.getEntryId()) ) return false;
    return true;
  }

  public String getEntryId() {
    return this.entryId;
  }

  @Override
  public int hashCode() {
    // Hashes the class-name constant together with the entryId; a null id adds 0.
    return internalHashCodeCompute(classNameHashCode, getEntryId());
  }

  public void setEntryId(final String entryId) {
    this.entryId = entryId;
  }
}
