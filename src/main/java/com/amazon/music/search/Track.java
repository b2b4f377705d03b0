/*
 * Wraps one text-search hit whose document is a platform track and exposes its fields to search
 * callers. The constructor keeps three things: the cast document, the content info map and the
 * hit's block reference. Most getters read straight from the platform track. Library-only and
 * catalog-only data is chosen by instanceof checks on LibraryTrack and CatalogTrack, and the other
 * kind gets null or an empty list. Content access is worked out from the track's content tier
 * strings on the first request and then cached. The nested AdditionalFields enum names the extra
 * catalog and library fields a track search can ask for.
 */
package com.amazon.music.search;

import androidx.annotation.Nullable;

import com.amazon.music.ContentAccessType;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.platform.model.Art;
import com.amazon.music.platform.model.ArtURL;
import com.amazon.music.platform.model.CatalogTrack;
import com.amazon.music.platform.model.LanguageOfPerformance;
import com.amazon.music.platform.model.LibraryTrack;
import com.amazon.music.platform.model.ParentalControls;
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

public final class Track implements ResultItem {
    /**
     * The hit's document, cast once in the constructor. Getters branch on whether it is a
     * LibraryTrack or a CatalogTrack to reach data only that kind has.
     */
    private final com.amazon.music.platform.model.Track mTrack;

    /**
     * Stored as passed in and returned by getContentInfo.
     */
    private final Map<String, String> mContentInfo;

    /**
     * Block reference taken from the hit at construction and returned by getBlockRef.
     */
    private final String mBlockRef;

    /**
     * Null until getContentAccess first runs. It then holds the computed set, and later calls
     * return it without reading the tiers again.
     */
    private Set<ContentAccessType> mContentAccess = null;

    Track(final Hit hit, final Map<String, String> contentInfo) {
        // Throws ClassCastException if the hit's document is not a platform Track, so only track
        // hits may reach this constructor.
        mTrack = (com.amazon.music.platform.model.Track) hit.getDocument();
        mContentInfo = contentInfo;
        mBlockRef = hit.getBlockRef();
    }

    /**
     * Additional fields that can be requested for tracks.
     */
    public enum AdditionalFields implements com.amazon.music.search.AdditionalFields {
        /**
         * Each constant pairs a catalog field name with a library field name. Image is the only
         * one with a non-empty library name, artFull, which is the field getImage reads for
         * library tracks; artOriginal is read for catalog tracks.
         */
        Image("artOriginal", "artFull"),
        ContentEncoding("contentEncoding", ""),
        RelatedPlaylistAsin("relatedPlaylist.asin", ""),
        RelatedPlaylistTitle("relatedPlaylist.title", ""),
        RelatedPlaylistArtOriginal("relatedPlaylist.artOriginal", ""),
        RelatedPlaylistEntityRelation("relatedPlaylist.entityRelation", ""),
        RelatedPlaylistPlaymodeEligibilityOnDemand(
                "relatedPlaylist.playmodeEligibility.onDemand", ""),
        RelatedPlaylistPlaymodeEligibilitySFA("relatedPlaylist.playmodeEligibility.sfa", ""),
        RelatedPlaylistPlaymodeEligibilityShuffleType(
                "relatedPlaylist.playmodeEligibility.shuffleType", ""),
        RelatedPlaylistPlayListId("relatedPlaylist.playlistId", ""),
        RelatedPlaylistBlockRef("relatedPlaylist.blockRef", ""),
        PlaymodeEligibilityOnDemand("playmodeEligibility.onDemand", ""),
        PlaymodeEligibilitySFA("playmodeEligibility.sfa", ""),
        PlaymodeEligibilityShuffleType("playmodeEligibility.shuffleType", ""),
        LanguageOfPerformance("languageOfPerformance", "");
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

        /**
         * Tracks have only catalog and library field names, so this getter and the two below throw
         * UnsupportedOperationException. Callers must not ask a track field for a soccer, podcast
         * catalog or community name.
         */
        @Override
        public String getSoccerField() {
            throw new UnsupportedOperationException("There are no soccer tracks.");
        }

        @Override
        public String getPodcastCatalogField() {
            throw new UnsupportedOperationException("There are no podcast catalog tracks.");
        }

