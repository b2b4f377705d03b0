package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#Filter. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Filter {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Filter");

  private String title;
  private String browseId;
  private Boolean isSelected;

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

  public Boolean isIsSelected() {
    return isSelected;
  }

  public void setIsSelected(final Boolean isSelected) {
    this.isSelected = isSelected;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Filter)) {
      return false;
    }
    final Filter other = (Filter) obj;
    return true
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getBrowseId(), other.getBrowseId())
        && internalEqualityCheck(isIsSelected(), other.isIsSelected());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getTitle(), getBrowseId(), isIsSelected());
  }
}
