/*
 * Mutable model that adds title, browseId, a selected flag and a list of Entity to MusicEntity,
 * with equals and hashCode extending the superclass's over these four fields in declaration order.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#MoodsAndActivities. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class MoodsAndActivities extends MusicEntity {

  /**
   * 31 plus the String hash of the class name, fed first into hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.MoodsAndActivities");

  private String title;
  private String browseId;
  /**
   * A Boolean wrapper, so null means unset. Unboxing isSelected() in a condition throws
   * NullPointerException while it is null.
   */
  private Boolean selected;
  private List<Entity> entities;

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

  public List<Entity> getEntities() {
    return entities;
  }

  public void setEntities(final List<Entity> entities) {
    // Stores the caller's list itself, not a copy. Later changes to that list alter what equals
    // and hashCode see.
    this.entities = entities;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // True for two nulls or the same reference, false for null against a value, otherwise decided
    // by equals.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof MoodsAndActivities)) {
      return false;
    }
    final MoodsAndActivities other = (MoodsAndActivities) obj;
    return super.equals(obj)
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getBrowseId(), other.getBrowseId())
        && internalEqualityCheck(isSelected(), other.isSelected())
        && internalEqualityCheck(getEntities(), other.getEntities());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getTitle(), getBrowseId(), isSelected(), getEntities());
  }
}
