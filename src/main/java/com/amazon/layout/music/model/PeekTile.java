/*
 * Holds the image, title, subtitle and target strings and a Hint for one tile, on top of the state
 * it inherits from Block. Setters fill the fields one at a time, as the deserializer does while
 * reading JSON, and getters return them unchanged, so any field may be null. compareTo, equals and
 * hashCode all walk the same eight fields in the same order, imageTitleTarget first and image
 * last, and then defer to Block. A field added here must be added to all three, in that same
 * order.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class PeekTile
  extends Block
{
  /**
   * Seed mixed into hashCode so that a tile is unlikely to hash like another Block subclass with
   * the same shared state. Arrays.hashCode of this one-element array gives 31 plus the String hash
   * of the class name.
   */
  private static final int classNameHashCode = internalHashCodeCompute(new Object[] { "com.amazon.layout.music.model.PeekTile" });
  /**
   * May hold any Hint subtype, and that subtype's own equals, hashCode and compareTo then take
   * part in this tile's.
   */
  private Hint hint;
  private String image;
  private String imageTitleTarget;
  private String imageTitle;
  private String imageSubtitle1;
  private String imageSubtitle2;
  private String imageTarget1;
  private String imageTarget2;
  
  /**
   * Returns -1 for a null other and 1 for a Block that is not a PeekTile. Between two tiles each
   * field is compared in turn, with a null field sorting before a set one, and the first nonzero
   * result wins. Block decides only when all eight fields tie.
   */
  @Deprecated
  public int compareTo(@Deprecated Block other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    if (!(other instanceof PeekTile)) {
      return 1;
    }
    PeekTile rhs = (PeekTile)other;
    String lhs1 = getImageTitleTarget();
    String rhs1 = rhs.getImageTitleTarget();
    // The reference test only short-cuts the same-object and both-null cases. Two equal but
    // distinct strings still reach compareTo, get 0 and fall through to the next field.
    if (lhs1 != rhs1)
    {
      if (lhs1 == null) {
        return -1;
      }
      if (rhs1 == null) {
        return 1;
      }
      int c = lhs1.compareTo(rhs1);
      if (c != 0) {
        return c;
      }
    }
    String lhs2 = getImageTitle();
    String rhs2 = rhs.getImageTitle();
    if (lhs2 != rhs2)
    {
      if (lhs2 == null) {
        return -1;
      }
      if (rhs2 == null) {
        return 1;
      }
      int c = lhs2.compareTo(rhs2);
      if (c != 0) {
        return c;
      }
    }
    String lhs3 = getImageTarget2();
    String rhs3 = rhs.getImageTarget2();
    if (lhs3 != rhs3)
    {
      if (lhs3 == null) {
        return -1;
      }
      if (rhs3 == null) {
        return 1;
      }
      int c = lhs3.compareTo(rhs3);
      if (c != 0) {
        return c;
      }
    }
    Hint lhs4 = getHint();
    Hint rhs4 = rhs.getHint();
    if (lhs4 != rhs4)
    {
      if (lhs4 == null) {
        return -1;
      }
      if (rhs4 == null) {
        return 1;
      }
      // Dispatches to the hint's own compareTo, so two PlaylistHint values are ordered by
      // PlaylistHint's field order.
      int c = lhs4.compareTo(rhs4);
      if (c != 0) {
        return c;
      }
    }
    String lhs5 = getImageTarget1();
    String rhs5 = rhs.getImageTarget1();
    if (lhs5 != rhs5)
    {
      if (lhs5 == null) {
        return -1;
      }
      if (rhs5 == null) {
        return 1;
      }
      int c = lhs5.compareTo(rhs5);
      if (c != 0) {
        return c;
      }
    }
    String lhs6 = getImageSubtitle1();
    String rhs6 = rhs.getImageSubtitle1();
    if (lhs6 != rhs6)
    {
      if (lhs6 == null) {
        return -1;
      }
      if (rhs6 == null) {
        return 1;
      }
      int c = lhs6.compareTo(rhs6);
      if (c != 0) {
        return c;
      }
    }
    String lhs7 = getImageSubtitle2();
    String rhs7 = rhs.getImageSubtitle2();
    if (lhs7 != rhs7)
    {
      if (lhs7 == null) {
        return -1;
      }
      if (rhs7 == null) {
        return 1;
      }
      int c = lhs7.compareTo(rhs7);
      if (c != 0) {
        return c;
      }
    }
    String lhs8 = getImage();
    String rhs8 = rhs.getImage();
    if (lhs8 != rhs8)
    {
      if (lhs8 == null) {
        return -1;
      }
      if (rhs8 == null) {
        return 1;
      }
      int c = lhs8.compareTo(rhs8);
      if (c != 0) {
        return c;
      }
    }
    return super.compareTo(other);
  }
  
  /**
   * instanceof rejects null and other types before the cast. The Block state is checked first,
   * then each field with the null-tolerant helper.
   */
  public boolean equals(Object other)
  {
    if (!(other instanceof PeekTile)) {
      return false;
    }
    PeekTile that = (PeekTile)other;
    return (super.equals(other))
      && (internalEqualityCheck(getImageTitleTarget(), that.getImageTitleTarget()))
      && (internalEqualityCheck(getImageTitle(), that.getImageTitle()))
      && (internalEqualityCheck(getImageTarget2(), that.getImageTarget2()))
      && (internalEqualityCheck(getHint(), that.getHint()))
      && (internalEqualityCheck(getImageTarget1(), that.getImageTarget1()))
      && (internalEqualityCheck(getImageSubtitle1(), that.getImageSubtitle1()))
      && (internalEqualityCheck(getImageSubtitle2(), that.getImageSubtitle2()))
      && (internalEqualityCheck(getImage(), that.getImage()));
  }
  
  private static int internalHashCodeCompute(Object... o)
  {
    return Arrays.hashCode(o);
  }
  
  public Hint getHint()
  {
    return this.hint;
  }
  
  public String getImage()
  {
    return this.image;
  }
  
  public String getImageSubtitle1()
  {
    return this.imageSubtitle1;
  }
  
  public String getImageSubtitle2()
  {
    return this.imageSubtitle2;
  }
  
  public String getImageTarget1()
  {
    return this.imageTarget1;
  }
  
  public String getImageTarget2()
  {
    return this.imageTarget2;
  }
  
  public String getImageTitle()
  {
    return this.imageTitle;
  }
  
  public String getImageTitleTarget()
  {
    return this.imageTitleTarget;
  }
  
  /**
   * Feeds the Block hash, the class seed and the eight fields to Arrays.hashCode, which folds them
   * as result = 31 * result + element hash and counts null as 0. Because equals checks these same
   * values, equal tiles hash alike.
   */
  public int hashCode()
  {
    return internalHashCodeCompute(new Object[] { Integer.valueOf(super.hashCode()), Integer.valueOf(classNameHashCode), getImageTitleTarget(), getImageTitle(), getImageTarget2(), getHint(), getImageTarget1(), getImageSubtitle1(), getImageSubtitle2(), getImage() });
  }
  
  public void setHint(Hint hint)
  {
    this.hint = hint;
  }
  
  public void setImage(String image)
  {
    this.image = image;
  }
  
  public void setImageSubtitle1(String imageSubtitle1)
  {
    this.imageSubtitle1 = imageSubtitle1;
  }
  
  public void setImageSubtitle2(String imageSubtitle2)
  {
    this.imageSubtitle2 = imageSubtitle2;
  }
  
  public void setImageTarget1(String imageTarget1)
  {
    this.imageTarget1 = imageTarget1;
  }
  
  public void setImageTarget2(String imageTarget2)
  {
    this.imageTarget2 = imageTarget2;
  }
  
  public void setImageTitle(String imageTitle)
  {
    this.imageTitle = imageTitle;
  }
  
  public void setImageTitleTarget(String imageTitleTarget)
  {
    this.imageTitleTarget = imageTitleTarget;
  }
  
  /**
   * True for the same reference or two nulls and false when only lhs is null; otherwise it defers
   * to lhs.equals. So (null, "a") gives false and ("a", "a") gives true.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs)
  {
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
}
