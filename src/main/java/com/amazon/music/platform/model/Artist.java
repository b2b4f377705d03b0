/*
 * Holds an artist's id, name and seven art sizes as mutable fields and gives them value semantics
 * on top of Document's. equals, hashCode and compareTo walk the same fields in the same order,
 * each also using Document's own method, and share the private helpers below. Since hashCode reads
 * mutable fields, changing one moves an Artist already stored in a hash-based collection to
 * another bucket.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

/**
 * Base of the artist documents: the artist's identity, name and art.
 * Equality, hash and ordering extend Document's with these fields, in declaration order.
 */
public class Artist extends Document {

  /**
   * Arrays.hashCode of the class-name string alone, computed once and mixed into every hash of
   * this class.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.Artist");

  private String asin;
  private String name;
  /**
   * Each art size may be null and may hold any Art subtype; comparisons go through that subtype's
   * methods.
   */
  private Art artExtraLarge;
  private Art artFull;
  private Art artLarge;
  private Art artMedium;
  private Art artOriginal;
  private Art artSmall;
  private Art artTiny;

  public String getAsin() {
    return asin;
  }

  public void setAsin(final String asin) {
    this.asin = asin;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public Art getArtExtraLarge() {
    return artExtraLarge;
  }

  public void setArtExtraLarge(final Art artExtraLarge) {
    this.artExtraLarge = artExtraLarge;
  }

  public Art getArtFull() {
    return artFull;
  }

  public void setArtFull(final Art artFull) {
    this.artFull = artFull;
  }

  public Art getArtLarge() {
    return artLarge;
  }

  public void setArtLarge(final Art artLarge) {
    this.artLarge = artLarge;
  }

  public Art getArtMedium() {
    return artMedium;
  }

  public void setArtMedium(final Art artMedium) {
    this.artMedium = artMedium;
  }

  public Art getArtOriginal() {
    return artOriginal;
  }

  public void setArtOriginal(final Art artOriginal) {
    this.artOriginal = artOriginal;
  }

  public Art getArtSmall() {
    return artSmall;
  }

  public void setArtSmall(final Art artSmall) {
    this.artSmall = artSmall;
  }

  public Art getArtTiny() {
    return artTiny;
  }

  public void setArtTiny(final Art artTiny) {
    this.artTiny = artTiny;
  }

  /**
   * Two nulls are equal, a null and a non-null are not, and otherwise lhs.equals decides.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  /**
   * Arrays.hashCode folds the values with factor 31 and counts a null as 0.
   */
  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Artist)) {
      return false;
    }
    final Artist other = (Artist) obj;
    // Stops at the first unequal field, with Document's check first.
    return super.equals(other)
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getName(), other.getName())
        && internalEqualityCheck(getArtExtraLarge(), other.getArtExtraLarge())
        && internalEqualityCheck(getArtFull(), other.getArtFull())
        && internalEqualityCheck(getArtLarge(), other.getArtLarge())
        && internalEqualityCheck(getArtMedium(), other.getArtMedium())
        && internalEqualityCheck(getArtOriginal(), other.getArtOriginal())
        && internalEqualityCheck(getArtSmall(), other.getArtSmall())
        && internalEqualityCheck(getArtTiny(), other.getArtTiny());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getAsin(), getName(), getArtExtraLarge(), getArtFull(), getArtLarge(), getArtMedium(), getArtOriginal(), getArtSmall(), getArtTiny());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   * Documents of another type order before this one; a full tie falls back to Document's order.
   */
  @Deprecated
  @Override
  public int compareTo(final Document obj) {
    // Returning -1 puts this before a null argument.
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    // Any Document that is not an Artist orders before this one.
    if (!(obj instanceof Artist)) {
      return 1;
    }
    final Artist other = (Artist) obj;
    int result;
    // Example: asin "A1" against "A2" gives a negative result here, and the later fields are never
    // read.
    if ((result = compareField(getAsin(), other.getAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getName(), other.getName())) != 0) {
      return result;
    }
    // Art is Comparable, so compareField uses Art.compareTo; for ArtURL values that orders by
    // artUrl.
    if ((result = compareField(getArtExtraLarge(), other.getArtExtraLarge())) != 0) {
      return result;
    }
    if ((result = compareField(getArtFull(), other.getArtFull())) != 0) {
      return result;
    }
    if ((result = compareField(getArtLarge(), other.getArtLarge())) != 0) {
      return result;
    }
    if ((result = compareField(getArtMedium(), other.getArtMedium())) != 0) {
      return result;
    }
    if ((result = compareField(getArtOriginal(), other.getArtOriginal())) != 0) {
      return result;
    }
    if ((result = compareField(getArtSmall(), other.getArtSmall())) != 0) {
      return result;
    }
    if ((result = compareField(getArtTiny(), other.getArtTiny())) != 0) {
      return result;
    }
    return super.compareTo(other);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    // Both arguments come from the same getter, so they share a type and the raw compareTo call
    // gets a matching argument.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // For values that are not Comparable, equal ones give 0 and others order by hash, so two
    // unequal values with the same hash tie.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
