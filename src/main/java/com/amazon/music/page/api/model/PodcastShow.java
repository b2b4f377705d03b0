package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped podcast show. Absent keys stay null, and nested types must be serializable for Java
 * serialization.
 */
public class PodcastShow implements Serializable {

    @SerializedName("primaryTitle")
    private String primaryTitle = null;

  /**
   * This is a single image, unlike the images list on Playlist and Station.
   */
  @SerializedName("image")
  private Image image = null;

  /**
   * This is null when the response omits the traits, so check it before reading restrictions.
   */
  @SerializedName("contentTraits")
  private PodcastContentTraits contentTraits = null;

  @SerializedName("blockRef")
  private String blockRef = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("podcastShowVariantId")
  private String podcastShowVariantId = null;

  @SerializedName("tertiaryTitle")
  private String tertiaryTitle = null;

  @SerializedName("availableUpsells")
  private PodcastAvailableUpsells availableUpsells = null;

  @SerializedName("catalogId")
  private String catalogId = null;

  @SerializedName("subtitle")
  private String subtitle = null;

  @SerializedName("secondaryTitle")
  private String secondaryTitle = null;

  /**
   * This is null when absent. An unrecognised string also becomes null through Gson, never NONE.
   */
  @SerializedName("playbackMode")
  private PodcastPlaybackMode playbackMode = null;

  /**
   * Main show image object.
   * @return Image
  **/
  public Image getImage() {
    return image;
  }

  /**
   * Content Policy restriction and exclusivity trait.
   * @return PodcastContentTraits
  **/
  public PodcastContentTraits getContentTraits() {
    return contentTraits;
  }

  /**
   * Block reference of the show.
   * @return String
  **/
  public String getBlockRef() {
    return blockRef;
  }

  /**
   * Main show title name.
   * @return String
  **/
  public String getTitle() {
    return title;
  }

  /**
   * Variant ID of the show.
   * @return String
  **/
  public String getPodcastShowVariantId() {
    return podcastShowVariantId;
  }

  /**
   * Available upsells.
   * @return PodcastAvailableUpsells
  **/
  public PodcastAvailableUpsells getAvailableUpsells() {
    return availableUpsells;
  }

  /**
   * Catalog ID of the show.
   * @return String
  **/
  public String getCatalogId() {
    return catalogId;
  }

  /**
   * Content subtitle.
   * @return String
  **/
  public String getSubtitle() {
    return subtitle;
  }

  /**
   * Entitlement mode for playback.
   * @return PodcastPlaybackMode
  **/
  public PodcastPlaybackMode getPlaybackMode() {
    return playbackMode;
  }
}
