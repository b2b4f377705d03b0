/*
 * Extends MusicEntity with display strings, an image list, a nested Entity, a queue flag and a
 * page token, all stored as given by plain setters. equals needs the other object to be a
 * FeaturedPlay and to pass MusicEntity's equals, then compares the seven fields here. hashCode
 * mixes a class-name constant, the superclass hash and the same seven values.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#FeaturedPlay. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class FeaturedPlay extends MusicEntity {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.FeaturedPlay");

  private String title;
  private String header;
  private String altDescription;
  private List<Image> images;
  /**
   * Holds another Entity, so equals and hashCode below recurse into that object's own equals and
   * hashCode.
   */
  private Entity entity;
  /**
   * Boxed, so an unset flag is null, and isIsStartNewQueue returns null rather than false.
   */
  private Boolean isStartNewQueue;
  private String pageToken;

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getHeader() {
    return header;
  }

  public void setHeader(final String header) {
    this.header = header;
  }

  public String getAltDescription() {
    return altDescription;
  }

  public void setAltDescription(final String altDescription) {
    this.altDescription = altDescription;
  }

  public List<Image> getImages() {
    return images;
  }

  public void setImages(final List<Image> images) {
    this.images = images;
  }

  public Entity getEntity() {
    return entity;
  }

  public void setEntity(final Entity entity) {
    this.entity = entity;
  }

  public Boolean isIsStartNewQueue() {
    return isStartNewQueue;
  }

  public void setIsStartNewQueue(final Boolean isStartNewQueue) {
    this.isStartNewQueue = isStartNewQueue;
  }

  public String getPageToken() {
    return pageToken;
  }

  public void setPageToken(final String pageToken) {
    this.pageToken = pageToken;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof FeaturedPlay)) {
      return false;
    }
    final FeaturedPlay other = (FeaturedPlay) obj;
    // Inherited state is compared first through super.equals; lists compare element by element, in
    // order.
    return super.equals(obj)
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getHeader(), other.getHeader())
        && internalEqualityCheck(getAltDescription(), other.getAltDescription())
        && internalEqualityCheck(getImages(), other.getImages())
        && internalEqualityCheck(getEntity(), other.getEntity())
        && internalEqualityCheck(isIsStartNewQueue(), other.isIsStartNewQueue())
        && internalEqualityCheck(getPageToken(), other.getPageToken());
  }

  @Override
  public int hashCode() {
    // Null fields hash as 0 inside Arrays.hashCode, so a FeaturedPlay with nothing set still gets
    // a defined hash built from the class-name term and the superclass hash.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getTitle(), getHeader(), getAltDescription(), getImages(), getEntity(), isIsStartNewQueue(), getPageToken());
  }
}
