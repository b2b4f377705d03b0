package com.amazon.mp3.service.metrics.mts;

import android.net.Uri;

import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.library.util.EntityValidatorUtil;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.prime.station.StationTrack;
import com.amazon.mp3.util.Log;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.subscription.BrowseMode;

import java.util.Map;

/**
 * Helper for getting SelectionSource info
 */
public class SelectionSourceHelper {

    private static final String TAG = SelectionSourceHelper.class.getSimpleName();

    /**
     * Gets the SelectionSourceType for a given playlist uri
     *
     * @param uri The playlist's uri
     * @param item The playlist's metadata
     *
     * @return The SelectionSourceType for the given uri
     */
    public static SelectionSourceType getSelectionSourceType (Uri uri, AbstractItem item) {
        if (uri != null) {
            if (MediaProvider.PrimePlaylists.isPrimePlaylist(uri)) {
                // The browse mode is read fresh on every call, so the result follows the current
                // account and feature flags. Only the prime-playlist branch pays for this lookup.
                BrowseMode.Mode browseMode = new BrowseMode(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider()).getBrowseMode();
                boolean isPrimeMode = browseMode.equals(BrowseMode.Mode.PRIME);
                boolean isSonicRushMode = browseMode.equals(BrowseMode.Mode.SONIC_RUSH);
                boolean isHawkfireMode = browseMode.equals(BrowseMode.Mode.HAWKFIRE);
                boolean isNightwingMode = browseMode.equals(BrowseMode.Mode.NIGHTWING);
                // This is the fallback when no rule below matches. Examples are a Hawkfire item
                // that is not personalized, or a Nightwing item that is not free on demand.
                SelectionSourceType sourceType = SelectionSourceType.UNLIMITED_PLAYLIST;

                // The shared check uses only the asin from the uri, so it wins over every
                // item-based rule below, even when item is null.
                if (PlaylistUtil.isSharedUserPlaylist(MediaProvider.PrimePlaylists.getPlaylistAsin(uri))) {
                    sourceType = SelectionSourceType.SHARED_PLAYLIST;
                } else if (item == null) {
                    // With no metadata, only Hawkfire mode keeps UNLIMITED_PLAYLIST and every
                    // other mode reports PRIME_PLAYLIST. The one-argument overload always reaches
                    // this branch for non-shared prime playlists.
                    sourceType = isHawkfireMode ? sourceType : SelectionSourceType.PRIME_PLAYLIST;
                } else if (EntityValidatorUtil.isPersonalizedPlaylistId(item.getId())) {
                    sourceType = SelectionSourceType.PERSONALIZE_PLAYLIST;
                } else if (isSonicRushMode && item.isSonicRushGolden()) {
                    sourceType = SelectionSourceType.GOLDEN_PLAYLIST;
                } else if (isNightwingMode && item.isFreeOnDemand()) {
                    sourceType = SelectionSourceType.GOLDEN_PLAYLIST;
                } else if (isPrimeMode || (isSonicRushMode && !item.isSonicRushGolden())) {
                    sourceType = SelectionSourceType.PRIME_PLAYLIST;
                }

                return sourceType;
            } else if (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(uri)) {
                return SelectionSourceType.SHARED_PLAYLIST;
            } else if (MediaProvider.UdoPlaylists.isUdoPlaylist(uri)) {
                return SelectionSourceType.USER_PLAYLIST;
            } else if (MediaProvider.SmartPlaylists.isSmartPlaylist(uri)) {
                return SelectionSourceType.AUTO_PLAYLIST;
            } else if (MediaProvider.Albums.isAlbum(uri)) {
                return SelectionSourceType.ALBUM;
            } else if (MediaProvider.Genres.isGenre(uri)) {
                return SelectionSourceType.GENRE;
            } else if (MediaProvider.Artists.isArtist(uri)) {
                return SelectionSourceType.ARTIST;
            } else if (MediaProvider.Station.isStation(uri)) {
                return getStationSelectionSourceType(uri);
            } else if (MediaProvider.PrimeBrowseTracksCollection.FirstTrack.isCollectionFirstTrack(uri)) {
                return SelectionSourceType.SONGS;
            }

        } else {
            // A null uri is logged and then falls through to the SONGS default.
            Log.error(TAG, "Null uri used to determine SelectionSourceType -- defaulting to SONGS");
        }

        // Unrecognised uris also end up here and report SONGS, the same as a collection
        // first-track uri.
        return SelectionSourceType.SONGS;
    }

    /**
     * Gets the SelectionSourceType for a given playlist uri
     *
     * @param uri The playlist's uri
     *
     * @return The SelectionSourceType for the given uri
     */
    public static SelectionSourceType getSelectionSourceType(Uri uri) {
        // Passes a null item, so prime playlists are classified by browse mode alone.
        return getSelectionSourceType(uri, null);
    }

    /**
     * Seeded stations (isStationFromAnything) and plain stations are each split into PRIME and
     * UNLIMITED. Every browse mode other than PRIME maps to the UNLIMITED variant.
     */
    private static SelectionSourceType getStationSelectionSourceType(Uri uri) {
        boolean isPrimeMode = new BrowseMode(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider())
                .getBrowseMode().equals(BrowseMode.Mode.PRIME);

        if (MediaProvider.Station.isStationFromAnything(uri)) {
            return isPrimeMode
                    ? SelectionSourceType.PRIME_STATION_SEED
                    : SelectionSourceType.UNLIMITED_STATION_SEED;

        } else {
            return isPrimeMode
                    ? SelectionSourceType.PRIME_STATION
                    : SelectionSourceType.UNLIMITED_STATION;
        }
    }

