/*
 * Carries the inputs of a SociallySharePlaylist call on top of the fields inherited from
 * AuthorizationRequiredRequest: a playlist id, a playlist version and a flag named
 * rejectForUnshareableTracks. Equality first requires the base class's equals to hold and then
 * compares the three fields here. The hash feeds the base hash, a class-name seed and the three
 * fields into Arrays.hashCode, in that order.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplaylist.model#SociallySharePlaylistRequest: asks to share an owned
 * playlist at a version. Equality and hash cover the base fields and these, in declaration order.
 */
public class SociallySharePlaylistRequest extends AuthorizationRequiredRequest {

  /**
   * 31 plus the class name's String hashCode; it is mixed in after the base hash, which keeps this
   * type's hash apart from the base fields alone.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.SociallySharePlaylistRequest");

  private String playlistId;
  private String playlistVersion;
  /**
   * Primitive, so it is false when never set and can never be null.
   */
  private boolean rejectForUnshareableTracks;

  public String getPlaylistId() {
    return playlistId;
  }

  public void setPlaylistId(final String playlistId) {
    this.playlistId = playlistId;
  }

  public String getPlaylistVersion() {
    return playlistVersion;
  }

  public void setPlaylistVersion(final String playlistVersion) {
    this.playlistVersion = playlistVersion;
  }

  public boolean isRejectForUnshareableTracks() {
    return rejectForUnshareableTracks;
  }

  public void setRejectForUnshareableTracks(final boolean rejectForUnshareableTracks) {
    this.rejectForUnshareableTracks = rejectForUnshareableTracks;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof SociallySharePlaylistRequest)) {
      return false;
    }
    final SociallySharePlaylistRequest other = (SociallySharePlaylistRequest) obj;
    // super.equals(obj) runs first, so the inherited fields decide before the local ones are
    // compared. The boolean is compared with == because it needs no null handling.
    return super.equals(obj)
        && internalEqualityCheck(getPlaylistId(), other.getPlaylistId())
        && internalEqualityCheck(getPlaylistVersion(), other.getPlaylistVersion())
        && isRejectForUnshareableTracks() == other.isRejectForUnshareableTracks();
  }

  @Override
  public int hashCode() {
    // The base hash goes in first, giving h = 31 + super.hashCode(). Then classNameHashCode,
    // playlistId, playlistVersion and the flag are each folded in as 31*h plus their hash, where a
    // null id adds 0 and the flag adds 1231 for true or 1237 for false.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPlaylistId(), getPlaylistVersion(), isRejectForUnshareableTracks());
  }
}
