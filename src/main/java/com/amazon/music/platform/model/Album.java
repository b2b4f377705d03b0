/*
 * Holds an album's catalog fields as plain mutable properties with getters and setters. On top of
 * Document's, it defines value equality, a matching hash and a field-by-field order over these
 * fields. equals and hashCode visit the same fields, so albums equal by equals also hash alike.
 * compareTo walks the fields in the same sequence through compareField and falls back to
 * Document's compareTo only on a full tie.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Base of the catalog and library album documents: the album's identity, artist, release and art.
 * Equality, hash and ordering extend Document's with these fields, in declaration order.
 */
public class Album extends Document {

  /**
   * Fixed for the class and mixed into every hashCode, so the class name takes part in each
   * Album's hash alongside Document's.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.Album");

  private String asin;
  private String title;
  private String artistAsin;
  private String artistName;
  private String primaryGenre;
  private String primeStatus;
  /**
   * Stored as a String, not a Boolean, so equality and ordering treat it as text.
   */
  private String isMusicSubscription;
  private Date releaseDate;
  /**
   * Boxed, so null is distinct from 0 and orders before any count in compareTo.
   */
  private Integer trackCount;
  private List<String> contentEncoding;
  private List<String> contentTier;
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

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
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

  public String getPrimaryGenre() {
    return primaryGenre;
  }

  public void setPrimaryGenre(final String primaryGenre) {
    this.primaryGenre = primaryGenre;
  }

  public String getPrimeStatus() {
    return primeStatus;
  }

  public void setPrimeStatus(final String primeStatus) {
    this.primeStatus = primeStatus;
  }

  public String getIsMusicSubscription() {
    return isMusicSubscription;
  }

  public void setIsMusicSubscription(final String isMusicSubscription) {
    this.isMusicSubscription = isMusicSubscription;
  }

  public Date getReleaseDate() {
    return releaseDate;
  }

  public void setReleaseDate(final Date releaseDate) {
    this.releaseDate = releaseDate;
  }

  public Integer getTrackCount() {
    return trackCount;
  }

  public void setTrackCount(final Integer trackCount) {
    this.trackCount = trackCount;
  }

  public List<String> getContentEncoding() {
    return contentEncoding;
  }

  /**
   * Keeps the caller's list itself, not a copy, so later changes to that list change this album's
   * equals, hashCode and order.
   */
  public void setContentEncoding(final List<String> contentEncoding) {
    this.contentEncoding = contentEncoding;
  }

  public List<String> getContentTier() {
    return contentTier;
  }

  public void setContentTier(final List<String> contentTier) {
    this.contentTier = contentTier;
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
   * True when both are null or the same object, otherwise delegates to lhs.equals; a null lhs
   * against a non-null rhs gives false.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  /**
   * Wraps the arguments in an array and returns Arrays.hashCode of it; with one argument this is
   * 31 plus that value's hash.
   */
  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof also rejects null, so equals(null) returns false, while a subclass instance
    // passes this check.
    if (!(obj instanceof Album)) {
      return false;
    }
    final Album other = (Album) obj;
    // Document's fields are checked first, then each Album field in declaration order, stopping at
    // the first mismatch.
    return super.equals(other)
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getArtistAsin(), other.getArtistAsin())
        && internalEqualityCheck(getArtistName(), other.getArtistName())
        && internalEqualityCheck(getPrimaryGenre(), other.getPrimaryGenre())
        && internalEqualityCheck(getPrimeStatus(), other.getPrimeStatus())
        && internalEqualityCheck(getIsMusicSubscription(), other.getIsMusicSubscription())
        && internalEqualityCheck(getReleaseDate(), other.getReleaseDate())
        && internalEqualityCheck(getTrackCount(), other.getTrackCount())
        && internalEqualityCheck(getContentEncoding(), other.getContentEncoding())
        && internalEqualityCheck(getContentTier(), other.getContentTier())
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
    // Arrays.hashCode is order-sensitive and accepts nulls, each adding 0 at its position. Listing
    // the same fields as equals in a fixed order keeps equal albums hashing equally.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getAsin(), getTitle(), getArtistAsin(), getArtistName(), getPrimaryGenre(), getPrimeStatus(), getIsMusicSubscription(), getReleaseDate(), getTrackCount(), getContentEncoding(), getContentTier(), getArtExtraLarge(), getArtFull(), getArtLarge(), getArtMedium(), getArtOriginal(), getArtSmall(), getArtTiny());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   * Documents of another type order before this one; a full tie falls back to Document's order.
   */
  @Deprecated
  @Override
  public int compareTo(final Document obj) {
    // A null argument returns -1 instead of throwing.
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    // Any Document that isn't an Album returns 1, which places this album after it.
    if (!(obj instanceof Album)) {
      return 1;
    }
    final Album other = (Album) obj;
    int result;
    // Example: asins "B1" and "B2" return a negative value here without comparing titles. Equal
    // asins move on to title, then to artistAsin, and so on.
    if ((result = compareField(getAsin(), other.getAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getTitle(), other.getTitle())) != 0) {
      return result;
    }
    if ((result = compareField(getArtistAsin(), other.getArtistAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getArtistName(), other.getArtistName())) != 0) {
      return result;
    }
    if ((result = compareField(getPrimaryGenre(), other.getPrimaryGenre())) != 0) {
      return result;
    }
    if ((result = compareField(getPrimeStatus(), other.getPrimeStatus())) != 0) {
      return result;
    }
    if ((result = compareField(getIsMusicSubscription(), other.getIsMusicSubscription())) != 0) {
      return result;
    }
    // Dates compare by time, so the earlier release orders first when all preceding fields tie.
    if ((result = compareField(getReleaseDate(), other.getReleaseDate())) != 0) {
      return result;
    }
    if ((result = compareField(getTrackCount(), other.getTrackCount())) != 0) {
      return result;
    }
    // Lists aren't Comparable, so compareField orders unequal lists by their hash codes, not by
    // their elements.
    if ((result = compareField(getContentEncoding(), other.getContentEncoding())) != 0) {
      return result;
    }
    if ((result = compareField(getContentTier(), other.getContentTier())) != 0) {
      return result;
    }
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
    // Only reached when every Album field compares as 0, which leaves the tie to Document's
    // compareTo.
    return super.compareTo(other);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // Identity covers both-null and the same instance without calling equals.
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    // The type of lhs decides the order: Strings compare lexicographically, Integers numerically
    // and Dates by time.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Equal non-Comparable values give 0. Otherwise the hash codes decide; for example, hashes 5
    // and 9 give -1.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
