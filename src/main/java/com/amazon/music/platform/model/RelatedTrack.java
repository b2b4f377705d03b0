/*
 * Holds a track's asin and its list of TrackArtist values as a mutable bean. equals, hashCode and
 * compareTo look at asin first and then the artist list, read through the getters.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;
import java.util.List;

/**
 * A track related to another entity, by asin, with its artists.
 * Equality, hash and ordering cover the same fields, in declaration order.
 */
public class RelatedTrack implements Comparable<RelatedTrack> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.RelatedTrack");

  private String asin;
  /**
   * Stored and returned as the same list object, so changing the list's contents later changes
   * equality and hash, including for a RelatedTrack already held in a hash set.
   */
  private List<TrackArtist> artist;

  public String getAsin() {
    return asin;
  }

  public void setAsin(final String asin) {
    this.asin = asin;
  }

  public List<TrackArtist> getArtist() {
    return artist;
  }

  public void setArtist(final List<TrackArtist> artist) {
    this.artist = artist;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof RelatedTrack)) {
      return false;
    }
    final RelatedTrack other = (RelatedTrack) obj;
    return true
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getArtist(), other.getArtist());
  }

  @Override
  public int hashCode() {
    // The list contributes its own hashCode, which for a java.util.List depends on its elements
    // and their order.
    return internalHashCodeCompute(classNameHashCode, getAsin(), getArtist());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final RelatedTrack obj) {
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    final RelatedTrack other = obj;
    int result;
    if ((result = compareField(getAsin(), other.getAsin())) != 0) {
      return result;
    }
    // Reached only when the asins tie. A List is compared through compareTo if its implementation
    // is Comparable; otherwise compareField falls back to equals and then to the lists' hash
    // codes.
    if ((result = compareField(getArtist(), other.getArtist())) != 0) {
      return result;
    }
    return 0;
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
