/*
 * Holds the version string returned by a RemoveTracksFromPlaylist call. Equality and hashing cover
 * that one field plus a seed from the class name.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplaylist.model#RemoveTracksFromPlaylistResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class RemoveTracksFromPlaylistResponse {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.RemoveTracksFromPlaylistResponse");

  /**
   * Set by RemoveTracksFromPlaylistResponseDeserializer from the "version" JSON field, and left
   * null when the response has no such field.
   */
  private String version;

  public String getVersion() {
    return version;
  }

  public void setVersion(final String version) {
    this.version = version;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // A null argument or any other type fails this check and gives false before the cast.
    if (!(obj instanceof RemoveTracksFromPlaylistResponse)) {
      return false;
    }
    final RemoveTracksFromPlaylistResponse other = (RemoveTracksFromPlaylistResponse) obj;
    return true
        && internalEqualityCheck(getVersion(), other.getVersion());
  }

  @Override
  public int hashCode() {
    // Equal to 31*(31 + classNameHashCode) plus the version's hashCode, or plus 0 when version is
    // null.
    return internalHashCodeCompute(classNameHashCode, getVersion());
  }
}
