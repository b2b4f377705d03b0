/*
 * Holds a playback id, a quality name and a rank, filled in by AssetQualityDeserializer, and gives
 * them value semantics. equals, hashCode and compareTo walk playbackId, quality and rank in that
 * order through the private helpers, so the three agree on when two instances are the same.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

/**
 * One playable quality of a video asset: its playback id, quality name and rank.
 * Equality, hash and ordering cover the same fields, in declaration order.
 */
public class AssetQuality implements Comparable<AssetQuality> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.AssetQuality");

  private String playbackId;
  private String quality;
  /**
   * Boxed, so it can be unset; null orders before any number.
   */
  private Integer rank;

  public String getPlaybackId() {
    return playbackId;
  }

  public void setPlaybackId(final String playbackId) {
    this.playbackId = playbackId;
  }

  public String getQuality() {
    return quality;
  }

  public void setQuality(final String quality) {
    this.quality = quality;
  }

  public Integer getRank() {
    return rank;
  }

  public void setRank(final Integer rank) {
    this.rank = rank;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof AssetQuality)) {
      return false;
    }
    final AssetQuality other = (AssetQuality) obj;
    return true
        && internalEqualityCheck(getPlaybackId(), other.getPlaybackId())
        && internalEqualityCheck(getQuality(), other.getQuality())
        && internalEqualityCheck(getRank(), other.getRank());
  }

  @Override
  public int hashCode() {
    // No superclass hash is mixed in, since Object's identity hash would make equal instances hash
    // differently.
    return internalHashCodeCompute(classNameHashCode, getPlaybackId(), getQuality(), getRank());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final AssetQuality obj) {
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    final AssetQuality other = obj;
    int result;
    // Example: with equal playback ids, quality "HD" against "SD" gives a negative result, so this
    // orders first.
    if ((result = compareField(getPlaybackId(), other.getPlaybackId())) != 0) {
      return result;
    }
    if ((result = compareField(getQuality(), other.getQuality())) != 0) {
      return result;
    }
    // Integer.compareTo is numeric, so rank 2 orders before rank 10.
    if ((result = compareField(getRank(), other.getRank())) != 0) {
      return result;
    }
    // A full tie returns 0, matching equals on the same fields.
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // The same reference, including two nulls, ties before any null check.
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
