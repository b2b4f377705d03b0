/*
 * A mutable genre record that adds seven fields to MusicEntity and defines value equality and
 * hashing over them, each folding in the superclass result first. Setters keep the references they
 * are given, so the image and contentTiers list stay shared with the caller. equals and hashCode
 * read the fields through the getters in the same order. Adding a field means updating both of
 * them.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#Genre. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Genre extends MusicEntity {

  /**
   * Arrays.hashCode of a one-element array is 31 plus that element's hash. This seed keeps a
   * Genre's hash apart from another model's hash that has identical field values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Genre");

  private String id;
  private String title;
  private String browseId;
  private Boolean selected;
  private String stationKey;
  private Image image;
  private List<String> contentTiers;

  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getBrowseId() {
    return browseId;
  }

  public void setBrowseId(final String browseId) {
    this.browseId = browseId;
  }

  public Boolean isSelected() {
    return selected;
  }

  public void setSelected(final Boolean selected) {
    this.selected = selected;
  }

  public String getStationKey() {
    return stationKey;
  }

  public void setStationKey(final String stationKey) {
    this.stationKey = stationKey;
  }

  public Image getImage() {
    return image;
  }

  public void setImage(final Image image) {
    this.image = image;
  }

  public List<String> getContentTiers() {
    return contentTiers;
  }

  public void setContentTiers(final List<String> contentTiers) {
    this.contentTiers = contentTiers;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Two nulls match because they are the same reference, and a null never matches a non-null.
    // Lists such as contentTiers compare element by element through List.equals.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Genre)) {
      return false;
    }
    final Genre other = (Genre) obj;
    // The superclass check runs first, so any difference in inherited fields returns false before
    // the genre fields are read.
    return super.equals(obj)
        && internalEqualityCheck(getId(), other.getId())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getBrowseId(), other.getBrowseId())
        && internalEqualityCheck(isSelected(), other.isSelected())
        && internalEqualityCheck(getStationKey(), other.getStationKey())
        && internalEqualityCheck(getImage(), other.getImage())
        && internalEqualityCheck(getContentTiers(), other.getContentTiers());
  }

  @Override
  public int hashCode() {
    // The seed and super.hashCode() are hashed together with the seven fields. Objects that are
    // equal under equals therefore hash alike, as long as the superclass keeps the same rule.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getId(), getTitle(), getBrowseId(), isSelected(), getStationKey(), getImage(), getContentTiers());
  }
}
