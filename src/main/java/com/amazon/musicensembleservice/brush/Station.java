/*
 * Catalog entity data for a station: a key, titles, one image and a list of images, content tiers,
 * and parental controls both overall and per content tier, each held by reference exactly as set.
 * equals and hashCode build on the parent class's versions and then cover these ten fields in
 * declaration order, so a new field must be added to both.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Coral model com.amazon.musicensembleservice.brush#Station. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Station extends CatalogEntity {

  /**
   * Fixed per-class seed, 31 plus the String hash of the class name, which mixes the class into
   * every instance hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Station");

  private String stationKey;
  private String title;
  private Image image;
  /**
   * Setters store lists and maps as given, with no copy, so later changes made through the
   * caller's reference show up here and change the equals and hashCode results.
   */
  private List<Image> images;
  private List<String> contentTiers;
  private ParentalControls parentalControls;
  /**
   * Compared with Map.equals, so two maps with the same entries match whatever their order. The
   * List fields match only element for element, in the same order.
   */
  private Map<String, ParentalControls> parentalControlsPerContentTier;
  private String playingStateTitle;
  private String pausedStateTitle;
  private String callToActionTitle;

  public String getStationKey() {
    return stationKey;
  }

  public void setStationKey(final String stationKey) {
    this.stationKey = stationKey;
  }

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

  public ParentalControls getParentalControls() {
    return parentalControls;
  }

  public void setParentalControls(final ParentalControls parentalControls) {
    this.parentalControls = parentalControls;
  }

  public Map<String, ParentalControls> getParentalControlsPerContentTier() {
    return parentalControlsPerContentTier;
  }

  public void setParentalControlsPerContentTier(final Map<String, ParentalControls> parentalControlsPerContentTier) {
    this.parentalControlsPerContentTier = parentalControlsPerContentTier;
  }

  public String getPlayingStateTitle() {
    return playingStateTitle;
  }

  public void setPlayingStateTitle(final String playingStateTitle) {
    this.playingStateTitle = playingStateTitle;
  }

  public String getPausedStateTitle() {
    return pausedStateTitle;
  }

  public void setPausedStateTitle(final String pausedStateTitle) {
    this.pausedStateTitle = pausedStateTitle;
  }

  public String getCallToActionTitle() {
    return callToActionTitle;
  }

  public void setCallToActionTitle(final String callToActionTitle) {
    this.callToActionTitle = callToActionTitle;
  }

  /**
   * Treats two nulls as equal and a null against a non-null as unequal, without ever calling
   * equals on null.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // The instanceof test also rejects null, so equals(null) returns false before any cast.
    if (!(obj instanceof Station)) {
      return false;
    }
    final Station other = (Station) obj;
    // The parent's fields are compared first, and the && chain stops at the first field that
    // differs.
    return super.equals(obj)
        && internalEqualityCheck(getStationKey(), other.getStationKey())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getImage(), other.getImage())
        && internalEqualityCheck(getImages(), other.getImages())
        && internalEqualityCheck(getContentTiers(), other.getContentTiers())
        && internalEqualityCheck(getParentalControls(), other.getParentalControls())
        && internalEqualityCheck(getParentalControlsPerContentTier(), other.getParentalControlsPerContentTier())
        && internalEqualityCheck(getPlayingStateTitle(), other.getPlayingStateTitle())
        && internalEqualityCheck(getPausedStateTitle(), other.getPausedStateTitle())
        && internalEqualityCheck(getCallToActionTitle(), other.getCallToActionTitle());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds the entries left to right as 31 times the running value plus the
    // element hash, starting at 1. Null entries add 0, and the int arithmetic wraps on overflow.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getStationKey(), getTitle(), getImage(), getImages(), getContentTiers(), getParentalControls(), getParentalControlsPerContentTier(), getPlayingStateTitle(), getPausedStateTitle(), getCallToActionTitle());
  }
}
