/*
 * Adds sixteen catalog fields to Track as plain get/set properties. equals, hashCode and compareTo
 * walk those fields in declaration order through three private helpers: a null-safe equality
 * check, Arrays.hashCode, and a comparator that orders null first and falls back to hash codes.
 * equals and hashCode take Track's result first. compareTo consults Track's order only when every
 * field here ties.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A track of the catalog: Track's fields with its artists, names, versions, genres, moods, eras, dates,
 * related playlists and play modes.
 * Equality, hash and ordering extend Track's with these fields, in declaration order.
 */
public class CatalogTrack extends Track {

  /**
   * Arrays.hashCode of a one-element array, so this is 31 plus the hash of the class name string.
   * It is mixed into every hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.CatalogTrack");

  private List<String> mood;
  private PlaymodeEligibility playmodeEligibility;
  private List<TrackArtist> artist;
  private List<String> alternativeName;
  private String classicAsin;
  private List<String> version;
  private String titleSetAsin;
  private List<LanguageOfPerformance> languageOfPerformances;
  private Date albumOriginalReleaseDate;
  private List<String> genre;
  private List<String> era;
  private Date originalReleaseDate;
  private List<RelatedPlaylist> relatedPlaylist;
  /**
   * Boxed, so null can stand for unset alongside true and false.
   */
  private Boolean isInLibrary;
  private String languageOfPerformance;
  private Date singlePromotionDate;

  public List<String> getMood() {
    return mood;
  }

  /**
   * Stores the caller's list, not a copy; later changes to it show in equals, hashCode and
   * compareTo.
   */
  public void setMood(final List<String> mood) {
    this.mood = mood;
  }

  public PlaymodeEligibility getPlaymodeEligibility() {
    return playmodeEligibility;
  }

  public void setPlaymodeEligibility(final PlaymodeEligibility playmodeEligibility) {
    this.playmodeEligibility = playmodeEligibility;
  }

  public List<TrackArtist> getArtist() {
    return artist;
  }

  public void setArtist(final List<TrackArtist> artist) {
    this.artist = artist;
  }

  public List<String> getAlternativeName() {
    return alternativeName;
  }

  public void setAlternativeName(final List<String> alternativeName) {
    this.alternativeName = alternativeName;
  }

  public String getClassicAsin() {
    return classicAsin;
  }

  public void setClassicAsin(final String classicAsin) {
    this.classicAsin = classicAsin;
  }

  public List<String> getVersion() {
    return version;
  }

  public void setVersion(final List<String> version) {
    this.version = version;
  }

  public String getTitleSetAsin() {
    return titleSetAsin;
  }

  public void setTitleSetAsin(final String titleSetAsin) {
    this.titleSetAsin = titleSetAsin;
  }

  public List<LanguageOfPerformance> getLanguageOfPerformances() {
    return languageOfPerformances;
  }

  public void setLanguageOfPerformances(final List<LanguageOfPerformance> languageOfPerformances) {
    this.languageOfPerformances = languageOfPerformances;
  }

  public Date getAlbumOriginalReleaseDate() {
    return albumOriginalReleaseDate;
  }

  public void setAlbumOriginalReleaseDate(final Date albumOriginalReleaseDate) {
    this.albumOriginalReleaseDate = albumOriginalReleaseDate;
  }

  public List<String> getGenre() {
    return genre;
  }

  public void setGenre(final List<String> genre) {
    this.genre = genre;
  }

  public List<String> getEra() {
    return era;
  }

  public void setEra(final List<String> era) {
    this.era = era;
  }

  public Date getOriginalReleaseDate() {
    return originalReleaseDate;
  }

  public void setOriginalReleaseDate(final Date originalReleaseDate) {
    this.originalReleaseDate = originalReleaseDate;
  }

  public List<RelatedPlaylist> getRelatedPlaylist() {
    return relatedPlaylist;
  }

  public void setRelatedPlaylist(final List<RelatedPlaylist> relatedPlaylist) {
    this.relatedPlaylist = relatedPlaylist;
  }

  /**
   * Returns the boxed value, which may be null; unboxing a null in a boolean context throws
   * NullPointerException.
   */
  public Boolean isIsInLibrary() {
    return isInLibrary;
  }

  public void setIsInLibrary(final Boolean isInLibrary) {
    this.isInLibrary = isInLibrary;
  }

  public String getLanguageOfPerformance() {
    return languageOfPerformance;
  }

  public void setLanguageOfPerformance(final String languageOfPerformance) {
    this.languageOfPerformance = languageOfPerformance;
  }

  public Date getSinglePromotionDate() {
    return singlePromotionDate;
  }

  public void setSinglePromotionDate(final Date singlePromotionDate) {
    this.singlePromotionDate = singlePromotionDate;
  }

