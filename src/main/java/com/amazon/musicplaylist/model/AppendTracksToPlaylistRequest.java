/*
 * Request body for appending tracks to a playlist: the target playlist id, the tracks to add, a
 * version string and a flag about duplicates. Instances are filled by setters or through the
 * nested Builder, whose build copies each builder field into a fresh object. Equality and hashing
 * both use these four fields through their getters, and the hash also mixes in the class name.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicplaylist.model#AppendTracksToPlaylistRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class AppendTracksToPlaylistRequest {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.AppendTracksToPlaylistRequest");

  private String playlistId;
  /**
   * The list reference is kept as passed, not copied. Edits to the caller's list after setting
   * change this request and its hash.
   */
  private List<TrackId> tracks;
  private String version;
  private Boolean rejectDuplicateTracks;

  public String getPlaylistId() {
    return playlistId;
  }

  public void setPlaylistId(final String playlistId) {
    this.playlistId = playlistId;
  }

  public List<TrackId> getTracks() {
    return tracks;
  }

  public void setTracks(final List<TrackId> tracks) {
    this.tracks = tracks;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(final String version) {
    this.version = version;
  }

  /**
   * Returns the boxed Boolean, which stays null when never set. Unboxing it directly would then
   * throw, and in equals null is not equal to FALSE.
   */
  public Boolean isRejectDuplicateTracks() {
    return rejectDuplicateTracks;
  }

  public void setRejectDuplicateTracks(final Boolean rejectDuplicateTracks) {
    this.rejectDuplicateTracks = rejectDuplicateTracks;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields default to null, so any value not given through a with method stays null on the built
   * request.
   */
  public static class Builder {
    protected String playlistId;
    protected List<TrackId> tracks;
    protected String version;
    protected Boolean rejectDuplicateTracks;

    public Builder withPlaylistId(final String playlistId) {
      this.playlistId = playlistId;
      return this;
    }

    public Builder withTracks(final List<TrackId> tracks) {
      this.tracks = tracks;
      return this;
    }

    public Builder withVersion(final String version) {
      this.version = version;
      return this;
    }

    public Builder withRejectDuplicateTracks(final Boolean rejectDuplicateTracks) {
      this.rejectDuplicateTracks = rejectDuplicateTracks;
      return this;
    }

    /**
     * Each call makes a new request from the builder's current values, so one builder can produce
     * several requests. Those requests share the same tracks list reference.
     */
    public AppendTracksToPlaylistRequest build() {
      final AppendTracksToPlaylistRequest instance = new AppendTracksToPlaylistRequest();
      instance.setPlaylistId(playlistId);
      instance.setTracks(tracks);
      instance.setVersion(version);
      instance.setRejectDuplicateTracks(rejectDuplicateTracks);
      return instance;
    }
  }

  /**
   * True for two nulls or the same reference; otherwise it defers to the left value's equals,
   * which for lists means the same elements in the same order.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof AppendTracksToPlaylistRequest)) {
      return false;
    }
    final AppendTracksToPlaylistRequest other = (AppendTracksToPlaylistRequest) obj;
    // Goes through getters rather than fields, so a subclass that overrides a getter changes what
    // equality compares.
    return true
        && internalEqualityCheck(getPlaylistId(), other.getPlaylistId())
        && internalEqualityCheck(getTracks(), other.getTracks())
        && internalEqualityCheck(getVersion(), other.getVersion())
        && internalEqualityCheck(isRejectDuplicateTracks(), other.isRejectDuplicateTracks());
  }

  @Override
  public int hashCode() {
    // Uses the same four values as equals, in the same order, preceded by the class-name hash, so
    // equal requests hash alike.
    return internalHashCodeCompute(classNameHashCode, getPlaylistId(), getTracks(), getVersion(), isRejectDuplicateTracks());
  }
}
