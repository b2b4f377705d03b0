/*
 * Holds the display data for one horizontal row item: catalog id, title, subtitle, image, content
 * traits, upsells, playback mode, show variant id, tiers, tier benefits, and whether it came from
 * a search result. The constructor passes the view id, metadata and content type up to
 * BaseViewContentModel and keeps the rest as given. Only the two ordinal flags are final; index
 * starts at the sentinel -1 and is the one value changed after construction, through setIndex.
 */
package com.amazon.podcast.views.horizontalRowItemsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.views.library.metadata.ContentMetadata;
import com.amazon.music.views.library.models.base.BaseViewContentModel;

import java.util.List;
import java.util.Map;

/**
 * <p>A model used to represent horizontal row items.</p>
 */
public final class PodcastHorizontalRowItemModel extends BaseViewContentModel {

    /**
     * These fields are not final, but no setter is shown, so they hold their constructor values.
     */
    private String catalogId;
    private String title;
    private String subTitle;
    private String imageUrl;
    /**
     * Lists and maps are stored as the caller's references.
     */
    private List<String> contentTraits;
    private List<String> availableUpsells;
    private String playbackMode;
    private String podcastShowVariantId;
    private List<String> contentTiers;
    private Map<String, List<String>> tierBenefits;
    /**
     * Read by the binder to pick a search-result conversion instead of the regular one.
     */
    private boolean isSearchResult;
    /**
     * An ordinal is assigned only when both of these flags are true.
     */
    private final boolean shouldEnableOrdinal;
    private final boolean shouldShowOrdinal;
    /**
     * Boxed Integer; -1 means no ordinal has been assigned yet.
     */
    private Integer index;

    public PodcastHorizontalRowItemModel(@Nullable final String viewId,
                                  @NonNull final ContentMetadata metadata,
                                  final int contentType,
                                  final String catalogId,
                                  final String title,
                                  final String subTitle,
                                  final String imageUrl,
                                  final List<String> contentTraits,
                                  final List<String> availableUpsells,
                                  final String playbackMode,
                                  final String podcastShowVariantId,
                                  final List<String> contentTiers,
                                  final Map<String, List<String>> tierBenefits,
                                  final boolean isSearchResult,
                                  final boolean shouldEnableOrdinal,
                                  final boolean shouldShowOrdinal) {
        // The last two base-class arguments are always null for this model.
        super(viewId, metadata, contentType, null, null);
        this.catalogId = catalogId;
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
        this.contentTraits = contentTraits;
        this.availableUpsells = availableUpsells;
        this.playbackMode = playbackMode;
        this.podcastShowVariantId = podcastShowVariantId;
        this.contentTiers = contentTiers;
        this.tierBenefits = tierBenefits;
        this.isSearchResult = isSearchResult;
        this.shouldEnableOrdinal = shouldEnableOrdinal;
        this.shouldShowOrdinal = shouldShowOrdinal;
        // Starts unassigned so the binder's -1 check registers an ordinal once per model.
        index = -1;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getContentTraits() {
        return contentTraits;
    }

    public List<String> getAvailableUpsells() {
        return availableUpsells;
    }

    public String getPodcastShowVariantId() {
        return podcastShowVariantId;
    }

    public List<String> getContentTiers() {
        return contentTiers;
    }

    public Map<String, List<String>> getTierBenefits() {
        return tierBenefits;
    }

    /**
     * True sends the binder down one of the two search-result conversions.
     */
    public boolean isSearchResult() {
        return isSearchResult;
    }

    public boolean isShouldEnableOrdinal() {
        return shouldEnableOrdinal;
    }

    public boolean isShouldShowOrdinal() {
        return shouldShowOrdinal;
    }

    /**
     * Stays -1 until an ordinal is registered for this model.
     */
    public Integer getIndex() {
        return index;
    }

    /**
     * Accepts any Integer; writing back -1 would make the binder register the model again.
     */
    public void setIndex(Integer index) {
        this.index = index;
    }
}
