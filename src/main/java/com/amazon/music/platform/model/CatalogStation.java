package com.amazon.music.platform.model;

import java.util.Arrays;
import java.util.List;

/**
 * A station of the catalog: Station's key and title, with its art, content tiers and parental controls.
 * Equality, hash and ordering extend Station's with these fields, in declaration order.
 */
public class CatalogStation extends Station {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.CatalogStation");

  private Art artOriginal;
  private List<String> contentTier;
  private ParentalControls parentalControls;

  public Art getArtOriginal() {
    return artOriginal;
  }

  public void setArtOriginal(final Art artOriginal) {
    this.artOriginal = artOriginal;
  }

  public List<String> getContentTier() {
    return contentTier;
  }

  public void setContentTier(final List<String> contentTier) {
    this.contentTier = contentTier;
  }

  public ParentalControls getParentalControls() {
    return parentalControls;
  }

  public void setParentalControls(final ParentalControls parentalControls) {
    this.parentalControls = parentalControls;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof CatalogStation)) {
      return false;
    }
    final CatalogStation other = (CatalogStation) obj;
    return super.equals(other)
        && internalEqualityCheck(getArtOriginal(), other.getArtOriginal())
        && internalEqualityCheck(getContentTier(), other.getContentTier())
        && internalEqualityCheck(getParentalControls(), other.getParentalControls());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getArtOriginal(), getContentTier(), getParentalControls());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   * Documents of another type order before this one; a full tie falls back to Station's order.
   */
  @Deprecated
  @Override
  public int compareTo(final Document obj) {
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    if (!(obj instanceof CatalogStation)) {
      return 1;
    }
    final CatalogStation other = (CatalogStation) obj;
    int result;
    if ((result = compareField(getArtOriginal(), other.getArtOriginal())) != 0) {
      return result;
    }
    if ((result = compareField(getContentTier(), other.getContentTier())) != 0) {
      return result;
    }
    if ((result = compareField(getParentalControls(), other.getParentalControls())) != 0) {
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
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
