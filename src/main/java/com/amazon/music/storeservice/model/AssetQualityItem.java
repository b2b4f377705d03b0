/*
 * Pairs a pid with a quality string, with equality, hashing and ordering over pid and then
 * quality. compareField orders each field with nulls first, and compareTo returns the first
 * nonzero field result.
 */
package com.amazon.music.storeservice.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.music.storeservice.model#AssetQualityItem. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class AssetQualityItem implements Comparable<AssetQualityItem> {

  /**
   * Class-name hash mixed into hashCode, so this type's hashes start from a different seed than
   * Artist's or ArtistItem's.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.AssetQualityItem");

  private String pid;
  private String quality;

  public String getPid() {
    return pid;
  }

  public void setPid(final String pid) {
    this.pid = pid;
  }

  public String getQuality() {
    return quality;
  }

  public void setQuality(final String quality) {
    this.quality = quality;
  }

  /**
   * Null-safe: equal if both null or if lhs.equals(rhs).
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Rejects null and any object that is not an AssetQualityItem.
    if (!(obj instanceof AssetQualityItem)) {
      return false;
    }
    final AssetQualityItem other = (AssetQualityItem) obj;
    return true
        && internalEqualityCheck(getPid(), other.getPid())
        && internalEqualityCheck(getQuality(), other.getQuality());
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so equal items have equal hashes.
    return internalHashCodeCompute(classNameHashCode, getPid(), getQuality());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final AssetQualityItem other) {
    // A null argument sorts after this item.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // pid is compared first, so items sort by pid and ties are broken by quality; for example pid
    // "p1" sorts before "p2" whatever the quality.
    if ((result = compareField(getPid(), other.getPid())) != 0) {
      return result;
    }
    if ((result = compareField(getQuality(), other.getQuality())) != 0) {
      return result;
    }
    // Every field equal gives 0.
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // Identity covers both-null as well.
    if (lhs == rhs) {
      return 0;
    }
    // A null field sorts before a non-null one.
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    // The String fields always take this branch, using lexicographic String.compareTo.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Fallback for non-Comparable values: 0 if equal, otherwise ordered by hashCode.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