    /**
     * Gets the SelectionSourceId for a given playlist uri
     *
     * @param uri The playlist's uri
     * @param mediaItem The media item providing the album and artist asins
     * @param collectionName The playlist's collection name
     *
     * @return The SelectionSourceId for the given uri
     */
    public static String getSelectionSourceId (final Uri uri,
            final MediaItem mediaItem, final String collectionName) {
        return getSelectionSourceId(uri, MediaItemHelper.getAlbumAsin(mediaItem),
                MediaItemHelper.getArtistAsin(mediaItem), collectionName);
    }

    /**
     * Gets the SelectionSourceId for a given playlist uri
     *
     * @param uri The playlist's uri
     * @param albumAsin The playlist's album asin
     * @param artistAsin The playlist's artist asin
     * @param collectionName The playlist's collection name
     *
     * @return The SelectionSourceId for the given uri
     */
    public static String getSelectionSourceId(Uri uri, String albumAsin, String artistAsin, String collectionName) {
        // There is no branch for collection first-track uris, so their id is null even though
        // their type is SONGS.
        if (uri != null) {
            if (MediaProvider.PrimePlaylists.isPrimePlaylist(uri)) {
                return MediaProvider.PrimePlaylists.getPlaylistAsin(uri);
            } else if (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(uri)) {
                return String.valueOf(MediaProvider.SharedUserPlaylists.getPlaylistKey(uri));
            } else if (MediaProvider.UdoPlaylists.isUdoPlaylist(uri)) {
                return String.valueOf(MediaProvider.Playlists.getPlaylistLuid(uri));
            } else if (MediaProvider.SmartPlaylists.isSmartPlaylist(uri)) {
                // Examples: id 1 gives "RECENTLY_ADDED", while id 42 gives "42".
                long playlistId = MediaProvider.SmartPlaylists.getPlaylistId(uri);
                // If we are a default smart playlist pass nice metric name, otherwise use id
                if (playlistId == 0L) {
                    return "RECENTLY_PURCHASED";
                } else if (playlistId == 1L) {
                    return "RECENTLY_ADDED";
                } else if (playlistId == 2L) {
                    return "RECENTLY_DOWNLOADED";
                } else if (playlistId == 3L) {
                    return "RECENTLY_PLAYED_SONGS";
                } else {
                    return String.valueOf(playlistId);
                }
            } else if (MediaProvider.Albums.isAlbum(uri)) {
                // The album, artist and genre ids come from the caller's arguments, not from the
                // uri, so they are null whenever the caller passes null.
                return albumAsin;
            } else if (MediaProvider.Artists.isArtist(uri)) {
                return artistAsin;
            } else if (MediaProvider.Genres.isGenre(uri)) {
                return collectionName;
            } else if (MediaProvider.Station.isStation(uri)) {
                return MediaProvider.Station.getKey(uri);
            }
        } else {
            // A null uri, like an unrecognised uri, yields a null id.
            Log.error(TAG, "Null uri used to determine SelectionSourceId -- defaulting to null");
        }

        return null;
    }

    /**
     * Gets SelectionSourceInfo for a given playlist uri
     *
     * @param uri The playlist's uri
     * @param track The currently playing track
     * @param collectionName The name of the collection
     *
     * @return The SelectionSourceInfo for the given uri
     */
    public static SelectionSourceInfo getSelectionSourceInfo (final Uri uri, final MusicTrack track,
            final String collectionName) {
        // This stays null for tracks that are not station tracks, and null is then passed on as
        // the session id.
        String selectionSourceSessionId = null;

        // sessionId only exists for Station tracks
        if (track instanceof StationTrack) {
            Map<String, String> metricsContext =
                    ((StationTrack) track).getTrackItem().getMetricsContext();

            // The metrics context may be null. A missing key also leaves the session id null.
            if (metricsContext != null) {
                selectionSourceSessionId = metricsContext.get("selectionSourceSessionId");
            }
        }

        // track is dereferenced here, so a null track throws NullPointerException. The instanceof
        // check above is false for null and does not prevent this.
        return getSelectionSourceInfo(uri, track.getAlbumAsin(), track.getArtistAsin(),
                collectionName, selectionSourceSessionId);
    }

    /**
     * Gets SelectionSourceInfo for a given playlist uri
     *
     * @param uri The playlist's uri
     * @param albumAsin The playlist's album asin
     * @param artistAsin The playlist's artist asin
     * @param collectionName The playlist's collection name
     *
     * @return The SelectionSourceInfo for the given uri
     */
    public static SelectionSourceInfo getSelectionSourceInfo (final Uri uri, final String albumAsin,
            final String artistAsin, final String collectionName) {
        // The type comes from the uri-only overload, so prime playlists are classified without
        // item metadata.
        return new SelectionSourceInfo(
                getSelectionSourceType(uri),
                getSelectionSourceId(uri, albumAsin, artistAsin, collectionName));
    }

    /**
     * Gets SelectionSourceInfo for a given playlist uri
     *
     * @param uri The playlist's uri
     * @param albumAsin The playlist's album asin
     * @param artistAsin The playlist's artist asin
     * @param collectionName The playlist's collection name
     * @param selectionSourceSessionId The SelectionSourceSessionId to associate
     *
     * @return The SelectionSourceInfo for the given uri
     */
    public static SelectionSourceInfo getSelectionSourceInfo (final Uri uri, final String albumAsin,
            final String artistAsin, final String collectionName, final String selectionSourceSessionId) {
        return new SelectionSourceInfo(
                getSelectionSourceType(uri),
                getSelectionSourceId(uri, albumAsin, artistAsin, collectionName),
                selectionSourceSessionId);
    }

}
