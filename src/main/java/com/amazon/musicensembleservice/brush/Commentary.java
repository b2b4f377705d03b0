/*
 * Mutable model with a title and display text on top of MusicEntity's state; equals and hashCode
 * add these two fields after MusicEntity's own comparison and hash.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#Commentary. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Commentary extends MusicEntity {

  /**
   * Arrays.hashCode of the class name alone, giving 31 plus the string's hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Commentary");

  private String title;
  private String displayText;

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getDisplayText() {
    return displayText;
  }

  public void setDisplayText(final String displayText) {
    this.displayText = displayText;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Commentary)) {
      return false;
    }
    final Commentary other = (Commentary) obj;
    // MusicEntity's check runs first and short-circuits; a null title matches only another null
    // title.
    return super.equals(obj)
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getDisplayText(), other.getDisplayText());
  }

  @Override
  public int hashCode() {
    // Hashes the class constant, the inherited hash, title and displayText in that order, with a
    // null field counting as 0.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getTitle(), getDisplayText());
  }
}
