package com.amazon.music.search;

import androidx.annotation.Nullable;

import com.amazon.music.ContentAccessType;
import com.amazon.music.platform.model.Art;
import com.amazon.music.platform.model.ArtURL;
import com.amazon.music.platform.model.CatalogPodcastEpisode;
import com.amazon.music.platform.model.ParentalControls;
import com.amazon.tenzing.textsearch.v1_1.Hit;

import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The PodcastEpisode search result.
 */
public final class PodcastEpisode implements ResultItem {


    /**
     * Optional fields for PodcastEpisodes
     * <p>See the Amazon Music Catalog and Library Web API documentation
     * for further information about these fields.</p>
     */
    public enum AdditionalFields implements com.amazon.music.search.AdditionalFields {

        /**
         * Populates the {@code Image} field of {@link PodcastEpisode}. *
         */
        Image(
                "artOriginal"),
        /**
         * Populates the {@code Id} field of {@link PodcastEpisode}.
         */
        Id(
                "id"),
        /**
         * Populates the TitleGlobal field of {@link PodcastEpisode}.
         */
        TitleGlobal("title.GLOBAL"),
        /**
         * Populates the ShowTitleGlobal field of {@link PodcastEpisode}.
         */
        ShowTitleGlobal("podcast.title.GLOBAL");

        /**
         * Episodes have only a podcast catalog field; every other field getter throws.
         */
        private final String mCatalogPodcastField;

        AdditionalFields(final String catalogPodcastField) {
            this.mCatalogPodcastField = catalogPodcastField;
        }

        /**
         * Callers must ask episode fields only for getPodcastCatalogField.
         */
        public String getCatalogField() {
            throw new UnsupportedOperationException("There are no Amazon " +
                    "Music Catalog podcast episodes.");
        }

        public String getLibraryField() {
            throw new UnsupportedOperationException("There are no library podcast episodes.");
        }

        public String getSoccerField() {
            throw new UnsupportedOperationException("There are no soccer podcast episodes.");
        }

        @Override
        public String getPodcastCatalogField() {
            return mCatalogPodcastField;
        }

        @Override
        public String getCommunityField() {
            throw new UnsupportedOperationException("There are no community podcast episodes.");
        }
    }

    private final CatalogPodcastEpisode mPodcastEpisode;
    private final Map<String, String> mContentInfo;
    private Set<ContentAccessType> mContentAccess = null;
    private final String mBlockRef;

    /**
     * Creates a podcast episode result from a search hit.
     *
     * @param hit         the hit
     * @param contentInfo the content info
     */
    public PodcastEpisode(final Hit hit, final Map<String, String> contentInfo) {
        // Throws ClassCastException if the hit's document is not a CatalogPodcastEpisode.
        mPodcastEpisode = (CatalogPodcastEpisode) hit.getDocument();
        this.mContentInfo = contentInfo;
        this.mBlockRef = hit.getBlockRef();
    }

    /**
     * Get EpisodeId
     *
     * @return the String episode id
     */
    public String getId() {
        return mPodcastEpisode.getId();
    }

    /**
     * Get Title
     *
     * @return the String title
     */
    public String getTitle() {
        return mPodcastEpisode.getTitle();
    }


    /**
     * Get PodcastId
     *
     * @return Podcast Id
     */
    public String getPodcastId() {
        // Requires the episode to carry a show; getPodcastVariantId, getSubtitle and
        // getShowTierBenefits rely on the same thing.
        return mPodcastEpisode.getShow().getId();
    }

    /**
     * Get Variant Id
     *
     * @return Podcast Episode Variant Id
     */
    public String getVariantId() {
        return mPodcastEpisode.getVariantId();
    }

    /**
     * Get Podcast Variant Id
     *
     * @return Podcast ShowVariant Id
     */
    public String getPodcastVariantId() {
        return mPodcastEpisode.getShow().getVariantId();
    }

    /**
     * Get Podcast Episode Publish Date
     *
     * @return Publish Date
     */
    public Date getPublishDate() {
        return mPodcastEpisode.getPublishDate();
    }


    /**
     * Gets the subtitle for the Podcast Episode
     *
     * @return the representative podcasts title
     */
    @Nullable
    public String getSubtitle() {
        return mPodcastEpisode.getShow().getTitle();
    }


    /**
     * Get Tier Benefits
     *
     * @return Map of benefits
     */
    @Nullable
    public Map<String, List<String>> getTierBenefits() {
        return mPodcastEpisode.getTierBenefit();
    }

    /**
     * Get the tier benefits of the show
     * @return Map of show benefits
     */
    @Nullable
    public Map<String, List<String>> getShowTierBenefits() {
        return mPodcastEpisode.getShow().getTierBenefit();
    }

    /**
     * Get the availability display dates
     *
     * @return Map of availability display dates
     */
    @Nullable
    public Map<String, Date> getAvailabilityDisplayDate() {
        return mPodcastEpisode.getAvailabilityDisplayDate();
    }

    /**
     * The set of content accesses that this {@code PodcastEpisode} belongs to.
     *
     * @return A set of {@link ContentAccessType} enumeration values.
     */
    @Nullable
    public Set<ContentAccessType> getContentAccess() {
        // A null document, possible since casting null succeeds, skips the computation, and the
        // cached field, still null, is returned.
        if (mPodcastEpisode != null) {
            if (mContentAccess == null) {
                final Set<ContentAccessType> contentAccessSet = new HashSet<>();
                final List<String> contentTiers = mPodcastEpisode.getContentTier();
                // Unlike Playlist, there is no OWNED mapping here, and "UNLIMITED" maps to
                // HAWKFIRE.
                if (contentTiers != null) {
                    if (contentTiers.contains("PRIME")) {
                        contentAccessSet.add(ContentAccessType.PRIME);
                    }

                    if (contentTiers.contains("SONIC_RUSH")) {
                        contentAccessSet.add(ContentAccessType.SONIC_RUSH);
                    }

                    if (contentTiers.contains("UNLIMITED")) {
                        contentAccessSet.add(ContentAccessType.HAWKFIRE);
                    }
                    if (contentTiers.contains("NIGHTWING")) {
                        contentAccessSet.add(ContentAccessType.NIGHTWING);
                    }
                    if (contentTiers.contains("NIGHTWING_ONDEMAND_PLAYABLE")) {
                        contentAccessSet.add(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE);
                    }
                }

                // EnumSet.copyOf throws on an empty collection, hence noneOf for the empty case.
                if (contentAccessSet.isEmpty()) {
                    mContentAccess = EnumSet.noneOf(ContentAccessType.class);
                } else {
                    mContentAccess = EnumSet.copyOf(contentAccessSet);
                }

            }
            return mContentAccess;
        }
        return mContentAccess;
    }


    /**
     * Gets the URL to the image for the Podcast Episode.
     *
     * @return the image of the representative Podcast Episode
     */
    public String getImage() {
        final Art art =
                mPodcastEpisode.getArtOriginal();
        // instanceof is false for null, so missing art gives null.
        if (art instanceof ArtURL) {
            return ((ArtURL) art).getArtUrl();
        }
        return null;
    }

    /**
     * Whether the Podcast Episode has explicit language.
     *
     * @return true if the parental controls mark explicit language
     */
    public boolean isExplicit() {
        // Missing parental controls count as not explicit.
        ParentalControls parentalControls = mPodcastEpisode.getParentalControls();
        return (parentalControls != null) && parentalControls.isHasExplicitLanguage();
    }


    @Override
    public Map<String, String> getContentInfo() {
        return mContentInfo;
    }

    @Override
    public String getBlockRef() {
        return mBlockRef;
    }

}
