/*
 * Wraps one text-search hit whose document is a catalog video and exposes its fields to search
 * callers. The constructor keeps the cast document, the content info map and the hit's block
 * reference. Most getters read straight from the CatalogVideo. Content access is worked out from
 * the video's content tier strings on the first request and then cached. The nested
 * AdditionalFields enum names the extra fields a video search can ask for.
 */
package com.amazon.music.search;

import androidx.annotation.Nullable;

import com.amazon.music.ContentAccessType;
import com.amazon.music.platform.model.Art;
import com.amazon.music.platform.model.ArtURL;
import com.amazon.music.platform.model.AssetQuality;
import com.amazon.music.platform.model.CatalogVideo;
import com.amazon.tenzing.textsearch.v1_1.Hit;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Video implements ResultItem {
    /**
     * Cast from the hit's document in the constructor. A hit whose document is not a CatalogVideo
     * makes that cast throw ClassCastException.
     */
    private final CatalogVideo mVideo;

    private final Map<String, String> mContentInfo;

    private final String mBlockRef;

    /**
     * Null until getContentAccess first runs, then reused by every later call.
     */
    private Set<ContentAccessType> mContentAccess = null;

    Video(final Hit hit, final Map<String, String> contentInfo) {
        this.mVideo = (CatalogVideo) hit.getDocument();
        this.mContentInfo = contentInfo;
        this.mBlockRef = hit.getBlockRef();
    }

    /**
     * Additional fields that can be requested for videos.
     */
    public enum AdditionalFields implements com.amazon.music.search.AdditionalFields {
        /**
         * Asin and Title use the same name for catalog and library. Image uses artOriginal for
         * catalog and artFull for library, and getImage reads artOriginal.
         */
        Asin("asin", "asin"),
        Title("title", "title"),
        Image("artOriginal", "artFull"),
        ContentEncoding("contentEncoding", "");

        private final String mCatalogField;
        private final String mLibraryField;

        AdditionalFields(final String catalogField, final String libraryField) {
            this.mCatalogField = catalogField;
            this.mLibraryField = libraryField;
        }

        @Override
        public String getCatalogField() {
            return mCatalogField;
        }

        @Override
        public String getLibraryField() {
            return mLibraryField;
        }

        @Override
        public String getSoccerField() {
            // Only catalog and library field names exist for videos, so this getter and the two
            // below throw UnsupportedOperationException.
            throw new UnsupportedOperationException("There are no soccer tracks.");
        }

        @Override
        public String getPodcastCatalogField() {
            throw new UnsupportedOperationException("There are no podcast catalog video tracks.");
        }

        @Override
        public String getCommunityField() {
            throw new UnsupportedOperationException("There are no community video.");
        }
    }

    @Override
    public Map<String, String> getContentInfo() {
        return mContentInfo;
    }

    @Override
    public String getBlockRef() {
        return mBlockRef;
    }

    public String getTitle() {
        return this.mVideo.getTitle();
    }

    @Nullable
    public String getAsin() {
        return this.mVideo.getAsin();
    }

    public String getAlbumName() {
        return this.mVideo.getAlbumName();
    }

    @Nullable
    public String getAlbumAsin() {
        return this.mVideo.getAlbumAsin();
    }

    public String getArtistName() {
        return this.mVideo.getArtistName();
    }

    /**
     * CatalogID of artist of this track.
     */
    @Nullable
    public String getArtistAsin() {
        return this.mVideo.getArtistAsin();
    }

    public String getAlbumArtistName() {
        return this.mVideo.getAlbumArtistName();
    }

    /**
     * Number of this track on its disc.
     */
    public Integer getTrackNumber() {
        return this.mVideo.getTrackNum();
    }

    /**
     * Disc on which this track resides.
     */
    public Integer getDiscNumber() {
        return this.mVideo.getDiscNum();
    }

    /**
     * Duration of track in seconds.
     */
    public Integer getDurationInSeconds() {
        return this.mVideo.getDuration();
    }

    /**
     * Returns the asset quality list for this video.
     */
    public List<AssetQuality> getAssetQuality() {
        return this.mVideo.getAssetQuality();
    }

    /**
     * Returns the content access type for this video.
     */
    public Set<ContentAccessType> getContentAccess() {
        if (this.mContentAccess == null) {
            Set<ContentAccessType> access = new HashSet<>();

            final List<String> contentTiers = this.mVideo.getContentTier();
            if (contentTiers != null) {
                // Unlike Track, there is no library-type test here. Any non-null tier list with
                // none of the five tier strings gives OWNED, so [] gives {OWNED}, while [PRIME,
                // SONIC_RUSH] gives {PRIME, SONIC_RUSH} without OWNED.
                if (!contentTiers.contains("PRIME") &&
                        !contentTiers.contains("SONIC_RUSH") &&
                        !contentTiers.contains("UNLIMITED") &&
                        !contentTiers.contains("NIGHTWING") &&
                        !contentTiers.contains("NIGHTWING_ONDEMAND_PLAYABLE")) {
                    access.add(ContentAccessType.OWNED);
                }

                if (contentTiers.contains("PRIME")) {
                    access.add(ContentAccessType.PRIME);
                }

                if (contentTiers.contains("SONIC_RUSH")) {
                    access.add(ContentAccessType.SONIC_RUSH);
                }

                if (contentTiers.contains("UNLIMITED")) {
                    // UNLIMITED maps to HAWKFIRE, while the other tiers map to constants of the
                    // same name.
                    access.add(ContentAccessType.HAWKFIRE);
                }

                if (contentTiers.contains("NIGHTWING")) {
                    access.add(ContentAccessType.NIGHTWING);
                }
                if (contentTiers.contains("NIGHTWING_ONDEMAND_PLAYABLE")) {
                    access.add(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE);
                }
            }

            // EnumSet.copyOf rejects an empty collection that is not an EnumSet, so the empty
            // case, including a null tier list, uses noneOf instead.
            if (access.isEmpty()) {
                mContentAccess = EnumSet.noneOf(ContentAccessType.class);
            } else {
                mContentAccess = EnumSet.copyOf(access);
            }
        }

        return mContentAccess;
    }

    /**
     * URL of image belonging to this video.
     */
    @Nullable
    public String getImage() {
        Art art = this.mVideo.getArtOriginal();

        // Null when the video has no original art or its art is not an ArtURL.
        return art != null && art instanceof ArtURL ? ((ArtURL) art).getArtUrl() : null;
    }
}