        @Override
        public String getCommunityField() {
            throw new UnsupportedOperationException("There are no community tracks.");
        }
    }

    /**
     * Library ID of this track, or null if it is not a library track.
     */
    @Nullable
    public String getLibraryId() {
        // Only library tracks carry an object id. Catalog tracks and any other kind give null.
        if (mTrack instanceof LibraryTrack) {
            return ((LibraryTrack) mTrack).getObjectId();
        }
        return null;
    }

    /**
     * Title of this track.
     */
    public String getTitle() {
        return mTrack.getTitle();
    }

    /**
     * CatalogID of this track.
     */
    @Nullable
    public String getAsin() {
        return mTrack.getAsin();
    }

    /**
     * Name of album this track belongs to.
     */
    public String getAlbumName() {
        return mTrack.getAlbumName();
    }

    /**
     * CatalogID of album this track belongs to.
     */
    @Nullable
    public String getAlbumAsin() {
        return mTrack.getAlbumAsin();
    }

    /**
     * Display name of artist of this track.
     */
    public String getArtistName() {
        return mTrack.getArtistName();
    }

    /**
     * CatalogID of artist of this track.
     */
    @Nullable
    public String getArtistAsin() {
        return mTrack.getArtistAsin();
    }

    /**
     * Display name of the album artist of this track.
     */
    public String getAlbumArtistName() {
        return mTrack.getAlbumArtistName();
    }

    /**
     * Number of this track on its disc.
     */
    public Integer getTrackNumber() {
        return mTrack.getTrackNum();
    }

    /**
     * Disc on which this track resides.
     */
    public Integer getDiscNumber() {
        return mTrack.getDiscNum();
    }

    /**
     * Duration of track in seconds.
     */
    public Integer getDurationInSeconds() {
        return mTrack.getDuration();
    }

    /**
     * Returns the content access type for this track.
     */
    public Set<ContentAccessType> getContentAccess() {
        // Computed on the first call and cached in mContentAccess.
        if (mContentAccess == null) {
            Set<ContentAccessType> access = new HashSet<>();

            final List<String> contentTiers = mTrack.getContentTier();
            if (contentTiers != null) {
                // OWNED is added only for a LibraryTrack whose tiers contain none of the five tier
                // strings checked below. A library track with tiers [] gets {OWNED}, a catalog
                // track with [] gets an empty set, and a library track with [PRIME] gets {PRIME}
                // but not OWNED.
                if (mTrack instanceof LibraryTrack && !contentTiers.contains("PRIME")
                        && !contentTiers.contains("SONIC_RUSH")
                        && !contentTiers.contains("UNLIMITED")
                        && !contentTiers.contains("NIGHTWING")
                        && !contentTiers.contains("NIGHTWING_ONDEMAND_PLAYABLE")) {
                    access.add(ContentAccessType.OWNED);
                }

                if (contentTiers.contains("PRIME")) {
                    access.add(ContentAccessType.PRIME);
                }

                if (contentTiers.contains("SONIC_RUSH")) {
                    access.add(ContentAccessType.SONIC_RUSH);
                }

                // UNLIMITED maps to HAWKFIRE, while the other tiers map to constants of the same
                // name. Several can apply at once, so [UNLIMITED, NIGHTWING] gives {HAWKFIRE,
                // NIGHTWING}.
                if (contentTiers.contains("UNLIMITED")) {
                    access.add(ContentAccessType.HAWKFIRE);
                }

                if (contentTiers.contains("NIGHTWING")) {
                    access.add(ContentAccessType.NIGHTWING);
                }

                if (contentTiers.contains("NIGHTWING_ONDEMAND_PLAYABLE")) {
                    access.add(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE);
                }
            }

            // EnumSet.copyOf throws IllegalArgumentException for an empty collection that is not
            // an EnumSet, so the empty case must use noneOf. A null tier list also lands here and
            // gives the empty set.
            if (access.isEmpty()) {
                mContentAccess = EnumSet.noneOf(ContentAccessType.class);
            } else {
                mContentAccess = EnumSet.copyOf(access);
            }
        }

        return mContentAccess;
    }

