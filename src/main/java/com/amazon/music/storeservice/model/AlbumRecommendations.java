/*
 * Holds an album recommendation widget: content info and a list of recommended albums, on top of
 * the title, type and paging fields from BaseRecommendations. Equality and hashing combine this
 * class's two fields with the superclass result. Ordering compares the two local fields first and
 * defers to BaseRecommendations.compareTo only when both are equal.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.ContentInfo;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.music.storeservice.model#AlbumRecommendations. Equality, hash and ordering cover the same fields, in declaration order, then the superclass's.
 */
public class AlbumRecommendations extends BaseRecommendations {

  /**
   * Arrays.hashCode of a one-element array holding the class name, mixed into hashCode so the
   * class name is part of every hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.AlbumRecommendations");

  private ContentInfo contentInfo;
  private List<RecommendedAlbumItem> albums;

  public ContentInfo getContentInfo() {
    return contentInfo;
  }

  public void setContentInfo(final ContentInfo contentInfo) {
    this.contentInfo = contentInfo;
  }

  public List<RecommendedAlbumItem> getAlbums() {
    return albums;
  }

  public void setAlbums(final List<RecommendedAlbumItem> albums) {
    this.albums = albums;
  }

  /**
   * Null-safe equality: two nulls are equal, and a null never equals a non-null.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof AlbumRecommendations)) {
      return false;
    }
    final AlbumRecommendations other = (AlbumRecommendations) obj;
    // super.equals checks the five base fields first, so a mismatch there stops the chain before
    // contentInfo or albums is read.
    return true
        && super.equals(obj)
        && internalEqualityCheck(getContentInfo(), other.getContentInfo())
        && internalEqualityCheck(getAlbums(), other.getAlbums());
  }

  @Override
  public int hashCode() {
    // Hashes the class-name hash, the base hash and both fields together, so a change to any base
    // or local field changes the input array.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getContentInfo(), getAlbums());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash. Objects of different subtypes order by class name.
   */
  @Override
  public int compareTo(final BaseRecommendations other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    // Another BaseRecommendations subtype is ordered by fully qualified class name alone, without
    // comparing any fields.
    if (!(other instanceof AlbumRecommendations)) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    final AlbumRecommendations that = (AlbumRecommendations) other;
    int result;
    if ((result = compareField(getContentInfo(), that.getContentInfo())) != 0) {
      return result;
    }
    // An ArrayList is not Comparable, so two unequal lists order by hashCode; hashes 5 and 9, for
    // example, give a negative result.
    if ((result = compareField(getAlbums(), that.getAlbums())) != 0) {
      return result;
    }
    // Reached only when both local fields compare equal; the base fields then decide the order.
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
    // Only non-Comparable values reach this line; unequal values that share a hash compare as 0.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
