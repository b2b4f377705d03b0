/*
 * Holds a peek block: title and subtitle text, expand and "more" text with their targets, and a
 * single tile Block, on top of what BlockContainer carries. compareTo, equals and hashCode all
 * read the same seven fields and then combine them with the parent's result, so a new field has to
 * be added to all three and to PeekDeserializer. Null fields are allowed everywhere and are
 * handled explicitly by each of these methods.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class Peek extends BlockContainer {
  private String expandText;
  private String expandTextTarget;
  private String moreTarget;
  private String moreText;
  private String subTitle;
  /**
   * Declared as Block, so comparisons, equality and hashing of the tile dispatch to whatever
   * concrete block type it holds.
   */
  private Block tile;
  private String title;
  
  /**
   * Arrays.hashCode of one string gives 31 + that string's hash; it makes the concrete type part
   * of every hashCode result.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.layout.music.model.Peek");
  
  /**
   * True for two nulls or the same reference; otherwise only a non-null lhs gets to decide through
   * equals.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }
  
  private static int internalHashCodeCompute(Object... fields) {
    return Arrays.hashCode(fields);
  }
  
  @Override
  @Deprecated
  public int compareTo(@Deprecated Block o) {
    // A null argument ranks this object first.
    if (o == null) {
      return -1;
    }

    if (o == this) {
      return 0;
    }

    // Any Block that is not a Peek ranks this object after it, before any field is read.
    if (!(o instanceof Peek)) {
      return 1;
    }

    Peek asT = (Peek) o;
    // Fields decide in the order subTitle, tile, title, expandText, expandTextTarget, moreText,
    // moreTarget, and the first difference wins. Null sorts before non-null; identical references,
    // including two nulls, skip straight to the next field. Example: subtitles "x" and "y" give a
    // negative result no matter what the tiles hold.
    if (this.getSubTitle() != asT.getSubTitle()) {
      if (this.getSubTitle() == null) {
        return -1;
      }
      if (asT.getSubTitle() == null) {
        return 1;
      }
      int ret = this.getSubTitle().compareTo(asT.getSubTitle());
      if (ret != 0) {
        return ret;
      }
    }
    if (this.getTile() != asT.getTile()) {
      if (this.getTile() == null) {
        return -1;
      }
      if (asT.getTile() == null) {
        return 1;
      }
      // Dispatches to the tile's own compareTo, so a tile that is itself a Peek is ordered by
      // these same rules.
      int ret = this.getTile().compareTo(asT.getTile());
      if (ret != 0) {
        return ret;
      }
    }
    if (this.getTitle() != asT.getTitle()) {
      if (this.getTitle() == null) {
        return -1;
      }
      if (asT.getTitle() == null) {
        return 1;
      }
      int ret = this.getTitle().compareTo(asT.getTitle());
      if (ret != 0) {
        return ret;
      }
    }
    if (this.getExpandText() != asT.getExpandText()) {
      if (this.getExpandText() == null) {
        return -1;
      }
      if (asT.getExpandText() == null) {
        return 1;
      }
      int ret = this.getExpandText().compareTo(asT.getExpandText());
      if (ret != 0) {
        return ret;
      }
    }
    if (this.getExpandTextTarget() != asT.getExpandTextTarget()) {
      if (this.getExpandTextTarget() == null) {
        return -1;
      }
      if (asT.getExpandTextTarget() == null) {
        return 1;
      }
      int ret = this.getExpandTextTarget().compareTo(asT.getExpandTextTarget());
      if (ret != 0) {
        return ret;
      }
    }
    if (this.getMoreText() != asT.getMoreText()) {
      if (this.getMoreText() == null) {
        return -1;
      }
      if (asT.getMoreText() == null) {
        return 1;
      }
      int ret = this.getMoreText().compareTo(asT.getMoreText());
      if (ret != 0) {
        return ret;
      }
    }
    if (this.getMoreTarget() != asT.getMoreTarget()) {
      if (this.getMoreTarget() == null) {
        return -1;
      }
      if (asT.getMoreTarget() == null) {
        return 1;
      }
      int ret = this.getMoreTarget().compareTo(asT.getMoreTarget());
      if (ret != 0) {
        return ret;
      }
    }
    // Only reached when all seven fields tie.
    return super.compareTo(o);
  }

  @Override
  public boolean equals(Object other) {
    // instanceof lets a subclass instance be compared here as a Peek.
    if (!(other instanceof Peek)) {
      return false;
    }
    Peek that = (Peek) other;
    // Field order matches compareTo and hashCode; super.equals runs first and short-circuits the
    // rest.
    return
      super.equals(other) && 
      internalEqualityCheck(this.getSubTitle(), that.getSubTitle()) &&
      internalEqualityCheck(this.getTile(), that.getTile()) &&
      internalEqualityCheck(this.getTitle(), that.getTitle()) &&
      internalEqualityCheck(this.getExpandText(), that.getExpandText()) &&
      internalEqualityCheck(this.getExpandTextTarget(), that.getExpandTextTarget()) &&
      internalEqualityCheck(this.getMoreText(), that.getMoreText()) &&
      internalEqualityCheck(this.getMoreTarget(), that.getMoreTarget());

  }
  
  public String getExpandText() {
    return expandText;
  }
  
  public String getExpandTextTarget() {
    return expandTextTarget;
  }
  
  public String getMoreTarget() {
    return moreTarget;
  }
  
  public String getMoreText() {
    return moreText;
  }
  
  public String getSubTitle() {
    return subTitle;
  }
  
  public Block getTile() {
    return tile;
  }
  
  public String getTitle() {
    return title;
  }
  
  @Override
  public int hashCode() {
    // Each value is folded as 31 * result + hash with null counting 0; the order of entries
    // matters, so the same values in a different order give a different hash.
    return internalHashCodeCompute(
      super.hashCode(),
      classNameHashCode,
      this.getSubTitle(),
      this.getTile(),
      this.getTitle(),
      this.getExpandText(),
      this.getExpandTextTarget(),
      this.getMoreText(),
      this.getMoreTarget());
  }
  
  public void setExpandText(String expandText) {
    this.expandText = expandText;
  }
  
  public void setExpandTextTarget(String expandTextTarget) {
    this.expandTextTarget = expandTextTarget;
  }
  
  public void setMoreTarget(String moreTarget) {
    this.moreTarget = moreTarget;
  }
  
  public void setMoreText(String moreText) {
    this.moreText = moreText;
  }
  
  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }
  
  public void setTile(Block tile) {
    this.tile = tile;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }
}
