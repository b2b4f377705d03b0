package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#PodcastEpisode. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PodcastEpisode extends MusicEntity {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.PodcastEpisode");

  private String catalogId;
  private String title;
  private Image image;
  private String podcastEpisodeVariantId;
  private String podcastShowTitle;
  private String podcastShowCatalogId;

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

  public String getPodcastEpisodeVariantId() {
    return podcastEpisodeVariantId;
  }

  public void setPodcastEpisodeVariantId(final String podcastEpisodeVariantId) {
    this.podcastEpisodeVariantId = podcastEpisodeVariantId;
  }

  public String getPodcastShowTitle() {
    return podcastShowTitle;
  }

  public void setPodcastShowTitle(final String podcastShowTitle) {
    this.podcastShowTitle = podcastShowTitle;
  }

  public String getPodcastShowCatalogId() {
    return podcastShowCatalogId;
  }

  public void setPodcastShowCatalogId(final String podcastShowCatalogId) {
    this.podcastShowCatalogId = podcastShowCatalogId;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof PodcastEpisode)) {
      return false;
    }
    final PodcastEpisode other = (PodcastEpisode) obj;
    return super.equals(obj)
        && internalEqualityCheck(getCatalogId(), other.getCatalogId())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getImage(), other.getImage())
        && internalEqualityCheck(getPodcastEpisodeVariantId(), other.getPodcastEpisodeVariantId())
        && internalEqualityCheck(getPodcastShowTitle(), other.getPodcastShowTitle())
        && internalEqualityCheck(getPodcastShowCatalogId(), other.getPodcastShowCatalogId());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getCatalogId(), getTitle(), getImage(), getPodcastEpisodeVariantId(), getPodcastShowTitle(), getPodcastShowCatalogId());
  }
}
