/*
 * Holds one recommended track as a mutable bean with all fields nullable, filled through setters
 * and read back through getters. equals compares every field pairwise through
 * internalEqualityCheck, and hashCode folds a class-name constant together with every field
 * through Arrays.hashCode. compareTo walks the fields through compareField and returns the first
 * non-zero result. All three read the fields in the same sequence, so a maintainer who adds a
 * field has to add it to each of them at the same position.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.ParentalControls;
import com.amazon.musicensembleservice.PlaymodeEligibility;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.music.storeservice.model#RecommendedTrackItem. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class RecommendedTrackItem implements Comparable<RecommendedTrackItem> {

  /**
   * Computed once as Arrays.hashCode of a one-element array, which is 31 + the name string's
   * hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.RecommendedTrackItem");

  private String asin;
  private String title;
  private String albumArtImageUrl;
  private String albumAsin;
  private String albumName;
  private String artistAsin;
  private String artistName;
  /**
   * The setter keeps the caller's list itself. List equality is element by element and depends on
   * order, so ["a","b"] and ["b","a"] are not equal.
   */
  private List<String> contentEncoding;
  /**
   * Integer is Comparable, so durations order numerically: 180 against 240 gives a negative
   * result.
   */
  private Integer durationSeconds;
  private Justification justification;
  private ParentalControls parentalControls;
  private PlaymodeEligibility playmodeEligibility;
  /**
   * Boxed flags: null means unset and is treated as different from false in equals, hashCode and
   * ordering.
   */
  private Boolean isPrime;
  private Boolean isMusicSubscription;
  private Boolean isFree;
  private Boolean isFreeOnDemandPlayable;
  private Boolean isSonicRush;
  private Boolean isSonicRushOnDemandPlayable;

  public String getAsin() {
    return asin;
  }

  public void setAsin(final String asin) {
    this.asin = asin;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getAlbumArtImageUrl() {
    return albumArtImageUrl;
  }

  public void setAlbumArtImageUrl(final String albumArtImageUrl) {
    this.albumArtImageUrl = albumArtImageUrl;
  }

  public String getAlbumAsin() {
    return albumAsin;
  }

  public void setAlbumAsin(final String albumAsin) {
    this.albumAsin = albumAsin;
  }

  public String getAlbumName() {
    return albumName;
  }

  public void setAlbumName(final String albumName) {
    this.albumName = albumName;
  }

  public String getArtistAsin() {
    return artistAsin;
  }

  public void setArtistAsin(final String artistAsin) {
    this.artistAsin = artistAsin;
  }

  public String getArtistName() {
    return artistName;
  }

  public void setArtistName(final String artistName) {
    this.artistName = artistName;
  }

  public List<String> getContentEncoding() {
    return contentEncoding;
  }

  public void setContentEncoding(final List<String> contentEncoding) {
    this.contentEncoding = contentEncoding;
  }

  public Integer getDurationSeconds() {
    return durationSeconds;
  }

  public void setDurationSeconds(final Integer durationSeconds) {
    this.durationSeconds = durationSeconds;
  }

  public Justification getJustification() {
    return justification;
  }

  public void setJustification(final Justification justification) {
    this.justification = justification;
  }

  public ParentalControls getParentalControls() {
    return parentalControls;
  }

  public void setParentalControls(final ParentalControls parentalControls) {
    this.parentalControls = parentalControls;
  }

  public PlaymodeEligibility getPlaymodeEligibility() {
    return playmodeEligibility;
  }

  public void setPlaymodeEligibility(final PlaymodeEligibility playmodeEligibility) {
    this.playmodeEligibility = playmodeEligibility;
  }

  public Boolean isIsPrime() {
    return isPrime;
  }

  public void setIsPrime(final Boolean isPrime) {
    this.isPrime = isPrime;
  }

  public Boolean isIsMusicSubscription() {
    return isMusicSubscription;
  }

  public void setIsMusicSubscription(final Boolean isMusicSubscription) {
    this.isMusicSubscription = isMusicSubscription;
  }

  public Boolean isIsFree() {
    return isFree;
  }

  public void setIsFree(final Boolean isFree) {
    this.isFree = isFree;
  }

  public Boolean isIsFreeOnDemandPlayable() {
    return isFreeOnDemandPlayable;
  }

  public void setIsFreeOnDemandPlayable(final Boolean isFreeOnDemandPlayable) {
    this.isFreeOnDemandPlayable = isFreeOnDemandPlayable;
  }

  public Boolean isIsSonicRush() {
    return isSonicRush;
  }

  public void setIsSonicRush(final Boolean isSonicRush) {
    this.isSonicRush = isSonicRush;
  }

  public Boolean isIsSonicRushOnDemandPlayable() {
    return isSonicRushOnDemandPlayable;
  }

  public void setIsSonicRushOnDemandPlayable(final Boolean isSonicRushOnDemandPlayable) {
    this.isSonicRushOnDemandPlayable = isSonicRushOnDemandPlayable;
  }

  /**
   * True for the same reference, including both null, or when a non-null lhs equals rhs; a null
   * lhs with a non-null rhs gives false.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  /**
   * Folds each element as 31*h + hash, starting from 1, with null counting as 0, so both the order
   * and the values of the fields affect the result.
   */
  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof rejects null and any unrelated type, so equals(null) returns false.
    if (!(obj instanceof RecommendedTrackItem)) {
      return false;
    }
    final RecommendedTrackItem other = (RecommendedTrackItem) obj;
    // The leading true lets each field line start with &&. The chain stops at the first field that
    // differs and lists fields in the same order as hashCode.
    return true
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getAlbumArtImageUrl(), other.getAlbumArtImageUrl())
        && internalEqualityCheck(getAlbumAsin(), other.getAlbumAsin())
        && internalEqualityCheck(getAlbumName(), other.getAlbumName())
        && internalEqualityCheck(getArtistAsin(), other.getArtistAsin())
        && internalEqualityCheck(getArtistName(), other.getArtistName())
        && internalEqualityCheck(getContentEncoding(), other.getContentEncoding())
        && internalEqualityCheck(getDurationSeconds(), other.getDurationSeconds())
        && internalEqualityCheck(getJustification(), other.getJustification())
        && internalEqualityCheck(getParentalControls(), other.getParentalControls())
        && internalEqualityCheck(getPlaymodeEligibility(), other.getPlaymodeEligibility())
        && internalEqualityCheck(isIsPrime(), other.isIsPrime())
        && internalEqualityCheck(isIsMusicSubscription(), other.isIsMusicSubscription())
        && internalEqualityCheck(isIsFree(), other.isIsFree())
        && internalEqualityCheck(isIsFreeOnDemandPlayable(), other.isIsFreeOnDemandPlayable())
        && internalEqualityCheck(isIsSonicRush(), other.isIsSonicRush())
        && internalEqualityCheck(isIsSonicRushOnDemandPlayable(), other.isIsSonicRushOnDemandPlayable());
  }

  @Override
  public int hashCode() {
    // The class constant comes first and the fields follow in the order used by equals, so equal
    // items give equal hashes.
    return internalHashCodeCompute(classNameHashCode, getAsin(), getTitle(), getAlbumArtImageUrl(), getAlbumAsin(), getAlbumName(), getArtistAsin(), getArtistName(), getContentEncoding(), getDurationSeconds(), getJustification(), getParentalControls(), getPlaymodeEligibility(), isIsPrime(), isIsMusicSubscription(), isIsFree(), isIsFreeOnDemandPlayable(), isIsSonicRush(), isIsSonicRushOnDemandPlayable());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final RecommendedTrackItem other) {
    // A null argument gives -1, which puts this item before null.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // Stops at the first field that differs. For example, items with equal asin and title are
    // ordered by albumArtImageUrl next.
    if ((result = compareField(getAsin(), other.getAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getTitle(), other.getTitle())) != 0) {
      return result;
    }
    if ((result = compareField(getAlbumArtImageUrl(), other.getAlbumArtImageUrl())) != 0) {
      return result;
    }
    if ((result = compareField(getAlbumAsin(), other.getAlbumAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getAlbumName(), other.getAlbumName())) != 0) {
      return result;
    }
    if ((result = compareField(getArtistAsin(), other.getArtistAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getArtistName(), other.getArtistName())) != 0) {
      return result;
    }
    // Standard List implementations are not Comparable, so this field goes to compareField's
    // equals-then-hashCode branch.
    if ((result = compareField(getContentEncoding(), other.getContentEncoding())) != 0) {
      return result;
    }
    // A missing duration (null) sorts before any number.
    if ((result = compareField(getDurationSeconds(), other.getDurationSeconds())) != 0) {
      return result;
    }
    if ((result = compareField(getJustification(), other.getJustification())) != 0) {
      return result;
    }
    if ((result = compareField(getParentalControls(), other.getParentalControls())) != 0) {
      return result;
    }
    if ((result = compareField(getPlaymodeEligibility(), other.getPlaymodeEligibility())) != 0) {
      return result;
    }
    // Boolean compares false before true, and compareField puts null ahead of both.
    if ((result = compareField(isIsPrime(), other.isIsPrime())) != 0) {
      return result;
    }
    if ((result = compareField(isIsMusicSubscription(), other.isIsMusicSubscription())) != 0) {
      return result;
    }
    if ((result = compareField(isIsFree(), other.isIsFree())) != 0) {
      return result;
    }
    if ((result = compareField(isIsFreeOnDemandPlayable(), other.isIsFreeOnDemandPlayable())) != 0) {
      return result;
    }
    if ((result = compareField(isIsSonicRush(), other.isIsSonicRush())) != 0) {
      return result;
    }
    if ((result = compareField(isIsSonicRushOnDemandPlayable(), other.isIsSonicRushOnDemandPlayable())) != 0) {
      return result;
    }
    return 0;
  }

  /**
   * Returns 0 for the same reference, including both null. Only lhs is checked for Comparable, and
   * its raw compareTo receives rhs as it is, so rhs must be of a type lhs can compare.
   */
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
    // Strings, Integers and Booleans take this path; for strings the order is lexicographic by
    // UTF-16 code units, so "B" comes before "a".
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Used for values that are not Comparable, such as lists: equal values give 0; otherwise the
    // smaller hashCode orders first.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
