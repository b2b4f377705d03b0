/*
 * Wraps one community playlist search hit, exposing fields of the platform playlist document along
 * with the hit's block reference and the content info given at construction. The constructor casts
 * and keeps the hit document, and most getters read through to it on each call. Content access is
 * the exception: it is computed once and cached. The nested enum names the community fields a
 * request can ask for.
 */
package com.amazon.music.search;

import androidx.annotation.Nullable;

import com.amazon.music.ContentAccessType;
import com.amazon.music.platform.model.Art;
import com.amazon.music.platform.model.ArtURL;
import com.amazon.tenzing.textsearch.v1_1.Hit;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Community Playlist associated with a successful Community Playlist Search
 */
public final class CommunityPlaylist implements ResultItem {

    /**
     * Platform playlist document taken from the hit; every getter except getContentInfo and
     * getBlockRef reads from it.
     */
    private final com.amazon.music.platform.model.CommunityPlaylist mPlaylist;
    private final Map<String, String> mContentInfo;
    private final String mBlockRef;
    /**
     * Filled lazily by getContentAccess; null means not yet computed, and after that the same set
     * is returned on every call.
     */
    private Set<ContentAccessType> mContentAccess = null;

    CommunityPlaylist(final Hit hit, final Map<String, String> contentInfo) {
        // The cast throws ClassCastException if the hit carries a document of another type, so
        // only community playlist hits may be passed in.
        mPlaylist = (com.amazon.music.platform.model.CommunityPlaylist)hit.getDocument();
        mContentInfo = contentInfo;
        mBlockRef = hit.getBlockRef();
    }

    /**
     * Retrieves the title of the community playlist search result
     * @return Title
     */
    public String getTitle() {
        return mPlaylist.getTitle();
    }

    /**
     * @return the number of songs in the playlist
     */
    public int getTrackCount() {
        // A missing track count is reported as 0 instead of unboxing null, which would throw
        // NullPointerException.
        return mPlaylist.getTrackCount() == null ? 0 : mPlaylist.getTrackCount();
    }

    /** @return Set of {@link ContentAccessType}s associated with this result item */
    public Set<ContentAccessType> getContentAccess() {
        if(mContentAccess == null) {
            // Tiers are gathered in a HashSet first, and tier strings not checked below are
            // ignored.
            final Set<ContentAccessType> contentAccess = new HashSet<>();
            final List<String> contentTier = mPlaylist.getContentTier();
            if (contentTier != null) {
                // Each check is an exact element match, so a tier list holding only
                // NIGHTWING_ONDEMAND_PLAYABLE yields that type alone, not NIGHTWING.
                if (contentTier.contains("PRIME")) {
                    contentAccess.add(ContentAccessType.PRIME);
                }
                if (contentTier.contains("SONIC_RUSH")) {
                    contentAccess.add(ContentAccessType.SONIC_RUSH);
                }
                // The UNLIMITED tier maps to HAWKFIRE; for example, tiers PRIME and UNLIMITED give
                // the set {PRIME, HAWKFIRE}.
                if (contentTier.contains("UNLIMITED")) {
                    contentAccess.add(ContentAccessType.HAWKFIRE);
                }
                if (contentTier.contains("NIGHTWING")) {
                    contentAccess.add(ContentAccessType.NIGHTWING);
                }
                if (contentTier.contains("NIGHTWING_ONDEMAND_PLAYABLE")) {
                    contentAccess.add(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE);
                }
            }
            // A null or unmatched tier list yields an empty EnumSet, because EnumSet.copyOf throws
            // IllegalArgumentException on an empty HashSet.
            mContentAccess = contentAccess.isEmpty()
                ? EnumSet.noneOf(ContentAccessType.class)
                : EnumSet.copyOf(contentAccess);
        }

        return mContentAccess;
    }

    /**
     * Retrieves the image url for the community playlist search result
     * @return Image Url
     */
    @Nullable
    public String getImage() {
        final Art artOriginal = mPlaylist.getArtOriginal();
        // Only an ArtURL carries a URL; any other Art subtype, or no art at all, gives null.
        if(artOriginal != null && artOriginal instanceof ArtURL){
            return ((ArtURL)artOriginal).getArtUrl();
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
     * Retrieves the playlist id for the community playlist search result
     * @return Playlist Id
     */
    public String getPlaylistId() {
        return mPlaylist.getPlaylistId();
    }

    /**
     * Retrieves the curator for the community playlist search result
     * @return Curator
     */
    public String getCurator() {
        return mPlaylist.getCurator();
    }

    /**
     * @return {@link PlaymodeEligibility} otherwise null
     */
    public PlaymodeEligibility getPlaymodeEligibility() {
        final com.amazon.music.platform.model.PlaymodeEligibility playmodeEligibility = mPlaylist.getPlaymodeEligibility();
        // Wraps the platform eligibility in this package's PlaymodeEligibility, building a new
        // wrapper on each call.
        return playmodeEligibility == null
                ? null
                : new PlaymodeEligibility(playmodeEligibility);
    }

    /**
     * Field names requested from the community source for playlist results; only getCommunityField
     * answers, while the getters for the other sources throw UnsupportedOperationException.
     */
    public enum AdditionalFields implements com.amazon.music.search.AdditionalFields {
        Image("artOriginal"),
        Curator("curator"),
        Title("title"),
        PlaylistId("playlistId"),
        TrackCount("trackCount"),
        PlaymodeEligibilityOnDemand("playmodeEligibility.onDemand"),
        PlaymodeEligibilitySFA("playmodeEligibility.sfa"),
        PlaymodeEligibilityShuffleType("playmodeEligibility.shuffleType"),
        ContentTier("contentTier");

        private final String mCommunityField;

        AdditionalFields(final String communityField) {
            mCommunityField = communityField;
        }

        @Override
        public String getCatalogField() {
            throw new UnsupportedOperationException("There are no catalog playlists.");
        }

        @Override
        public String getLibraryField() {
            throw new UnsupportedOperationException("There are no library playlists.");
        }

        @Override
        public String getCommunityField() {
            return mCommunityField;
        }

        @Override
        public String getSoccerField() {
            throw new UnsupportedOperationException("There are no soccer playlists.");
        }

        @Override
        public String getPodcastCatalogField() {
            throw new UnsupportedOperationException("There are no podcast catalog playlists.");
        }

    }

}
