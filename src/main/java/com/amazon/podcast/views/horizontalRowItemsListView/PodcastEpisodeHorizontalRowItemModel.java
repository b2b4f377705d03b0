/*
 * Holds the display data for one podcast episode shown as a horizontal row item: catalog and
 * variant ids for the episode and its show, text, artwork, tier and benefit data, an availability
 * map, publish date and duration. The constructor passes the view id, metadata and content type up
 * to BaseViewContentModel and keeps every other value as given. All fields are final except index,
 * which starts at the sentinel -1 and can be replaced through setIndex, so one mutable ordinal
 * value travels with the otherwise fixed model.
 */
package com.amazon.podcast.views.horizontalRowItemsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.views.library.metadata.ContentMetadata;
import com.amazon.music.views.library.models.base.BaseViewContentModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Model for a podcast episode shown as a horizontal row item.
 */
public final class PodcastEpisodeHorizontalRowItemModel extends BaseViewContentModel {

    /**
     * Episode catalog id; podcastShowCatalogId identifies the show the episode belongs to.
     */
    private final String catalogId;
    private final String podcastShowCatalogId;
    private final String title;
    private final String subtitle;
    private final String imageUrl;
    /**
     * Tier and benefit collections are stored as the passed references, so later changes by the
     * caller show through the getters.
     */
    private final List<String> contentTiers;
    private final Map<String, List<String>> podcastEpisodeTierBenefits;
    private final Map<String, List<String>> podcastShowTierBenefits;
    /**
     * Map from String keys to Date values; its keys are whatever the caller supplies.
     */
    private final Map<String, Date> availabilityDateMap;
    // Variant Id of the episode
    private final String variantId;
    // Variant Id of the show
    private final String podcastShowVariantId;
    /**
     * Kept as a String exactly as supplied; no date parsing happens here.
     */
    private final String publishDate;
    /**
     * Boxed Long, so a missing duration can be null and callers must handle that before unboxing.
     */
    private final Long durationMilliseconds;
    /**
     * Ordinal flags are fixed at construction; only index changes later.
     */
    private final boolean shouldEnableOrdinal;
    private final boolean shouldShowOrdinal;
    /**
     * Boxed Integer whose value -1 means no ordinal has been assigned yet.
     */
    private Integer index;

    public PodcastEpisodeHorizontalRowItemModel(@Nullable final String viewId,
                                         @NonNull final ContentMetadata metadata,
                                         final int contentType,
                                         final String catalogId,
                                         final String podcastShowCatalogId,
                                         final String title,
                                         final String subtitle,
                                         final String imageUrl,
                                         final String publishDate,
                                         final String variantId,
                                         final String podcastShowVariantId,
                                         final List<String> contentTiers,
                                         final Map<String, List<String>> podcastEpisodeTierBenefits,
                                         final Map<String, List<String>> podcastShowTierBenefits,
                                         final Map<String, Date> availabilityDateMap,
                                         final Long durationMilliseconds,
                                         final boolean shouldEnableOrdinal,
                                         final boolean shouldShowOrdinal) {
        // The last two base-class arguments are always null for this model.
        super(viewId, metadata, contentType, null, null);
        this.catalogId = catalogId;
        this.podcastShowCatalogId = podcastShowCatalogId;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.contentTiers = contentTiers;
        this.podcastEpisodeTierBenefits = podcastEpisodeTierBenefits;
        this.podcastShowTierBenefits = podcastShowTierBenefits;
        this.availabilityDateMap = availabilityDateMap;
        this.variantId = variantId;
        this.podcastShowVariantId = podcastShowVariantId;
        this.publishDate = publishDate;
        this.shouldEnableOrdinal = shouldEnableOrdinal;
        this.shouldShowOrdinal = shouldShowOrdinal;
        this.durationMilliseconds = durationMilliseconds;
        // Sets the unassigned sentinel so a caller can tell a fresh model from one that already
        // has an ordinal.
        index = -1;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getPodcastShowCatalogId() {
        return podcastShowCatalogId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public List<String> getContentTiers() {
        return contentTiers;
    }

    public String getPodcastShowVariantId() {
        return podcastShowVariantId;
    }

    public String getVariantId() {
        return variantId;
    }

    /**
     * May return null, because the constructor takes a boxed Long.
     */
    public Long getDurationMilliseconds() {
        return durationMilliseconds;
    }

    public Map<String, List<String>> getPodcastEpisodeTierBenefits() {
        return podcastEpisodeTierBenefits;
    }

    public Map<String, Date> getAvailabilityDateMap() {
        return availabilityDateMap;
    }


    public boolean isShouldEnableOrdinal() {
        return shouldEnableOrdinal;
    }

    public boolean isShouldShowOrdinal() {
        return shouldShowOrdinal;
    }

    /**
     * Returns -1 until setIndex is called.
     */
    public Integer getIndex() {
        return index;
    }

    /**
     * Accepts any Integer, including null, which would replace the -1 sentinel.
     */
    public void setIndex(Integer index) {
        this.index = index;
    }
}
