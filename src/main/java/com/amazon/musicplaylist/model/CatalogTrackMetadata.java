/*
 * Plain mutable holder for one track's catalog metadata: identifiers, title and album names,
 * artist lists, album art, duration, track number, encodings, genre, file size, four availability
 * flags and parental controls. It has no builder; fields are set one at a time, for example by
 * CatalogTrackMetadataDeserializer. equals and hashCode cover all eighteen fields in one shared
 * order, so equal instances get equal hashes. Lists are stored by reference, so changing a list
 * after setting it also changes equality and hash.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicplaylist.model#CatalogTrackMetadata. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class CatalogTrackMetadata {

  /**
   * Computed once at class load from the qualified class name and placed first in every hashCode
   * input.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.CatalogTrackMetadata");

  private String asin;
  private String title;
  private List<Artist> artists;
  private Image albumArt;
  private String albumAsin;
  private String albumName;
  private String objectId;
  /**
   * Boxed, so null means absent and stays distinct from 0 in equals and hashCode.
   */
  private Long durationSeconds;
  /**
   * Boxed like durationSeconds; a null track number never equals 0.
   */
  private Integer trackNum;
  private List<String> contentEncoding;
  private List<Artist> albumArtists;
  private String primaryGenre;
  /**
   * Boxed, so a missing size stays distinct from 0 kilobytes.
   */
  private Integer fileSizeKilobytes;
  /**
   * The four flags are primitive booleans that default to false, so an unset flag cannot be told
   * apart from an explicit false.
   */
  private boolean prime;
  private boolean musicSubscription;
  private boolean free;
  private boolean freeOnDemandPlayable;
  private ParentalControls parentalControls;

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

  /**
   * Returns the stored list itself; a caller that modifies it modifies this object and its hash.
   */
  public List<Artist> getArtists() {
    return artists;
  }

  public void setArtists(final List<Artist> artists) {
    this.artists = artists;
  }

  public Image getAlbumArt() {
    return albumArt;
  }

  public void setAlbumArt(final Image albumArt) {
    this.albumArt = albumArt;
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

  public String getObjectId() {
    return objectId;
  }

  public void setObjectId(final String objectId) {
    this.objectId = objectId;
  }

  public Long getDurationSeconds() {
    return durationSeconds;
  }

  public void setDurationSeconds(final Long durationSeconds) {
    this.durationSeconds = durationSeconds;
  }

  public Integer getTrackNum() {
    return trackNum;
  }

  public void setTrackNum(final Integer trackNum) {
    this.trackNum = trackNum;
  }

  public List<String> getContentEncoding() {
    return contentEncoding;
  }

  public void setContentEncoding(final List<String> contentEncoding) {
    this.contentEncoding = contentEncoding;
  }

  public List<Artist> getAlbumArtists() {
    return albumArtists;
  }

  public void setAlbumArtists(final List<Artist> albumArtists) {
    this.albumArtists = albumArtists;
  }

  public String getPrimaryGenre() {
    return primaryGenre;
  }

  public void setPrimaryGenre(final String primaryGenre) {
    this.primaryGenre = primaryGenre;
  }

  public Integer getFileSizeKilobytes() {
    return fileSizeKilobytes;
  }

  public void setFileSizeKilobytes(final Integer fileSizeKilobytes) {
    this.fileSizeKilobytes = fileSizeKilobytes;
  }

  public boolean isPrime() {
    return prime;
  }

  public void setPrime(final boolean prime) {
    this.prime = prime;
  }

  public boolean isMusicSubscription() {
    return musicSubscription;
  }

  public void setMusicSubscription(final boolean musicSubscription) {
    this.musicSubscription = musicSubscription;
  }

  public boolean isFree() {
    return free;
  }

  public void setFree(final boolean free) {
    this.free = free;
  }

  public boolean isFreeOnDemandPlayable() {
    return freeOnDemandPlayable;
  }

  public void setFreeOnDemandPlayable(final boolean freeOnDemandPlayable) {
    this.freeOnDemandPlayable = freeOnDemandPlayable;
  }

  public ParentalControls getParentalControls() {
    return parentalControls;
  }

  public void setParentalControls(final ParentalControls parentalControls) {
    this.parentalControls = parentalControls;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Primitive booleans reach this method as boxed Boolean values, so they compare by value.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof CatalogTrackMetadata)) {
      return false;
    }
    final CatalogTrackMetadata other = (CatalogTrackMetadata) obj;
    // Fields are compared in declaration order, and the chain stops at the first mismatch. Lists
    // compare element by element through List.equals, so the same artists in a different order
    // make two instances unequal.
    return true
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getArtists(), other.getArtists())
        && internalEqualityCheck(getAlbumArt(), other.getAlbumArt())
        && internalEqualityCheck(getAlbumAsin(), other.getAlbumAsin())
        && internalEqualityCheck(getAlbumName(), other.getAlbumName())
        && internalEqualityCheck(getObjectId(), other.getObjectId())
        && internalEqualityCheck(getDurationSeconds(), other.getDurationSeconds())
        && internalEqualityCheck(getTrackNum(), other.getTrackNum())
        && internalEqualityCheck(getContentEncoding(), other.getContentEncoding())
        && internalEqualityCheck(getAlbumArtists(), other.getAlbumArtists())
        && internalEqualityCheck(getPrimaryGenre(), other.getPrimaryGenre())
        && internalEqualityCheck(getFileSizeKilobytes(), other.getFileSizeKilobytes())
        && internalEqualityCheck(isPrime(), other.isPrime())
        && internalEqualityCheck(isMusicSubscription(), other.isMusicSubscription())
        && internalEqualityCheck(isFree(), other.isFree())
        && internalEqualityCheck(isFreeOnDemandPlayable(), other.isFreeOnDemandPlayable())
        && internalEqualityCheck(getParentalControls(), other.getParentalControls());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over 19 values: the class-name hash, then each field in the same order as
    // equals. A null field contributes 0, and each boolean contributes Boolean.hashCode, 1231 for
    // true and 1237 for false.
    return internalHashCodeCompute(classNameHashCode, getAsin(), getTitle(), getArtists(), getAlbumArt(), getAlbumAsin(), getAlbumName(), getObjectId(), getDurationSeconds(), getTrackNum(), getContentEncoding(), getAlbumArtists(), getPrimaryGenre(), getFileSizeKilobytes(), isPrime(), isMusicSubscription(), isFree(), isFreeOnDemandPlayable(), getParentalControls());
  }
}
