/*
 * Extends BaseRecommendations with a content-info value and a list of recommended playlists.
 * equals applies the superclass's check and then the two local fields. hashCode mixes the
 * superclass hash with those fields. compareTo orders by the local fields first and hands ties to
 * the superclass, separating other subtypes by class name.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.ContentInfo;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.music.storeservice.model#PlaylistRecommendations. Equality, hash and ordering cover the same fields, in declaration order, then the superclass's.
 */
public class PlaylistRecommendations extends BaseRecommendations {

  /**
   * Seed placed ahead of super.hashCode() in the hashed array.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.PlaylistRecommendations");

  private ContentInfo contentInfo;
  private List<RecommendedPlaylistItem> playlists;

  public ContentInfo getContentInfo() {
    return contentInfo;
  }

  public void setContentInfo(final ContentInfo contentInfo) {
    this.contentInfo = contentInfo;
  }

  public List<RecommendedPlaylistItem> getPlaylists() {
    return playlists;
  }

  public void setPlaylists(final List<RecommendedPlaylistItem> playlists) {
    this.playlists = playlists;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Checked before the cast, so a null or another type returns false without calling
    // super.equals.
    if (!(obj instanceof PlaylistRecommendations)) {
      return false;
    }
    final PlaylistRecommendations other = (PlaylistRecommendations) obj;
    return true
        && super.equals(obj)
        && internalEqualityCheck(getContentInfo(), other.getContentInfo())
        && internalEqualityCheck(getPlaylists(), other.getPlaylists());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds the values left to right. With seed s, superclass hash b, content info
    // c and playlists l, the result is (((31+s)*31+b)*31+h(c))*31+h(l), wrapping on overflow.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getContentInfo(), getPlaylists());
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
    // For another subtype the result is the String order of the fully qualified class names, so
    // every object of one subtype sorts on the same side of every object of the other.
    if (!(other instanceof PlaylistRecommendations)) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    final PlaylistRecommendations that = (PlaylistRecommendations) other;
    int result;
    // contentInfo uses its own compareTo if ContentInfo is Comparable, and otherwise falls back to
    // equals and hash order.
    if ((result = compareField(getContentInfo(), that.getContentInfo())) != 0) {
      return result;
    }
    if ((result = compareField(getPlaylists(), that.getPlaylists())) != 0) {
      return result;
    }
    // Reached only when both local fields compare as 0. The superclass's compareTo then decides.
    return super.compareTo(other);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // Same rule as the other models: identical or both null give 0, a null side orders first,
    // Comparable uses compareTo, and anything else uses equals and then hashCode.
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
