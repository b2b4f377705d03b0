/*
 * Wraps one text-search hit whose document is a catalog video playlist and exposes its title,
 * identifier, image and content access to search callers. The constructor keeps the cast document,
 * the content info map and the hit's block reference. Content access is worked out from the
 * playlist's content tier strings on the first request and then cached in a field. The nested
 * AdditionalFields enum names the extra fields a video playlist search can ask for.
 */
package com.amazon.music.search;

import androidx.annotation.Nullable;

import com.amazon.music.ContentAccessType;
import com.amazon.music.platform.model.Art;
import com.amazon.music.platform.model.ArtURL;
import com.amazon.music.platform.model.CatalogVideoPlaylist;
import com.amazon.tenzing.textsearch.v1_1.Hit;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoPlaylist implements ResultItem {
    private final CatalogVideoPlaylist mVideoPlaylist;

    private final Map<String, String> mContentInfo;

    private final String mBlockRef;

    /**
     * Null until getContentAccess first runs; later calls return the stored set.
     */
    private Set<ContentAccessType> mContentAccess = null;

    VideoPlaylist(final Hit hit, final Map<String, String> contentInfo) {
        // Throws ClassCastException if the hit's document is not a CatalogVideoPlaylist.
        mVideoPlaylist = (CatalogVideoPlaylist) hit.getDocument();
        mContentInfo = contentInfo;
        mBlockRef = hit.getBlockRef();
    }

    /**
     * Additional fields that can be requested for video playlists.
     */
    public enum AdditionalFields implements
            com.amazon.music.search.AdditionalFields {
        /**
         * Every constant uses the same name for catalog and library. Image's artOriginal is the
         * field getImage reads.
         */
        Asin("asin", "asin"),
        Title("title", "title"),
        Image("artOriginal", "artOriginal");

        private final String mCatalogField;
        private final String mLibraryField;

        AdditionalFields(final String catalogField, final String libraryField) {
            mCatalogField = catalogField;
            mLibraryField = libraryField;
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
            // Only catalog and library field names exist for video playlists, so this getter and
            // the two below throw UnsupportedOperationException.
            throw new UnsupportedOperationException("There are no soccer tracks.");
        }

        @Override
        public String getPodcastCatalogField() {
            throw new UnsupportedOperationException("There are no podcast catalog video " +
                    "playlists.");
        }

        @Override
        public String getCommunityField() {
            throw new UnsupportedOperationException("There are no community video playlists.");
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
        return mVideoPlaylist.getTitle();
    }

    @Nullable
    public String getAsin() {
        return mVideoPlaylist.getAsin();
    }

    /**
     * Returns the content access type for this video playlist.
     */
    public Set<ContentAccessType> getContentAccess() {
        if (mContentAccess == null) {
            // The tier checks below run once per instance, because the result is kept in
            // mContentAccess.
            Set<ContentAccessType> access = new HashSet<>();

            final List<String> contentTiers =
                    mVideoPlaylist.getContentTier();
            if (contentTiers != null) {
                // A playlist tagged with none of the known tiers gets OWNED. A null tier
                // list gives an empty set.
                if (!contentTiers.contains("PRIME") &&
                        !contentTiers.contains("UNLIMITED") &&
                        !contentTiers.contains("NIGHTWING") &&
                        !contentTiers.contains("NIGHTWING_ONDEMAND_PLAYABLE") &&
                        !contentTiers.contains("SONIC_RUSH")) {
                    access.add(ContentAccessType.OWNED);
                }

                if (contentTiers.contains("PRIME")) {
                    access.add(ContentAccessType.PRIME);
                }

                if (contentTiers.contains("UNLIMITED")) {
                    // UNLIMITED maps to HAWKFIRE, so tiers [UNLIMITED,
                    // NIGHTWING_ONDEMAND_PLAYABLE] give {HAWKFIRE, NIGHTWING_ONDEMAND_PLAYABLE}
                    // and no OWNED.
                    access.add(ContentAccessType.HAWKFIRE);
                }

                if (contentTiers.contains("NIGHTWING")) {
                    access.add(ContentAccessType.NIGHTWING);
                }

                if (contentTiers.contains("NIGHTWING_ONDEMAND_PLAYABLE")) {
                    access.add(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE);
                }

                if (contentTiers.contains("SONIC_RUSH")) {
                    access.add(ContentAccessType.SONIC_RUSH);
                }
            }

            // EnumSet.copyOf throws IllegalArgumentException for an empty collection that is not
            // an EnumSet, so the empty result is built with noneOf.
            if (access.isEmpty()) {
                mContentAccess = EnumSet.noneOf(ContentAccessType.class);
            } else {
                mContentAccess = EnumSet.copyOf(access);
            }
        }

        return mContentAccess;
    }

    /**
     * URL of image belonging to this video playlist.
     */
    @Nullable
    public String getImage() {
        final Art art = mVideoPlaylist.getArtOriginal();

        // Null when there is no original art or the art is not an ArtURL.
        return art != null && art instanceof ArtURL ? ((ArtURL) art).getArtUrl() : null;
    }
}
