package com.amazon.music.search;

import androidx.annotation.Nullable;

import com.amazon.music.ContentAccessType;
import com.amazon.music.platform.model.Art;
import com.amazon.music.platform.model.ArtURL;
import com.amazon.music.platform.model.CatalogPlaylist;
import com.amazon.music.platform.model.LanguageOfPerformance;
import com.amazon.music.platform.model.LibraryPlaylist;
import com.amazon.tenzing.textsearch.v1_1.Hit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The Playlist search result.
 */
public final class Playlist implements ResultItem {

    /**
     * Optional fields for Playlists
     * <p>See {@link Playlist} for the supported fields.</p>
     * <p>See the Amazon Music Catalog and Library Web API documentation
     * for further information about these fields.</p>
     */
    public enum AdditionalFields implements com.amazon.music.search.AdditionalFields {

        /** Populates the {@code Image} field of {@link Playlist}. **/
        Image("artOriginal", "artOriginal"),
        /**
         * These fields and LanguageOfPerformance have an empty library field and carry only a
         * catalog name; only Image is mapped on both sides.
         */
        PlaymodeEligibilityOnDemand(
                "playmodeEligibility.onDemand",
                ""),
        PlaymodeEligibilitySFA(
                "playmodeEligibility.sfa",
                ""),
        PlaymodeEligibilityShuffleType(
                "playmodeEligibility.shuffleType",
                ""),
        /**
         * Populates the {@code LanguageOfPerformance} field of {@link Playlist}.
         */
        LanguageOfPerformance("languageOfPerformance", "");

        /**
         * The catalog and library field names are fixed per constant when the enum is initialised.
         */
        private final String mCatalogField;
        private final String mLibraryField;
        AdditionalFields(
                final String catalogField,
                final String libraryField) {
            this.mCatalogField = catalogField;
            this.mLibraryField = libraryField;
        }

        public String getCatalogField() {
            return mCatalogField;
        }

        public String getLibraryField() {
            return mLibraryField;
        }

        /**
         * Playlists support only catalog and library fields, so the community, soccer and podcast
         * catalog getters always throw. Callers must not ask a playlist field for them.
         */
        public String getCommunityField() {
            throw new UnsupportedOperationException("There are no community playlists.");
        }

        public String getSoccerField() {
            throw new UnsupportedOperationException("There are no soccer playlists.");
        }

        @Override
        public String getPodcastCatalogField() {
            throw new UnsupportedOperationException("There are no podcast catalog playlists.");
        }
    }

    /**
     * The model may be a LibraryPlaylist or a CatalogPlaylist. Getters that need one subtype
     * return null, or an empty list, for the other.
     */
    private final com.amazon.music.platform.model.Playlist mPlaylist;
    private final Map<String,String> mContentInfo;
    /**
     * Filled lazily on the first getContentAccess call, then reused for the life of this result.
     */
    private Set<ContentAccessType> mContentAccess = null;
    private final String mBlockRef;



    /** Package-private constructor for creating a Playlist instance. **/
    Playlist(final Hit hit, final Map<String,String> contentInfo) {
        // Throws ClassCastException at construction if the hit's document is not a platform
        // Playlist.
        mPlaylist = (com.amazon.music.platform.model.Playlist)hit.getDocument();
        this.mContentInfo = contentInfo;
        this.mBlockRef = hit.getBlockRef();
    }

    /** The library id of this playlist, when present. */
    @Nullable
    public String getLibraryId() {
        if (mPlaylist instanceof LibraryPlaylist) {
            return ((LibraryPlaylist)mPlaylist).getPlaylistId();
        }
        return null;
    }

    public String getTitle() {
        return mPlaylist.getTitle();
    }

    /** The ASIN of the Playlist in Amazon Music Catalog. **/
    @Nullable
    public String getAsin() {
        if (mPlaylist instanceof CatalogPlaylist) {
            return ((CatalogPlaylist)mPlaylist).getAsin();
        }
        return null;
    }

    /** Get the series ASIN of this playlist, when present. **/
    @Nullable
    public String getSeriesAsin() {
        if (mPlaylist instanceof CatalogPlaylist) {
            return ((CatalogPlaylist)mPlaylist).getSeriesAsin();
        }
        return null;
    }

