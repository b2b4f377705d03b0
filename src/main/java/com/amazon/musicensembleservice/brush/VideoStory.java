/*
 * A mutable video story model that adds its own fields to those inherited from CatalogEntity.
 * equals needs the other object to be a VideoStory with equal superclass state and equal own
 * fields, compared in a null-safe way. hashCode combines a class-name constant, the superclass
 * hash and the same fields in the same order. Setters keep the caller's references, including the
 * mutable Date and the lists, so changing them later changes this object and its hash.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#VideoStory. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class VideoStory extends CatalogEntity {

  /**
   * A per-class constant computed once from the class name and mixed into every hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.VideoStory");

  private String genreName;
  /**
   * Compared with Date.equals, so two dates are equal only when they hold the same millisecond
   * value.
   */
  private Date localOriginalReleaseDate;
  private Boolean isFeatured;
  private List<AssetQuality> assetQualities;
  private Image image;
  private String title;
  private Long expirationTime;
  /**
   * Lists are compared with List.equals, so ["a","b"] and ["b","a"] are unequal.
   */
  private List<String> contentTiers;
  private Long duration;
  private ParentalControls parentalControls;
  private List<String> tags;

  public String getGenreName() {
    return genreName;
  }

  public void setGenreName(final String genreName) {
    this.genreName = genreName;
  }

  public Date getLocalOriginalReleaseDate() {
    return localOriginalReleaseDate;
  }

  public void setLocalOriginalReleaseDate(final Date localOriginalReleaseDate) {
    this.localOriginalReleaseDate = localOriginalReleaseDate;
  }

  public Boolean isIsFeatured() {
    return isFeatured;
  }

  public void setIsFeatured(final Boolean isFeatured) {
    this.isFeatured = isFeatured;
  }

  public List<AssetQuality> getAssetQualities() {
    return assetQualities;
  }

  public void setAssetQualities(final List<AssetQuality> assetQualities) {
    this.assetQualities = assetQualities;
  }

  public Image getImage() {
    return image;
  }

  public void setImage(final Image image) {
    this.image = image;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public Long getExpirationTime() {
    return expirationTime;
  }

  public void setExpirationTime(final Long expirationTime) {
    this.expirationTime = expirationTime;
  }

  public List<String> getContentTiers() {
    return contentTiers;
  }

  public void setContentTiers(final List<String> contentTiers) {
    this.contentTiers = contentTiers;
  }

  public Long getDuration() {
    return duration;
  }

  public void setDuration(final Long duration) {
    this.duration = duration;
  }

  public ParentalControls getParentalControls() {
    return parentalControls;
  }

  public void setParentalControls(final ParentalControls parentalControls) {
    this.parentalControls = parentalControls;
  }

  public List<String> getTags() {
    return tags;
  }

  public void setTags(final List<String> tags) {
    this.tags = tags;
  }

  /**
   * Equal when both values are null or the same reference; otherwise it uses lhs.equals.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  /**
   * Uses Arrays.hashCode, which counts a null element as 0, so fields that were never set still
   * give a stable hash.
   */
  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Rejects null and anything that is not a VideoStory or a subclass of it.
    if (!(obj instanceof VideoStory)) {
      return false;
    }
    final VideoStory other = (VideoStory) obj;
    // The superclass fields are checked first, and the first field that differs stops the
    // comparison.
    return super.equals(obj)
        && internalEqualityCheck(getGenreName(), other.getGenreName())
        && internalEqualityCheck(getLocalOriginalReleaseDate(), other.getLocalOriginalReleaseDate())
        && internalEqualityCheck(isIsFeatured(), other.isIsFeatured())
        && internalEqualityCheck(getAssetQualities(), other.getAssetQualities())
        && internalEqualityCheck(getImage(), other.getImage())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getExpirationTime(), other.getExpirationTime())
        && internalEqualityCheck(getContentTiers(), other.getContentTiers())
        && internalEqualityCheck(getDuration(), other.getDuration())
        && internalEqualityCheck(getParentalControls(), other.getParentalControls())
        && internalEqualityCheck(getTags(), other.getTags());
  }

  @Override
  public int hashCode() {
    // Lists the fields in the same order as equals, so equal objects give the same hash.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getGenreName(), getLocalOriginalReleaseDate(), isIsFeatured(), getAssetQualities(), getImage(), getTitle(), getExpirationTime(), getContentTiers(), getDuration(), getParentalControls(), getTags());
  }
}
