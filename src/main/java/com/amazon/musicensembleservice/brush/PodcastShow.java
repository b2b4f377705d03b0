/*
 * Holds eight nullable values for one podcast show: strings, an Image and two string lists, on top
 * of the MusicEntity state. equals and hashCode combine them with the superclass, so field changes
 * must be mirrored in both and in PodcastShowDeserializer.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#PodcastShow. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PodcastShow extends MusicEntity {

  /**
   * Fixed at 31 + the dotted class name's String hash, which separates show hashes from those of
   * other MusicEntity types holding equal values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.PodcastShow");

  private String catalogId;
  private String title;
  private String subtitle;
  private Image image;
  private String podcastShowVariantId;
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

  public String getPodcastShowVariantId() {
    return podcastShowVariantId;
  }

  public void setPodcastShowVariantId(final String podcastShowVariantId) {
    this.podcastShowVariantId = podcastShowVariantId;
  }

  public List<String> getAvailableUpsells() {
    return availableUpsells;
  }

  /**
   * The list is stored as given. Editing it afterwards changes this show's equality and hash.
   */
  public void setAvailableUpsells(final List<String> availableUpsells) {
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
    // Null-safe comparison: both null counts as equal.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof PodcastShow)) {
      return false;
    }
    final PodcastShow other = (PodcastShow) obj;
    // The superclass must agree first. The list fields then compare element by element in order
    // through List.equals.
    return super.equals(obj)
        && internalEqualityCheck(getCatalogId(), other.getCatalogId())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getSubtitle(), other.getSubtitle())
        && internalEqualityCheck(getImage(), other.getImage())
        && internalEqualityCheck(getPodcastShowVariantId(), other.getPodcastShowVariantId())
        && internalEqualityCheck(getAvailableUpsells(), other.getAvailableUpsells())
        && internalEqualityCheck(getContentTraits(), other.getContentTraits())
        && internalEqualityCheck(getPlaybackMode(), other.getPlaybackMode());
  }

  @Override
  public int hashCode() {
    // Ten elements folded as h = 31*h + hash, with null as 0. With every own field null, the
    // result is ((31 + c)*31 + s)*31^8, where c is classNameHashCode and s the super hash, modulo
    // int overflow.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getCatalogId(), getTitle(), getSubtitle(), getImage(), getPodcastShowVariantId(), getAvailableUpsells(), getContentTraits(), getPlaybackMode());
  }
}
