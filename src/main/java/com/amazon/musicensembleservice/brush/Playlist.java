/*
 * Extends CatalogEntity with nine playlist fields: a title, one image and a list of images, two
 * string lists, a track count, two flags and a play-mode eligibility. equals demands a Playlist,
 * then the inherited comparison, then every local field in declaration order; hashCode folds this
 * class's seed, the superclass hash and the same fields.
 */
package com.amazon.musicensembleservice.brush;

import com.amazon.musicensembleservice.PlaymodeEligibility;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#Playlist. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Playlist extends CatalogEntity {

  /**
   * Per-class hash seed from the qualified class name, placed ahead of the superclass hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Playlist");

  private String title;
  private Image image;
  /**
   * Stored by reference like the other lists, so changing a list after setting it changes this
   * playlist's hash; by the List contract, equal lists need the same elements in the same order.
   */
  private List<Image> images;
  private List<String> contentTiers;
  private List<String> contentTypes;
  /**
   * Boxed, so an unset count is null and differs from 0 in equals; unboxing a null count throws
   * NullPointerException.
   */
  private Long tracksCount;
  /**
   * The two flags are boxed too: null, false and true are three distinct values for equality and
   * hashing, and an unset flag unboxed in a condition throws NullPointerException.
   */
  private Boolean isInLibrary;
  private Boolean isOwned;
  private PlaymodeEligibility playmodeEligibility;

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public Image getImage() {
    return image;
  }

  public void setImage(final Image image) {
    this.image = image;
  }

  public List<Image> getImages() {
    return images;
  }

  public void setImages(final List<Image> images) {
    this.images = images;
  }

  public List<String> getContentTiers() {
    return contentTiers;
  }

  public void setContentTiers(final List<String> contentTiers) {
    this.contentTiers = contentTiers;
  }

  public List<String> getContentTypes() {
    return contentTypes;
  }

  public void setContentTypes(final List<String> contentTypes) {
    this.contentTypes = contentTypes;
  }

  public Long getTracksCount() {
    return tracksCount;
  }

  public void setTracksCount(final Long tracksCount) {
    this.tracksCount = tracksCount;
  }

  public Boolean isIsInLibrary() {
    return isInLibrary;
  }

  public void setIsInLibrary(final Boolean isInLibrary) {
    this.isInLibrary = isInLibrary;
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

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Playlist)) {
      return false;
    }
    final Playlist other = (Playlist) obj;
    // The instanceof test has already rejected null and other types; the superclass comparison
    // runs before the nine local fields.
    return super.equals(obj)
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getImage(), other.getImage())
        && internalEqualityCheck(getImages(), other.getImages())
        && internalEqualityCheck(getContentTiers(), other.getContentTiers())
        && internalEqualityCheck(getContentTypes(), other.getContentTypes())
        && internalEqualityCheck(getTracksCount(), other.getTracksCount())
        && internalEqualityCheck(isIsInLibrary(), other.isIsInLibrary())
        && internalEqualityCheck(isIsOwned(), other.isIsOwned())
        && internalEqualityCheck(getPlaymodeEligibility(), other.getPlaymodeEligibility());
  }

  @Override
  public int hashCode() {
    // Feeds the seed, the superclass hash and the nine fields in equals order, so playlists that
    // equals accepts hash alike as long as CatalogEntity keeps its own equals and hashCode
    // consistent.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getTitle(), getImage(), getImages(), getContentTiers(), getContentTypes(), getTracksCount(), isIsInLibrary(), isIsOwned(), getPlaymodeEligibility());
  }
}
