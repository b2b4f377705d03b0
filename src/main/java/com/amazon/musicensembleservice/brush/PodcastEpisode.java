/*
 * Holds fifteen nullable values for one podcast episode: strings, two Images, an Integer duration,
 * two Long values and two string lists. These come on top of the MusicEntity state. equals and
 * hashCode cover all of them plus the superclass, so two episodes match only when every field
 * agrees, nulls included. Any new field must be wired into equals, hashCode and
 * PodcastEpisodeDeserializer together, or equal objects could hash apart.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#PodcastEpisode. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PodcastEpisode extends MusicEntity {

  /**
   * Arrays.hashCode of one element gives 31 + the name's String hash. It makes the type part of
   * every episode hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.PodcastEpisode");

  private String catalogId;
  private String title;
  private String subtitle;
  private Image image;
  private String podcastEpisodeVariantId;
  private String podcastShowVariantId;
  private String podcastShowTitle;
  private String podcastShowCatalogId;
  private Image podcastShowImage;
  private Integer durationSeconds;
  private Long publishDate;
  private Long availabilityDate;
  /**
   * The list fields compare through List.equals, so the same strings in a different order make two
   * episodes unequal.
   */
  private List<String> availableUpsells;
  private List<String> contentTraits;
  private String playbackMode;

  public String getCatalogId() {
    return catalogId;
  }

  public void setCatalogId(final String catalogId) {
    this.catalogId = catalogId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(final String subtitle) {
    this.subtitle = subtitle;
  }

  public Image getImage() {
    return image;
  }

  public void setImage(final Image image) {
    this.image = image;
  }

  public String getPodcastEpisodeVariantId() {
    return podcastEpisodeVariantId;
  }

  public void setPodcastEpisodeVariantId(final String podcastEpisodeVariantId) {
    this.podcastEpisodeVariantId = podcastEpisodeVariantId;
  }

  public String getPodcastShowVariantId() {
    return podcastShowVariantId;
  }

  public void setPodcastShowVariantId(final String podcastShowVariantId) {
    this.podcastShowVariantId = podcastShowVariantId;
  }

  public String getPodcastShowTitle() {
    return podcastShowTitle;
  }

  public void setPodcastShowTitle(final String podcastShowTitle) {
    this.podcastShowTitle = podcastShowTitle;
  }

  public String getPodcastShowCatalogId() {
    return podcastShowCatalogId;
  }

  public void setPodcastShowCatalogId(final String podcastShowCatalogId) {
    this.podcastShowCatalogId = podcastShowCatalogId;
  }

  public Image getPodcastShowImage() {
    return podcastShowImage;
  }

  public void setPodcastShowImage(final Image podcastShowImage) {
    this.podcastShowImage = podcastShowImage;
  }

  public Integer getDurationSeconds() {
    return durationSeconds;
  }

  public void setDurationSeconds(final Integer durationSeconds) {
    this.durationSeconds = durationSeconds;
  }

  public Long getPublishDate() {
    return publishDate;
  }

  public void setPublishDate(final Long publishDate) {
    this.publishDate = publishDate;
  }

  public Long getAvailabilityDate() {
    return availabilityDate;
  }

  public void setAvailabilityDate(final Long availabilityDate) {
    this.availabilityDate = availabilityDate;
  }

  public List<String> getAvailableUpsells() {
    return availableUpsells;
  }

  public void setAvailableUpsells(final List<String> availableUpsells) {
    // Keeps the caller's list reference. Changing that list later changes this episode's equals
    // and hashCode, which matters if the episode is a key in a hash-based collection.
    this.availableUpsells = availableUpsells;
  }

  public List<String> getContentTraits() {
    return contentTraits;
  }

  public void setContentTraits(final List<String> contentTraits) {
    this.contentTraits = contentTraits;
  }

  public String getPlaybackMode() {
    return playbackMode;
  }

  public void setPlaybackMode(final String playbackMode) {
    this.playbackMode = playbackMode;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Null-safe: two nulls match, and a null never matches a value.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Rejects null and unrelated types before the cast.
    if (!(obj instanceof PodcastEpisode)) {
      return false;
    }
    final PodcastEpisode other = (PodcastEpisode) obj;
    // super.equals runs first and short-circuits; the fifteen own fields follow in declaration
    // order, and the first mismatch ends the check.
    return super.equals(obj)
        && internalEqualityCheck(getCatalogId(), other.getCatalogId())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getSubtitle(), other.getSubtitle())
        && internalEqualityCheck(getImage(), other.getImage())
        && internalEqualityCheck(getPodcastEpisodeVariantId(), other.getPodcastEpisodeVariantId())
        && internalEqualityCheck(getPodcastShowVariantId(), other.getPodcastShowVariantId())
        && internalEqualityCheck(getPodcastShowTitle(), other.getPodcastShowTitle())
        && internalEqualityCheck(getPodcastShowCatalogId(), other.getPodcastShowCatalogId())
        && internalEqualityCheck(getPodcastShowImage(), other.getPodcastShowImage())
        && internalEqualityCheck(getDurationSeconds(), other.getDurationSeconds())
        && internalEqualityCheck(getPublishDate(), other.getPublishDate())
        && internalEqualityCheck(getAvailabilityDate(), other.getAvailabilityDate())
        && internalEqualityCheck(getAvailableUpsells(), other.getAvailableUpsells())
        && internalEqualityCheck(getContentTraits(), other.getContentTraits())
        && internalEqualityCheck(getPlaybackMode(), other.getPlaybackMode());
  }

  @Override
  public int hashCode() {
    // The array has seventeen elements: the class hash, the super hash, then the own fields in
    // declaration order. Each element folds in as h = 31*h + hash, with 0 for null, starting at h
    // = 1. Reordering the arguments changes every hash value but not which objects are equal.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getCatalogId(), getTitle(), getSubtitle(), getImage(), getPodcastEpisodeVariantId(), getPodcastShowVariantId(), getPodcastShowTitle(), getPodcastShowCatalogId(), getPodcastShowImage(), getDurationSeconds(), getPublishDate(), getAvailabilityDate(), getAvailableUpsells(), getContentTraits(), getPlaybackMode());
  }
}
