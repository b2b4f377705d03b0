package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicplaylist.model#CatalogTrackMetadata. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class CatalogTrackMetadata {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.CatalogTrackMetadata");

  private String asin;
  private String title;
  private List<Artist> artists;
  private Image albumArt;
  private String albumAsin;
  private String albumName;
  private String objectId;
  private Long durationSeconds;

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

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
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
    return true
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getArtists(), other.getArtists())
        && internalEqualityCheck(getAlbumArt(), other.getAlbumArt())
        && internalEqualityCheck(getAlbumAsin(), other.getAlbumAsin())
        && internalEqualityCheck(getAlbumName(), other.getAlbumName())
        && internalEqualityCheck(getObjectId(), other.getObjectId())
        && internalEqualityCheck(getDurationSeconds(), other.getDurationSeconds());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getAsin(), getTitle(), getArtists(), getAlbumArt(), getAlbumAsin(), getAlbumName(), getObjectId(), getDurationSeconds());
  }
}