    /**
     * URL of image belonging to this track.
     */
    @Nullable
    public String getImage() {
        final Art art;
        // Library tracks read artFull and catalog tracks read artOriginal, matching the two field
        // names in AdditionalFields.Image. The LibraryTrack check runs first.
        if (mTrack instanceof LibraryTrack) {
            art = ((LibraryTrack) mTrack).getArtFull();
        } else if (mTrack instanceof CatalogTrack) {
            art = ((CatalogTrack) mTrack).getArtOriginal();
        } else {
            art = null;
        }

        // Art that is present but not an ArtURL also gives null, as does a track of neither kind.
        return art != null && art instanceof ArtURL ? ((ArtURL) art).getArtUrl() : null;
    }

    /**
     * Returns RelatedPlaylist.
     */
    public List<RelatedPlaylist> getRelatedPlaylists() {
        // Starts as an empty list, so a non-catalog track, or a catalog track whose related
        // playlist list is null, produces an empty result instead of null.
        List<com.amazon.music.platform.model.RelatedPlaylist> relatedPlaylist =
                new ArrayList<>();
        if (mTrack instanceof CatalogTrack) {
            List<com.amazon.music.platform.model.RelatedPlaylist> relatedPlaylistList =
                    ((CatalogTrack) mTrack).getRelatedPlaylist();
            relatedPlaylist =
                    relatedPlaylistList == null ? relatedPlaylist : relatedPlaylistList;
        }
        // Always a new list. Each platform playlist is wrapped in this package's RelatedPlaylist,
        // in the same order.
        List<RelatedPlaylist> result = new ArrayList<>();
        for (final com.amazon.music.platform.model.RelatedPlaylist relatedPlaylists :
                relatedPlaylist) {
            result.add(new RelatedPlaylist(relatedPlaylists));
        }
        return result;
    }

    @Override
    public Map<String, String> getContentInfo() {
        return mContentInfo;
    }

    /**
     * Returns whether track is explicit.
     */
    public boolean isExplicit() {
        final ParentalControls parentalControls = mTrack.getParentalControls();
        // A missing ParentalControls counts as not explicit.
        return parentalControls != null && parentalControls.isHasExplicitLanguage();
    }

    @Override
    public String getBlockRef() {
        return mBlockRef;
    }

    /**
     * @return Content encoding of track
     */
    public List<ContentEncoding> getContentEncoding() {
        // Only catalog tracks have encodings. For any other track the helper returns null, and
        // that null is what goes to ContentEncodingDecoder.loadFrom.
        List<String> contentEncodingList =
                getContentEncoding(mTrack);
        return ContentEncodingDecoder.loadFrom(contentEncodingList);
    }

    @Nullable
    private List<String> getContentEncoding(
            final com.amazon.music.platform.model.Track platformTrack) {
        if (platformTrack instanceof CatalogTrack) {
            return ((CatalogTrack) platformTrack).getContentEncoding();
        }
        return null;
    }

    /**
     * @return Playmode eligibility of a catalog Track
     */
    public PlaymodeEligibility getPlaymodeEligibility() {
        // Returns null both for non-catalog tracks and for catalog tracks with no eligibility
        // data, so callers must check for null.
        if (mTrack instanceof CatalogTrack) {
            com.amazon.music.platform.model.PlaymodeEligibility playmodeEligibility =
                    ((CatalogTrack) mTrack).getPlaymodeEligibility();

            if (playmodeEligibility == null) {
                return null;
            }

            return new PlaymodeEligibility(playmodeEligibility);
        }

        return null;
    }

    /**
     * @return LanguageOfPerformance for this track
     */
    public List<String> getLanguageOfPerformances() {
        if (mTrack instanceof CatalogTrack) {
            Collection<LanguageOfPerformance> languageOfPerformances =
                    ((CatalogTrack) mTrack).getLanguageOfPerformances();
            if(languageOfPerformances != null) {
                // Null entries are filtered out before mapping, so the mapper never runs on null.
                // A collection holding one language entry and one null gives a one-element list.
                return languageOfPerformances.stream()
                        .filter(Objects::nonNull)
                        .map(LanguageOfPerformance::getLanguageOfPerformance)
                        .collect(Collectors.toList());
            }
        }
        // Non-catalog tracks and catalog tracks with no language collection get a new empty list,
        // never null.
        return new ArrayList<>();
    }
}
