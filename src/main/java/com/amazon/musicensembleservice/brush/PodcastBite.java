/*
 * Holds five nullable values for one podcast bite: three strings, an Image and an Integer
 * duration, on top of what MusicEntity carries. It defines value equality and a matching hash over
 * them together with the superclass state. A field added here has to be added to equals, hashCode
 * and PodcastBiteDeserializer alike.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#PodcastBite. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PodcastBite extends MusicEntity {

  /**
   * Equals 31 + the hash of the dotted class name, since Arrays.hashCode seeds 1 and multiplies by
   * 31. Mixing it in makes PodcastBite hashes differ from those of sibling MusicEntity types that
   * hold equal values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.PodcastBite");

  private String catalogId;
  private String title;
  private Image image;
  private String podcastShowCatalogId;
  private Integer durationSeconds;

  public String getCatalogId() {
    return catalogId;
  }

  public void setCatalogId(final String catalogId) {
    this.catalogId = catalogId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public Image getImage() {
    return image;
  }

  public void setImage(final Image image) {
    this.image = image;
  }

  public String getPodcastShowCatalogId() {
    return podcastShowCatalogId;
  }

  public void setPodcastShowCatalogId(final String podcastShowCatalogId) {
    this.podcastShowCatalogId = podcastShowCatalogId;
  }

  public Integer getDurationSeconds() {
    return durationSeconds;
  }

  public void setDurationSeconds(final Integer durationSeconds) {
    this.durationSeconds = durationSeconds;
  }

  /**
   * Treats two nulls as equal and a null against a value as unequal.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof PodcastBite)) {
      return false;
    }
    final PodcastBite other = (PodcastBite) obj;
    // The superclass state is compared first, so the own fields are only checked once MusicEntity
    // agrees.
    return super.equals(obj)
        && internalEqualityCheck(getCatalogId(), other.getCatalogId())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getImage(), other.getImage())
        && internalEqualityCheck(getPodcastShowCatalogId(), other.getPodcastShowCatalogId())
        && internalEqualityCheck(getDurationSeconds(), other.getDurationSeconds());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds each element as h = 31*h + hash, with 0 for null. With all five own
    // fields null, the result is ((31 + c)*31 + s)*31^5, where c is classNameHashCode and s the
    // super hash; int overflow wraps silently.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getCatalogId(), getTitle(), getImage(), getPodcastShowCatalogId(), getDurationSeconds());
  }
}
