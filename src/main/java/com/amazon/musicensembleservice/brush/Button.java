/*
 * Mutable model adding a title, a target and a list of images to the state inherited from Entity;
 * equality and hashing defer to Entity first, then check these three fields.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#Button. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Button extends Entity {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Button");

  private String title;
  private String target;
  private List<Image> images;

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getTarget() {
    return target;
  }

  public void setTarget(final String target) {
    this.target = target;
  }

  public List<Image> getImages() {
    return images;
  }

  /**
   * Keeps the given list reference, so later edits to that list change this button's equality and
   * hash.
   */
  public void setImages(final List<Image> images) {
    this.images = images;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Button)) {
      return false;
    }
    final Button other = (Button) obj;
    // Entity's checks run first and short-circuit; images compare as lists, element by element in
    // order, through Image's equals.
    return super.equals(obj)
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getTarget(), other.getTarget())
        && internalEqualityCheck(getImages(), other.getImages());
  }

  @Override
  public int hashCode() {
    // Folds Entity's hash in second, after this class's name constant, so inherited fields affect
    // the result too.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getTitle(), getTarget(), getImages());
  }
}
