/*
 * A mutable live-stream record that adds an id, a title, lists of images and artists, a stream
 * provider and a viewer count to CatalogEntity. equals requires the superclass check to pass and
 * then compares each field through its getter, allowing nulls. hashCode combines a class-name
 * seed, the superclass hash and the same six fields in the same order. Setters keep the references
 * they are given, so the lists stay shared with the caller.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#LiveStream. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class LiveStream extends CatalogEntity {

  /**
   * 31 plus the class-name hash, which separates LiveStream hashes from those of other models with
   * the same field values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.LiveStream");

  private String id;
  private String title;
  private List<Image> images;
  private List<Artist> artists;
  private StreamProvider streamProvider;
  /**
   * viewers is a boxed Long, so null marks an unset count and is distinct from 0.
   */
  private Long viewers;

  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public List<Image> getImages() {
    return images;
  }

  public void setImages(final List<Image> images) {
    this.images = images;
  }

  public List<Artist> getArtists() {
    return artists;
  }

  public void setArtists(final List<Artist> artists) {
    this.artists = artists;
  }

  public StreamProvider getStreamProvider() {
    return streamProvider;
  }

  public void setStreamProvider(final StreamProvider streamProvider) {
    this.streamProvider = streamProvider;
  }

  public Long getViewers() {
    return viewers;
  }

  public void setViewers(final Long viewers) {
    this.viewers = viewers;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof LiveStream)) {
      return false;
    }
    final LiveStream other = (LiveStream) obj;
    // images and artists compare through List.equals, so order and element equality both matter.
    // Two lists holding the same Images in a different order are not equal.
    return super.equals(obj)
        && internalEqualityCheck(getId(), other.getId())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getImages(), other.getImages())
        && internalEqualityCheck(getArtists(), other.getArtists())
        && internalEqualityCheck(getStreamProvider(), other.getStreamProvider())
        && internalEqualityCheck(getViewers(), other.getViewers());
  }

  @Override
  public int hashCode() {
    // The argument order matches the field order in equals. A field added to one must be added to
    // the other, or equal objects could hash differently.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getId(), getTitle(), getImages(), getArtists(), getStreamProvider(), getViewers());
  }
}
