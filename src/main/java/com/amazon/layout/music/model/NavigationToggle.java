/*
 * Holds a toggle block's title, image, subtitle and hint on top of what BlockContainer carries,
 * with value-based equals and hashCode and an ordering that compares these fields in turn before
 * deferring to the parent. A field added here must also go into compareTo, equals, hashCode and
 * NavigationToggleDeserializer to keep them consistent.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class NavigationToggle extends BlockContainer {
  private Hint hint;
  private String image;
  private String subTitle;
  private String title;
  
  /**
   * Equals 31 plus the string's hash, since Arrays.hashCode of a one-element array is 31 * 1 +
   * element hash; folding it into hashCode mixes the concrete type into the result.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.layout.music.model.NavigationToggle");
  
  /**
   * Null-safe: true when both are null or the same reference, otherwise defers to lhs.equals.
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

    if (!(o instanceof NavigationToggle)) {
      return 1;
    }

    NavigationToggle asT = (NavigationToggle) o;
    // Fields are compared in the order title, image, subTitle, hint; a null field sorts before a
    // non-null one, and the reference test lets two nulls or the same instance pass without
    // calling compareTo. Example: titles "a" and "b" return a negative value here without reading
    // later fields.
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
    if (this.getImage() != asT.getImage()) {
      if (this.getImage() == null) {
        return -1;
      }
      if (asT.getImage() == null) {
        return 1;
      }
      int ret = this.getImage().compareTo(asT.getImage());
      if (ret != 0) {
        return ret;
      }
    }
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
    if (this.getHint() != asT.getHint()) {
      if (this.getHint() == null) {
        return -1;
      }
      if (asT.getHint() == null) {
        return 1;
      }
      int ret = this.getHint().compareTo(asT.getHint());
      if (ret != 0) {
        return ret;
      }
    }
    // Reached only when all four fields tie, so the parent's ordering decides.
    return super.compareTo(o);
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof NavigationToggle)) {
      return false;
    }
    NavigationToggle that = (NavigationToggle) other;
    // super.equals is checked first, so differing inherited state fails before any field here is
    // compared.
    return
      super.equals(other) && 
      internalEqualityCheck(this.getTitle(), that.getTitle()) &&
      internalEqualityCheck(this.getImage(), that.getImage()) &&
      internalEqualityCheck(this.getSubTitle(), that.getSubTitle()) &&
      internalEqualityCheck(this.getHint(), that.getHint());

  }
  
  public Hint getHint() {
    return hint;
  }
  
  public String getImage() {
    return image;
  }
  
  public String getSubTitle() {
    return subTitle;
  }
  
  public String getTitle() {
    return title;
  }
  
  @Override
  public int hashCode() {
    // Arrays.hashCode folds each entry as 31 * result + hash with null counting 0, so two objects
    // equal under equals get equal hashes.
    return internalHashCodeCompute(
      super.hashCode(),
      classNameHashCode,
      this.getTitle(),
      this.getImage(),
      this.getSubTitle(),
      this.getHint());
  }
  
  public void setHint(Hint hint) {
    this.hint = hint;
  }
  
  public void setImage(String image) {
    this.image = image;
  }
  
  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }
}
