/*
 * Holds the content that a vertical item view shows for one podcast episode or show. The binder
 * treats a non-blank episode catalog id as an episode and anything else as a show, and
 * VerticalItemMethods reads these getters to build the display element. For an episode, title is
 * the episode title and subTitle is the show title. For a show, they are the show title and its
 * byline. All values are set once in the constructor and have no setters.
 */
package com.amazon.podcast.views.verticalItemView;

import com.amazon.music.views.library.metadata.ContentMetadata;
import com.amazon.music.views.library.models.base.BaseViewContentModel;

import java.util.List;

public class VerticalItemModel extends BaseViewContentModel {
    private String podcastEpisodeCatalogId;
    private String podcastShowCatalogId;
    private String title;
    private String subTitle;
    private long durationSeconds;
    private String imageUrl;
    private String podcastEpisodeVariantId;
    private String podcastShowVariantId;
    /**
     * Set by the constructor but not read by any getter here, as with the variant ids and
     * availableUpsells.
     */
    private boolean isDisabled;
    private List<String> availableUpsells;
    private String playbackMode;
    /**
     * May be null; the episode conversion checks for null before copying it.
     */
    private List<String> contentTraits;
    /**
     * Passed with the playback mode and traits to the playability check and normalization in
     * VerticalItemMethods.
     */
    private String availabilityDate;
    /**
     * The episode conversion attaches a bookmark only when this is true and the episode is
     * playable.
     */
    private boolean isProgressEnabled;

    public String getPodcastEpisodeCatalogId() {
        return podcastEpisodeCatalogId;
    }

    public String getPodcastShowCatalogId() {
        return podcastShowCatalogId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public long getDurationSeconds() {
        return durationSeconds;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPlaybackMode() {
        return playbackMode;
    }

    public List<String> getContentTraits() {
        return contentTraits;
    }

    public String getAvailabilityDate() {
        return availabilityDate;
    }

    public boolean isProgressEnabled() {
        return isProgressEnabled;
    }

    public VerticalItemModel(String viewId, ContentMetadata metadata, int contentType, String podcastEpisodeCatalogId,
                             String podcastShowCatalogId, String title, String subTitle, long durationSeconds,
                             String imageUrl, boolean isDisabled, String podcastEpisodeVariantId,
                             String podcastShowVariantId, List<String> availableUpsells, String playbackMode,
                             List<String> contentTraits, String availabilityDate, boolean isProgressEnabled) {
        // viewId, metadata and contentType go to the base model, with null for its last two
        // arguments.
        super(viewId, metadata, contentType, null, null);
        this.podcastEpisodeCatalogId = podcastEpisodeCatalogId;
        this.podcastShowCatalogId = podcastShowCatalogId;
        this.title = title;
        this.subTitle = subTitle;
        this.durationSeconds = durationSeconds;
        this.imageUrl = imageUrl;
        this.podcastEpisodeVariantId = podcastEpisodeVariantId;
        this.podcastShowVariantId = podcastShowVariantId;
        this.isDisabled = isDisabled;
        // The lists are stored as passed, so later changes to the caller's lists show through the
        // getters.
        this.availableUpsells = availableUpsells;
        this.playbackMode = playbackMode;
        this.contentTraits = contentTraits;
        this.availabilityDate = availabilityDate;
        this.isProgressEnabled = isProgressEnabled;
    }
}
