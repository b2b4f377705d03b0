package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#Artist. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Artist extends MusicEntity {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Artist");

  private String name;
  private Image image;

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public Image getImage() {
    return image;
  }

  public void setImage(final Image image) {
    this.image = image;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Artist)) {
      return false;
    }
    final Artist other = (Artist) obj;
    return super.equals(obj)
        && internalEqualityCheck(getName(), other.getName())
        && internalEqualityCheck(getImage(), other.getImage());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getName(), getImage());
  }
}
