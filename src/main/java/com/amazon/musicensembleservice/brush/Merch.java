/*
 * Mutable model that adds title, image and artistAsin to CatalogEntity, with equals and hashCode
 * that extend the superclass's over these three fields.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#Merch. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Merch extends CatalogEntity {

  /**
   * Arrays.hashCode of a one-element array, that is 31 plus the class name's String hash. It leads
   * hashCode so that equal field values in a different model tend to hash apart.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Merch");

  private String title;
  private Image image;
  private String artistAsin;

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public Image getImage() {
    return image;
  }

  public void setImage(final Image image) {
    this.image = image;
  }

  public String getArtistAsin() {
    return artistAsin;
  }

  public void setArtistAsin(final String artistAsin) {
    this.artistAsin = artistAsin;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Two nulls match through ==, a null against a value does not, and otherwise the left side's
    // equals decides.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Merch)) {
      return false;
    }
    final Merch other = (Merch) obj;
    // instanceof has already rejected null. Superclass fields are compared first, and the && chain
    // stops at the first mismatch.
    return super.equals(obj)
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getImage(), other.getImage())
        && internalEqualityCheck(getArtistAsin(), other.getArtistAsin());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getTitle(), getImage(), getArtistAsin());
  }
}
