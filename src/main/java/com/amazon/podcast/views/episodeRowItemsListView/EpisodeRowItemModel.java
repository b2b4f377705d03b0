package com.amazon.podcast.views.episodeRowItemsListView;

import com.amazon.music.views.library.metadata.ContentMetadata;
import com.amazon.music.views.library.models.base.BaseViewContentModel;

import java.util.List;

/**
 * No setters exist, so every field keeps its constructor value. The two lists are stored as the
 * same references that were passed in, so later changes by the caller show through the getters.
 */
public final class EpisodeRowItemModel extends BaseViewContentModel {
  private String catalogId;
  private String podcastShowCatalogId;
  private String title;
  private String subTitle;
  private String publishDate;
  private int durationSeconds;
  private String imageUrl;
  private List<String> contentTraits;
  private List<String> availableUpsells;
  private String playbackMode;
  private String podcastEpisodeVariantId;
  private String podcastShowVariantId;
  private String availabilityDate;

  /**
   * Creates a fully-populated instance.
   *
   * @param identifier identifier of this model
   * @param contentMetadata content metadata of this model
   * @param type content type of this model
   * @param catalogId cat id based on which the episode row item is displayed
   * @param showCatalogId parent cat id indicating the show of the episode
   * @param title title of the episode row item
   * @param subTitle subtitle of the episode row item
   * @param publishDate date on which episode row item was published
   * @param durationSeconds duration of the episode row item in seconds
   * @param imageUrl url of the image for the episode row item
   * @param contentTraits list of traits of the episode row item
   * @param availableUpsells list of upsell information that is associated with the episode row item
   * @param playbackMode playback mode for the episode row item
   * @param podcastEpisodeVariantId id of the variant for an episode
   * @param podcastShowVariantId id of the variant for a show
   * @param availabilityDate availability date of the episode row item
   */
  public EpisodeRowItemModel(
      String identifier,
      ContentMetadata contentMetadata,
      int type,
      String catalogId,
      String showCatalogId,
      String title,
      String subTitle,
      String publishDate,
      int durationSeconds,
      String imageUrl,
      List<String> contentTraits,
      List<String> availableUpsells,
      String playbackMode,
      String podcastEpisodeVariantId,
      String podcastShowVariantId,
      String availabilityDate) {

    // Only identifier, metadata and type reach the base class; its last two arguments are always
    // null for this model.
    super(identifier, contentMetadata, type, null, null);

    this.catalogId = catalogId;
    // The constructor parameter showCatalogId is stored as podcastShowCatalogId.
    this.podcastShowCatalogId =  showCatalogId;
    this.title = title;
    this.subTitle = subTitle;
    this.publishDate = publishDate;
    // Stored without checks, so zero or negative durations are kept as given.
    this.durationSeconds = durationSeconds;
    this.imageUrl = imageUrl;
    this.contentTraits = contentTraits;
    this.availableUpsells = availableUpsells;
    this.playbackMode = playbackMode;
    this.podcastEpisodeVariantId = podcastEpisodeVariantId;
    this.podcastShowVariantId = podcastShowVariantId;
    this.availabilityDate = availabilityDate;
  }

  public String getCatalogId() {
    return this.catalogId;
  }

  public String getPodcastShowCatalogId() {
    return this.podcastShowCatalogId;
  }

  public String getTitle() {
    return this.title;
  }

  public String getSubTitle() {
    return this.subTitle;
  }

  public String getPublishDate() {
    return this.publishDate;
  }

  public int getDurationSeconds() {
    return this.durationSeconds;
  }

  public String getImageUrl() {
    return this.imageUrl;
  }

  /**
   * Returns the stored list itself, or null if null was passed in.
   */
  public List<String> getContentTraits() {
    return this.contentTraits;
  }

  public List<String> getAvailableUpsells() {
    return this.availableUpsells;
  }

  public String getPlaybackMode() {
    return this.playbackMode;
  }

  public String getPodcastEpisodeVariantId() {
    return this.podcastEpisodeVariantId;
  }

  public String getPodcastShowVariantId() {
    return this.podcastShowVariantId;
  }

  public String getAvailabilityDate() {
    return this.availabilityDate;
  }
}