  /**
   * Two nulls match and a null never matches a non-null; otherwise the left value's equals
   * decides.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  /**
   * Starts from 1 and, for each element in turn, multiplies by 31 and adds the element's hash,
   * with null counting as 0.
   */
  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof lets a subclass of CatalogTrack pass this check. Track's equals and the sixteen
    // fields below decide the rest.
    if (!(obj instanceof CatalogTrack)) {
      return false;
    }
    final CatalogTrack other = (CatalogTrack) obj;
    // Track's fields are checked first, and && stops at the first field that differs.
    return super.equals(other)
        && internalEqualityCheck(getMood(), other.getMood())
        && internalEqualityCheck(getPlaymodeEligibility(), other.getPlaymodeEligibility())
        && internalEqualityCheck(getArtist(), other.getArtist())
        && internalEqualityCheck(getAlternativeName(), other.getAlternativeName())
        && internalEqualityCheck(getClassicAsin(), other.getClassicAsin())
        && internalEqualityCheck(getVersion(), other.getVersion())
        && internalEqualityCheck(getTitleSetAsin(), other.getTitleSetAsin())
        && internalEqualityCheck(getLanguageOfPerformances(), other.getLanguageOfPerformances())
        && internalEqualityCheck(getAlbumOriginalReleaseDate(), other.getAlbumOriginalReleaseDate())
        && internalEqualityCheck(getGenre(), other.getGenre())
        && internalEqualityCheck(getEra(), other.getEra())
        && internalEqualityCheck(getOriginalReleaseDate(), other.getOriginalReleaseDate())
        && internalEqualityCheck(getRelatedPlaylist(), other.getRelatedPlaylist())
        && internalEqualityCheck(isIsInLibrary(), other.isIsInLibrary())
        && internalEqualityCheck(getLanguageOfPerformance(), other.getLanguageOfPerformance())
        && internalEqualityCheck(getSinglePromotionDate(), other.getSinglePromotionDate());
  }

  @Override
  public int hashCode() {
    // Eighteen values go into one array: Track's hash, the class-name salt, then the sixteen
    // fields in equals' order, so equal tracks hash alike.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMood(), getPlaymodeEligibility(), getArtist(), getAlternativeName(), getClassicAsin(), getVersion(), getTitleSetAsin(), getLanguageOfPerformances(), getAlbumOriginalReleaseDate(), getGenre(), getEra(), getOriginalReleaseDate(), getRelatedPlaylist(), isIsInLibrary(), getLanguageOfPerformance(), getSinglePromotionDate());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   * Documents of another type order before this one; a full tie falls back to Track's order.
   */
  @Deprecated
  @Override
  public int compareTo(final Document obj) {
    // Returning -1 places a null argument after this track.
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    if (!(obj instanceof CatalogTrack)) {
      return 1;
    }
    final CatalogTrack other = (CatalogTrack) obj;
    int result;
    // Fields are compared in declaration order and the first non-zero result is returned. For
    // example, a track with no mood orders before one with any mood.
    if ((result = compareField(getMood(), other.getMood())) != 0) {
      return result;
    }
    if ((result = compareField(getPlaymodeEligibility(), other.getPlaymodeEligibility())) != 0) {
      return result;
    }
    if ((result = compareField(getArtist(), other.getArtist())) != 0) {
      return result;
    }
    if ((result = compareField(getAlternativeName(), other.getAlternativeName())) != 0) {
      return result;
    }
    // A String is Comparable, so asins order lexicographically by UTF-16 code unit.
    if ((result = compareField(getClassicAsin(), other.getClassicAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getVersion(), other.getVersion())) != 0) {
      return result;
    }
    if ((result = compareField(getTitleSetAsin(), other.getTitleSetAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getLanguageOfPerformances(), other.getLanguageOfPerformances())) != 0) {
      return result;
    }
    // A Date is Comparable and orders by time; a track with no album date orders first.
    if ((result = compareField(getAlbumOriginalReleaseDate(), other.getAlbumOriginalReleaseDate())) != 0) {
      return result;
    }
    if ((result = compareField(getGenre(), other.getGenre())) != 0) {
      return result;
    }
    if ((result = compareField(getEra(), other.getEra())) != 0) {
      return result;
    }
    if ((result = compareField(getOriginalReleaseDate(), other.getOriginalReleaseDate())) != 0) {
      return result;
    }
    if ((result = compareField(getRelatedPlaylist(), other.getRelatedPlaylist())) != 0) {
      return result;
    }
    // Boolean orders false before true, and null before both.
    if ((result = compareField(isIsInLibrary(), other.isIsInLibrary())) != 0) {
      return result;
    }
    if ((result = compareField(getLanguageOfPerformance(), other.getLanguageOfPerformance())) != 0) {
      return result;
    }
    if ((result = compareField(getSinglePromotionDate(), other.getSinglePromotionDate())) != 0) {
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
    // The raw cast is safe to call here because both values come from the same getter and share
    // its declared type.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Standard lists are not Comparable and end up here. ["a"] hashes to 31 + 97 = 128 and ["b"]
    // to 31 + 98 = 129, so ["a"] orders first. Unequal values whose hashes match compare as 0.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
