/*
 * Holds a related playlist's seven fields as a mutable bean that RelatedPlaylistDeserializer
 * creates empty and fills through its setters, the last three with their own deserializers.
 * equals, hashCode and compareTo walk the same fields in the same order, each read through the
 * getters: asin, playlistId, title and blockRef, then art, relation and eligibility.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

/**
 * A playlist related to a track: its ids, title, block reference, art, relation and play modes.
 * Equality, hash and ordering cover the same fields, in declaration order.
 */
public class RelatedPlaylist implements Comparable<RelatedPlaylist> {

  /**
   * Hash of the class name, put first in every hashCode array so this class's hashes differ from
   * other model classes with the same field values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.RelatedPlaylist");

  private String asin;
  private String playlistId;
  private String title;
  private String blockRef;
  /**
   * The three object-valued fields are compared with their own equals and hashCode, and ordered by
   * their compareTo only if they implement Comparable.
   */
  private Art artOriginal;
  private EntityRelation entityRelation;
  private PlaymodeEligibility playmodeEligibility;

  public String getAsin() {
    return asin;
  }

  public void setAsin(final String asin) {
    this.asin = asin;
  }

  public String getPlaylistId() {
    return playlistId;
  }

  public void setPlaylistId(final String playlistId) {
    this.playlistId = playlistId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getBlockRef() {
    return blockRef;
  }

  public void setBlockRef(final String blockRef) {
    this.blockRef = blockRef;
  }

  public Art getArtOriginal() {
    return artOriginal;
  }

  public void setArtOriginal(final Art artOriginal) {
    this.artOriginal = artOriginal;
  }

  public EntityRelation getEntityRelation() {
    return entityRelation;
  }

  public void setEntityRelation(final EntityRelation entityRelation) {
    this.entityRelation = entityRelation;
  }

  public PlaymodeEligibility getPlaymodeEligibility() {
    return playmodeEligibility;
  }

  public void setPlaymodeEligibility(final PlaymodeEligibility playmodeEligibility) {
    this.playmodeEligibility = playmodeEligibility;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Null-safe equality: true for two nulls, false when only one side is null.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    // Arrays.hashCode starts at 1 and folds each element in as 31 * result + element hash, with 0
    // for null, so field order changes the hash.
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof also rejects null, so equals(null) is false without a separate check.
    if (!(obj instanceof RelatedPlaylist)) {
      return false;
    }
    final RelatedPlaylist other = (RelatedPlaylist) obj;
    return true
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getPlaylistId(), other.getPlaylistId())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getBlockRef(), other.getBlockRef())
        && internalEqualityCheck(getArtOriginal(), other.getArtOriginal())
        && internalEqualityCheck(getEntityRelation(), other.getEntityRelation())
        && internalEqualityCheck(getPlaymodeEligibility(), other.getPlaymodeEligibility());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getAsin(), getPlaylistId(), getTitle(), getBlockRef(), getArtOriginal(), getEntityRelation(), getPlaymodeEligibility());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final RelatedPlaylist obj) {
    // A null argument makes this compare as smaller, whereas null field values order first in
    // compareField.
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    final RelatedPlaylist other = obj;
    int result;
    // Fields break ties in declaration order and the first non-zero result is returned, so two
    // playlists with equal asins are ordered by playlistId.
    if ((result = compareField(getAsin(), other.getAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getPlaylistId(), other.getPlaylistId())) != 0) {
      return result;
    }
    if ((result = compareField(getTitle(), other.getTitle())) != 0) {
      return result;
    }
    if ((result = compareField(getBlockRef(), other.getBlockRef())) != 0) {
      return result;
    }
    if ((result = compareField(getArtOriginal(), other.getArtOriginal())) != 0) {
      return result;
    }
    if ((result = compareField(getEntityRelation(), other.getEntityRelation())) != 0) {
      return result;
    }
    if ((result = compareField(getPlaymodeEligibility(), other.getPlaymodeEligibility())) != 0) {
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
    // Used for values that are not Comparable. Integer.compare avoids the overflow a subtraction
    // of hashes would hit: hashes -2 and 2147483647 give -1.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
