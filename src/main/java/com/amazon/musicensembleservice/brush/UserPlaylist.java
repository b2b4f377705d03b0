/*
 * A mutable playlist model that adds its own fields to those inherited from MusicEntity. equals
 * needs the other object to be a UserPlaylist with equal superclass state, and then compares each
 * own field in a null-safe way. hashCode combines a constant taken from the class name, the
 * superclass hash and the same fields, so objects that are equal hash alike. Setters store the
 * reference they are given, so a list passed to setImages stays shared with the caller.
 */
package com.amazon.musicensembleservice.brush;

import com.amazon.musicensembleservice.PlaymodeEligibility;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#UserPlaylist. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class UserPlaylist extends MusicEntity {

  /**
   * Computed once from the class-name string, so it adds a per-class constant to every hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.UserPlaylist");

  private String playlistId;
  private String title;
  private String description;
  private List<Image> images;
  /**
   * Wrapper types let each field stay null when it was never set.
   */
  private Long tracksCount;
  private Boolean isOwned;
  private PlaymodeEligibility playmodeEligibility;

  public String getPlaylistId() {
    return playlistId;
  }

  public void setPlaylistId(final String playlistId) {
    this.playlistId = playlistId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public List<Image> getImages() {
    return images;
  }

  public void setImages(final List<Image> images) {
    this.images = images;
  }

  public Long getTracksCount() {
    return tracksCount;
  }

  public void setTracksCount(final Long tracksCount) {
    this.tracksCount = tracksCount;
  }

  public Boolean isIsOwned() {
    return isOwned;
  }

  public void setIsOwned(final Boolean isOwned) {
    this.isOwned = isOwned;
  }

  public PlaymodeEligibility getPlaymodeEligibility() {
    return playmodeEligibility;
  }

  public void setPlaymodeEligibility(final PlaymodeEligibility playmodeEligibility) {
    this.playmodeEligibility = playmodeEligibility;
  }

  /**
   * True when both values are the same reference or both are null; otherwise it uses lhs.equals. A
   * null lhs with a non-null rhs counts as unequal.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  /**
   * Arrays.hashCode combines the elements with a factor of 31 and counts a null element as 0.
   */
  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof rejects null and also accepts subclasses of UserPlaylist.
    if (!(obj instanceof UserPlaylist)) {
      return false;
    }
    final UserPlaylist other = (UserPlaylist) obj;
    // The superclass check runs first, and the first mismatch stops the remaining comparisons.
    // images is compared with List.equals, so element order matters.
    return super.equals(obj)
        && internalEqualityCheck(getPlaylistId(), other.getPlaylistId())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getDescription(), other.getDescription())
        && internalEqualityCheck(getImages(), other.getImages())
        && internalEqualityCheck(getTracksCount(), other.getTracksCount())
        && internalEqualityCheck(isIsOwned(), other.isIsOwned())
        && internalEqualityCheck(getPlaymodeEligibility(), other.getPlaymodeEligibility());
  }

  @Override
  public int hashCode() {
    // Fields go in the same order as in equals; any field added to one method has to be added to
    // the other.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getPlaylistId(), getTitle(), getDescription(), getImages(), getTracksCount(), isIsOwned(), getPlaymodeEligibility());
  }
}
