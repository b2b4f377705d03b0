package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Gson-mapped podcast episode. Absent keys stay null.
 */
public class PodcastEpisode implements Serializable {

    @SerializedName("primaryTitle")
    private String primaryTitle = null;

    @SerializedName("image")
    private Image image = null;

    @SerializedName("podcastShowImage")
    private Image podcastShowImage = null;

    /**
     * Gson parses this with its configured date format, while publishDate and availabilityDate
     * stay raw strings. The Date is mutable and returned as held.
     */
    @SerializedName("publishTime")
    private Date publishTime = null;

    @SerializedName("podcastShowTitle")
    private String podcastShowTitle = null;

    @SerializedName("contentTraits")
    private PodcastContentTraits contentTraits = null;

    @SerializedName("blockRef")
    private String blockRef = null;

    /**
     * This is independent of durationMilliseconds, and nothing here keeps the two consistent. For
     * example, 90 seconds should pair with 90000 milliseconds, but either field may be null on its
     * own.
     */
    @SerializedName("durationSeconds")
    private BigDecimal durationSeconds = null;

    @SerializedName("publishDate")
    private String publishDate = null;

    @SerializedName("availabilityDate")
    private String availabilityDate = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("podcastShowVariantId")
    private String podcastShowVariantId = null;

    @SerializedName("podcastShowCatalogId")
    private String podcastShowCatalogId = null;

    @SerializedName("tertiaryTitle")
    private String tertiaryTitle = null;

    /**
     * BigDecimal keeps any fractional value exactly as received.
     */
    @SerializedName("durationMilliseconds")
    private BigDecimal durationMilliseconds = null;

    @SerializedName("availableUpsells")
    private PodcastAvailableUpsells availableUpsells = null;

    @SerializedName("podcastEpisodeVariantId")
    private String podcastEpisodeVariantId = null;

    @SerializedName("catalogId")
    private String catalogId = null;

    @SerializedName("subtitle")
    private String subtitle = null;

    /**
     * An unknown string maps to null through Gson, not to NONE.
     */
    @SerializedName("playbackMode")
    private PodcastPlaybackMode playbackMode = null;

    @SerializedName("secondaryTitle")
    private String secondaryTitle = null;

    @SerializedName("audioUri")
    private String audioUri = null;

    /**
     * Main episode image object.
     *
     * @return Image
     **/
    public Image getImage() {
        return image;
    }

    /**
     * Main show image object.
     *
     * @return Image
     **/
    public Image getPodcastShowImage() {
        return podcastShowImage;
    }

    /**
     * Publish time of the episode.
     *
     * @return Date
     **/
    public Date getPublishTime() {
        return publishTime;
    }

    /**
     * Main show title name.
     *
     * @return String
     **/
    public String getPodcastShowTitle() {
        return podcastShowTitle;
    }

    /**
     * Content Policy restriction and exclusivity trait.
     *
     * @return PodcastContentTraits
     **/
    public PodcastContentTraits getContentTraits() {
        return contentTraits;
    }

    /**
     * Block reference of the episode.
     *
     * @return String
     **/
    public String getBlockRef() {
        return blockRef;
    }

    /**
     * Duration of the episode in seconds.
     *
     * @return BigDecimal
     **/
    public BigDecimal getDurationSeconds() {
        return durationSeconds;
    }

    /**
     * Publish date of the episode.
     *
     * @return String
     **/
    public String getPublishDate() {
        return publishDate;
    }

    /**
     * Date of when content will become available.
     *
     * @return String
     **/
    public String getAvailabilityDate() {
        return availabilityDate;
    }

    /**
     * Main episode title name.
     *
     * @return String
     **/
    public String getTitle() {
        return title;
    }

    /**
     * Parent podcast show Variant ID.
     *
     * @return String
     **/
    public String getPodcastShowVariantId() {
        return podcastShowVariantId;
    }

    /**
     * Parent podcast show Catalog ID.
     *
     * @return String
     **/
    public String getPodcastShowCatalogId() {
        return podcastShowCatalogId;
    }

    /**
     * Duration of the episode in milliseconds.
     *
     * @return BigDecimal
     **/
    public BigDecimal getDurationMilliseconds() {
        return durationMilliseconds;
    }

    /**
     * Available upsells.
     *
     * @return PodcastAvailableUpsells
     **/
    public PodcastAvailableUpsells getAvailableUpsells() {
        return availableUpsells;
    }

    /**
     * Variant ID of the episode.
     *
     * @return String
     **/
    public String getPodcastEpisodeVariantId() {
        return podcastEpisodeVariantId;
    }

    /**
     * Catalog ID of the episode.
     *
     * @return String
     **/
    public String getCatalogId() {
        return catalogId;
    }

    /**
     * Content subtitle.
     *
     * @return String
     **/
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Entitlement mode for playback.
     *
     * @return PodcastPlaybackMode
     **/
    public PodcastPlaybackMode getPlaybackMode() {
        return playbackMode;
    }
}
