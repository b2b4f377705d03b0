/*
 * Wraps one podcast-show search hit as a ResultItem, reading title, provider, art, tiers and
 * parental controls from the hit's catalog document, and keeping the hit's block reference and the
 * page-level content info passed in. Only the content-access set is computed once and cached; the
 * other document getters read through to the document on each call. The nested enum maps
 * requestable fields to their podcast catalog names and refuses every other field source.
 */
package com.amazon.music.search;

import androidx.annotation.Nullable;

import com.amazon.music.ContentAccessType;
import com.amazon.music.platform.model.Art;
import com.amazon.music.platform.model.ArtURL;
import com.amazon.music.platform.model.CatalogPodcastShow;
import com.amazon.music.platform.model.ParentalControls;
import com.amazon.tenzing.textsearch.v1_1.Hit;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PodcastShow implements ResultItem {

    private final CatalogPodcastShow mPodcastShow;
    /**
     * Cached access set; it stays null until getContentAccess first runs with a document present.
     */
    private Set<ContentAccessType> mContentAccess = null;
    private final Map<String, String> mContentInfo;
    private final String mBlockRef;

    /**
     * Casts the hit's document to CatalogPodcastShow, so a hit carrying another document type
     * fails here with ClassCastException.
     */
    public PodcastShow(Hit hit, Map<String, String> contentInfo) {
        this.mPodcastShow = (CatalogPodcastShow)hit.getDocument();
        this.mContentInfo = contentInfo;
        this.mBlockRef = hit.getBlockRef();
    }

    public String getId() {
        return this.mPodcastShow.getId();
    }

    public String getTitle() {
        return this.mPodcastShow.getTitle();
    }

    @Nullable
    public String getSubtitle() {
        // The show's provider is what is returned as its subtitle.
        return this.mPodcastShow.getProvider();
    }

    @Nullable
    public String getVariantId() {
        return this.mPodcastShow.getVariantId();
    }

    @Nullable
    public Map<String, List<String>> getTierBenefits() {
        return this.mPodcastShow.getTierBenefit();
    }

    @Nullable
    public Set<ContentAccessType> getContentAccess() {
        // Computes the set on the first call and caches it for later calls; a null document leaves
        // the field null, so null is returned then.
        if (this.mPodcastShow != null && this.mContentAccess == null) {
            Set<ContentAccessType> contentAccessSet = new HashSet();
            // Only the five tier strings checked below are recognised and any others are ignored;
            // for example, tiers [PRIME, UNLIMITED, OTHER] give {PRIME, HAWKFIRE}.
            List<String> contentTier = this.mPodcastShow.getContentTier();
            if (contentTier != null) {
                if (contentTier.contains("PRIME")) {
                    contentAccessSet.add(ContentAccessType.PRIME);
                }

                if (contentTier.contains("SONIC_RUSH")) {
                    contentAccessSet.add(ContentAccessType.SONIC_RUSH);
                }

                if (contentTier.contains("UNLIMITED")) {
                    contentAccessSet.add(ContentAccessType.HAWKFIRE);
                }

                if (contentTier.contains("NIGHTWING")) {
                    contentAccessSet.add(ContentAccessType.NIGHTWING);
                }

                if (contentTier.contains("NIGHTWING_ONDEMAND_PLAYABLE")) {
                    contentAccessSet.add(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE);
                }
            }

            // EnumSet.copyOf throws IllegalArgumentException for an empty plain collection, so the
            // empty case, which includes a null tier list, takes noneOf instead.
            if (contentAccessSet.isEmpty()) {
                this.mContentAccess = EnumSet.noneOf(ContentAccessType.class);
            } else {
                this.mContentAccess = EnumSet.copyOf(contentAccessSet);
            }
        }

        return this.mContentAccess;
    }

    public String getImage() {
        Art imageArt = this.mPodcastShow.getArtOriginal();
        String imageUrl = null;
        // instanceof is false both for null art and for art that is not an ArtURL, and either way
        // the result stays null.
        if (imageArt instanceof ArtURL) {
            imageUrl = ((ArtURL)imageArt).getArtUrl();
        }

        return imageUrl;
    }

    public boolean isExplicit() {
        ParentalControls parentalControls = this.mPodcastShow.getParentalControls();
        // Missing parental controls count as not explicit.
        return parentalControls != null && parentalControls.isHasExplicitLanguage();
    }

    public Map<String, String> getContentInfo() {
        return this.mContentInfo;
    }

    public String getBlockRef() {
        return this.mBlockRef;
    }

    /**
     * Only getPodcastCatalogField returns a value; the other field-source getters throw
     * UnsupportedOperationException, so these fields can be requested only from the podcast
     * catalog source.
     */
    public static enum AdditionalFields implements com.amazon.music.search.AdditionalFields {
        Image("artOriginal"),
        Id("id"),
        TitleGlobal("title.GLOBAL"),
        Provider("provider");

        private final String mCatalogPodcastField;

        AdditionalFields(String catalogPodcastField) {
            this.mCatalogPodcastField = catalogPodcastField;
        }

        public String getCatalogField() {
            throw new UnsupportedOperationException("There are no Amazon Music Catalog podcast shows.");
        }

        public String getLibraryField() {
            throw new UnsupportedOperationException("There are no library podcast shows.");
        }

        public String getSoccerField() {
            throw new UnsupportedOperationException("There are no soccer podcast shows.");
        }

        public String getPodcastCatalogField() {
            return this.mCatalogPodcastField;
        }

        public String getCommunityField() {
            throw new UnsupportedOperationException("There are no community podcast shows.");
        }
    }
}