    /**
     * Total number of tracks in the playlist
     * @return the number of tracks
     */
    public Integer getTrackCount() {
        return mPlaylist.getTrackCount();
    }


    /**
     * The set of content accesses that this {@code Playlist} belongs to.
     * @return A set of {@link ContentAccessType} enumeration values.
     */
    public Set<ContentAccessType> getContentAccess() {
        if (mContentAccess == null) {
            final Set<ContentAccessType> contentAccessSet = new HashSet<>();
            final List<String> contentTiers = mPlaylist.getContentTier();
            if (contentTiers != null) {
                // OWNED applies only to library playlists whose tier list is present and holds
                // none of the five tiers below. For example, tiers ["X"] give {OWNED} and
                // ["PRIME"] give {PRIME}. Catalog playlists never get OWNED, and a null tier list
                // gives an empty set.
                if (mPlaylist instanceof LibraryPlaylist &&
                        !contentTiers.contains("PRIME")
                        && !contentTiers.contains("SONIC_RUSH")
                        && !contentTiers.contains("UNLIMITED")
                        && !contentTiers.contains("NIGHTWING")
                        && !contentTiers.contains("NIGHTWING_ONDEMAND_PLAYABLE")) {
                    // A library result not tagged with any of these tiers is treated as owned.
                    contentAccessSet.add(ContentAccessType.OWNED);
                }

                if (contentTiers.contains("PRIME")) {
                    contentAccessSet.add(ContentAccessType.PRIME);
                }

                if (contentTiers.contains("SONIC_RUSH")) {
                    contentAccessSet.add(ContentAccessType.SONIC_RUSH);
                }

                // The "UNLIMITED" tier maps to HAWKFIRE, not to a constant with the same name.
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

            // EnumSet.copyOf throws on an empty collection that is not an EnumSet, so the empty
            // case must go through noneOf.
            if (contentAccessSet.isEmpty()) {
                mContentAccess = EnumSet.noneOf(ContentAccessType.class);
            } else {
                mContentAccess = EnumSet.copyOf(contentAccessSet);
            }

        }
        return mContentAccess;
    }


    /** The URL for the image for this item. **/
    @Nullable
    public String getImage() {
        final Art art =
                mPlaylist.getArtOriginal();
        // Only ArtURL carries a URL; any other Art type, or no art, gives null.
        if(art != null && art instanceof ArtURL) {
            return ((ArtURL)art).getArtUrl();
        }
        return null;
    }

    @Override
    public Map<String, String> getContentInfo() {
        return mContentInfo;
    }

    @Override
    public String getBlockRef() {
        return mBlockRef;
    }

    /**
     * A method to fetch the playback eligibility status.
     * @return {@link PlaymodeEligibility}.
     */
    public PlaymodeEligibility getPlaymodeEligibility() {
        // Returns null for library playlists and for catalog playlists without eligibility data,
        // because the wrapper rejects null.
        if (mPlaylist instanceof CatalogPlaylist) {
            final com.amazon.music.platform.model.PlaymodeEligibility
                    playmodeEligibility =
                    ((CatalogPlaylist)mPlaylist).getPlaymodeEligibility();
            if (playmodeEligibility == null) {
                return null;
            }
            return new PlaymodeEligibility(playmodeEligibility);
        }
        return null;
    }

    /**
     * The languages of performance of this playlist.
     * @return list of languages of performance
     */
    public List<String> getLanguageOfPerformances() {
        // Never returns null: the result is an empty list when there is no catalog data. Null
        // entries are dropped before mapping, but the mapped strings themselves may be null.
        if (this.mPlaylist instanceof CatalogPlaylist) {
            final Collection<LanguageOfPerformance> languageOfPerformances =
                    ((CatalogPlaylist) this.mPlaylist).getLanguageOfPerformances();
            if (languageOfPerformances != null) {
                return languageOfPerformances
                        .stream()
                        .filter(Objects::nonNull)
                        .map(LanguageOfPerformance::getLanguageOfPerformance)
                        .collect(Collectors.toList());
            }
        }
        return new ArrayList<>();
    }

}
