package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#Station. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Station extends MusicEntity {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Station");

  private String stationKey;
  private String title;
  private List<Image> images;
  private List<String> contentTiers;
  private ParentalControls parentalControls;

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

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Station)) {
      return false;
    }
    final Station other = (Station) obj;
    return super.equals(obj)
        && internalEqualityCheck(getStationKey(), other.getStationKey())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getImages(), other.getImages())
        && internalEqualityCheck(getContentTiers(), other.getContentTiers())
        && internalEqualityCheck(getParentalControls(), other.getParentalControls());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getStationKey(), getTitle(), getImages(), getContentTiers(), getParentalControls());
  }
}
