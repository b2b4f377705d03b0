/*
 * Builds the MediaCollectionInfo that describes a playback source, from either a content Uri or a
 * library item. The Uri entry point first tries the four known smart playlist ids. It then
 * resolves the Uri to an AbstractItem through the URI matcher and the item factory. If that also
 * fails, it falls back to one of two shared all-tracks constants. Item-based building dispatches
 * on the item's runtime class to per-type helpers that pick a title, subtitle and collection type.
 * Most of those helpers meet in one builder that attaches ASIN, library and selection-source ids,
 * plus access info derived from the item's catalog status. Offline is decided by the
 * "cirrus-local" marker in the Uri or in the item source.
 */
package com.amazon.mp3.playback.harley;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.AllTracks;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.PrimePlaylistsTable;
import com.amazon.mp3.service.metrics.mts.SelectionSourceHelper;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.subscription.BrowseMode;

public class MediaCollectionHelper {

    /**
     * Shared fallback for all tracks when the source is online, with no subtitle and no
     * selection-source id; the second fullAccess argument is true here and false in the offline
     * twin, matching the !offline value passed for smart playlists.
     */
    public static final MediaCollectionInfo ALL_ONLINE_TRACKS_MEDIA_COLLECTION_INFO = new MediaCollectionInfo(
            AllTracks.INSTANCE.getTitle(),
            null,
            null,
            MediaCollectionType.SONGS,
            MediaAccessInfo.fullAccess(true, true)
    );

    /**
     * Offline twin of the constant above, chosen when the Uri or item source carries
     * "cirrus-local".
     */
    public static final MediaCollectionInfo ALL_OFFLINE_TRACKS_MEDIA_COLLECTION_INFO = new MediaCollectionInfo(
            AllTracks.INSTANCE.getTitle(),
            null,
            null,
            MediaCollectionType.SONGS,
            MediaAccessInfo.fullAccess(true, false)
    );

    /**
     * Returns null for any Uri that is not a smart playlist or whose id falls outside 0 to 3,
     * which lets getMediaCollectionInfo(Uri) fall through to item lookup.
     */
    @Nullable
    private static MediaCollectionInfo getSmartPlaylistMediaCollectionInfo(final Uri uri) {
        if (!MediaProvider.SmartPlaylists.isSmartPlaylist(uri)) {
            return null;
        }

        final long smartPlaylistId = MediaProvider.SmartPlaylists.getPlaylistId(uri);
        int smartPlaylistNameId;

        // Each id from 0 to 3 selects its own title string resource; for example, id 2 picks the
        // recently-added string, while id 4 reaches the else branch and returns null.
        if (0L == smartPlaylistId) {
            smartPlaylistNameId = R.string.dmusic_library_smart_playlist_latest_purchases;
        } else if (1L == smartPlaylistId) {
            smartPlaylistNameId = R.string.dmusic_library_smart_playlist_latest_uploads;
        } else if (2L == smartPlaylistId) {
            smartPlaylistNameId = R.string.dmusic_library_smart_playlist_recently_added;
        } else if (3L == smartPlaylistId) {
            smartPlaylistNameId = R.string.dmusic_listening_history;
        } else {
            return null;
        }

        // Offline is a plain substring test on the whole Uri string, so the marker counts wherever
        // it appears in the Uri.
        boolean offline = uri.toString().contains("cirrus-local");
        final String smartPlaylistName = AmazonApplication.getContext().getString(smartPlaylistNameId);

        MediaCollectionId.Type mediaCollectionIdType = MediaCollectionId.Type.SELECTION_SOURCE_ID;
        // The selection-source id is derived from the Uri and the localized title, with empty
        // strings for the two middle arguments. The item builder uses the same pattern when an
        // item has no ASIN.
        String id = SelectionSourceHelper.getSelectionSourceId(uri, "", "", smartPlaylistName);
        MediaCollectionId selectionSourceId = new MediaCollectionId(mediaCollectionIdType, id);

        return new MediaCollectionInfo(smartPlaylistName,
                null,
                selectionSourceId,
                MediaCollectionType.AUTO_PLAYLIST,
                MediaAccessInfo.fullAccess(true, !offline)
        );
    }

    /**
     * Never returns null. Smart playlists are checked first, then the resolved library item.
     * Anything left unresolved, including Uris the matcher does not map to an item, gets the
     * all-tracks constant for its online or offline side.
     */
    public static MediaCollectionInfo getMediaCollectionInfo(final Uri uri) {
        MediaCollectionInfo mediaCollectionInfo = getSmartPlaylistMediaCollectionInfo(uri);
        if (mediaCollectionInfo != null) {
            return mediaCollectionInfo;
        }

        // getAbstractItem may yield null, and the item overload turns that into a null result
        // rather than throwing.
        mediaCollectionInfo = getMediaCollectionInfo(getAbstractItem(uri));
        if (mediaCollectionInfo == null) {
            return uri.toString().contains("cirrus-local") ? ALL_OFFLINE_TRACKS_MEDIA_COLLECTION_INFO
                    : ALL_ONLINE_TRACKS_MEDIA_COLLECTION_INFO;
        } else {
            return mediaCollectionInfo;
        }
    }

    /**
     * Returns null for a null item or for a class that none of the branches test for. Branches are
     * tried in order, so an item that is an instance of several tested classes takes the first
     * matching branch.
     */
    public static MediaCollectionInfo getMediaCollectionInfo(final AbstractItem item) {
        if (item == null) {
            return null;
        }

        // Unlike the Uri path, offline here requires the source to equal "cirrus-local" exactly.
        boolean offline = "cirrus-local".equals(item.getSource());

        if (item instanceof Album) {
            return getAlbumMediaCollectionInfo((Album) item, offline);
        } else if (item instanceof Artist) {
            return getArtistMediaCollectionInfo((Artist) item, offline);
        } else if (item instanceof Playlist) {
            return getPlaylistMediaCollectionInfo((Playlist) item, offline);
        } else if (item instanceof Genre) {
            return getGenreMediaCollectionInfo((Genre) item, offline);
        } else if (item instanceof MusicTrack) {
            return getTrackMediaCollectionInfo((MusicTrack) item, offline);
        } else if (item instanceof CatalogPlaylist) {
            return getCatalogPlaylistMediaCollectionInfo((CatalogPlaylist) item, offline);
        } else if (item instanceof AllTracks) {
            return offline ? ALL_OFFLINE_TRACKS_MEDIA_COLLECTION_INFO : ALL_ONLINE_TRACKS_MEDIA_COLLECTION_INFO;
        } else {
            return null;
        }
    }

    /**
     * item must be non-null. Passes offline and its negation as the two location flags, and
     * ownership as the negation of isNotOwned. The four tier flags are read from the item's max
     * non-previous catalog status.
     */
    public static MediaAccessInfo getMediaAccessInfo(final AbstractItem item, final boolean offline) {
        final ContentCatalogStatus status = item.getMaxNonPreviousContentCatalogStatus();
        return MediaAccessInfo.forEligibility(
                item.isExplicit(),
                item.isCastable(),
                offline,
                !offline,
                !item.isNotOwned(),
                status.isPrime(),
                status.isSonicRush(),
                status.isHawkfire(),
                status.isBOP()
        );
    }

    /**
     * Shared builder for album, artist, playlist, genre and catalog playlist. For example, an
     * album with ASIN "A1" and a content Uri gets selection-source id "A1" plus the extra ids ASIN
     * "A1" and then LIBRARY_COLLECTION holding the Uri string. With neither an ASIN nor a Uri, the
     * result carries a null selection-source id and no extra ids.
     */
    private static MediaCollectionInfo getMediaCollectionInfo(final AbstractItem item, final String title, final String subTitle,
                                                             final MediaCollectionType mediaCollectionType, final boolean offline) {
        MediaCollectionId.Type mediaCollectionIdType;
        String id;

        // Only add asin and library source id if we have an asin
        MediaCollectionId asinId = null;
        MediaCollectionId selectionSourceId = null;

        if (!StringUtils.isEmpty(item.getAsin())) {
            mediaCollectionIdType = MediaCollectionId.Type.ASIN;
            id = item.getAsin();
            asinId = new MediaCollectionId(mediaCollectionIdType, id);

            // The same ASIN string doubles as the selection-source id, so the Uri-based derivation
            // below is skipped.
            mediaCollectionIdType = MediaCollectionId.Type.SELECTION_SOURCE_ID;
            id = item.getAsin();
            selectionSourceId = new MediaCollectionId(mediaCollectionIdType, id);
        }

        MediaCollectionId localId = null;
        if (item.getContentUri() != null) {
            mediaCollectionIdType = MediaCollectionId.Type.LIBRARY_COLLECTION;
            id = item.getContentUri().toString();
            localId = new MediaCollectionId(mediaCollectionIdType, id);

            // Without an asin, derive the selection source id from the content URI
            if (selectionSourceId == null) {
                mediaCollectionIdType = MediaCollectionId.Type.SELECTION_SOURCE_ID;
                id = SelectionSourceHelper.getSelectionSourceId(item.getContentUri(), "", "", title);
                selectionSourceId = new MediaCollectionId(mediaCollectionIdType, id);
            }
        }

        MediaAccessInfo mediaAccessInfo = getMediaAccessInfo(item, offline);
        final MediaCollectionInfo mediaCollectionInfo = new MediaCollectionInfo(title, subTitle, selectionSourceId, mediaCollectionType,
                mediaAccessInfo);
        // The ASIN id is added before the library id, so the ids come out in that order.
        if (asinId != null) {
            mediaCollectionInfo.addId(asinId);
        }

        if (localId != null) {
            mediaCollectionInfo.addId(localId);
        }

        return mediaCollectionInfo;
    }

    private static MediaCollectionInfo getAlbumMediaCollectionInfo(final Album album, final boolean offline) {
        return getMediaCollectionInfo(album, album.getTitle(), album.getArtistName(), MediaCollectionType.ALBUM, offline);
    }

    private static MediaCollectionInfo getArtistMediaCollectionInfo(final Artist artist, final boolean offline) {
        return getMediaCollectionInfo(artist, artist.getName(), null, MediaCollectionType.ARTIST, offline);
    }

    private static MediaCollectionInfo getPlaylistMediaCollectionInfo(final Playlist playlist, final boolean offline) {
        final MediaCollectionType mediaCollectionType = getMediaCollectionTypeForPlaylist(playlist);
        return getMediaCollectionInfo(playlist, playlist.getName(), null, mediaCollectionType, offline);
    }

    private static MediaCollectionInfo getGenreMediaCollectionInfo(final Genre genre, final boolean offline) {
        return getMediaCollectionInfo(genre, genre.getName(), null, MediaCollectionType.GENRE, offline);
    }

    /**
     * Tracks skip the shared builder: the album name becomes the title, the artist name becomes
     * the subtitle, and no ids of any kind are attached.
     */
    private static MediaCollectionInfo getTrackMediaCollectionInfo(final MusicTrack track, final boolean offline) {
        MediaAccessInfo mediaAccessInfo = getMediaAccessInfo(track, offline);
        return new MediaCollectionInfo(track.getAlbumName(), track.getArtistName(), null, MediaCollectionType.SONGS, mediaAccessInfo);
    }

    private static MediaCollectionInfo getCatalogPlaylistMediaCollectionInfo(final CatalogPlaylist playlist, final boolean offline) {
        final MediaCollectionType mediaCollectionType = getMediaCollectionTypeForCatalogPlaylist(playlist);
        return getMediaCollectionInfo(playlist, playlist.getTitle(), null, mediaCollectionType, offline);
    }

    /**
     * Matches the playlist's type string exactly. A null type throws NullPointerException from the
     * String switch. Any unlisted type, not just unlimited ones, maps to UNLIMITED_PLAYLIST.
     */
    private static MediaCollectionType getMediaCollectionTypeForPlaylist(final Playlist playlist) {
        final String type = playlist.getType();
        switch (type) {
            case "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist":
                return MediaCollectionType.USER_PLAYLIST;
            case "vnd.android.cursor.item/vnd.amazonmp3.shareduserplaylists":
                return MediaCollectionType.SHARED_PLAYLIST;
            case "vnd.android.cursor.item/vnd.amazonmp3.smartplaylist":
                return MediaCollectionType.AUTO_PLAYLIST;
            case "vnd.android.cursor.item/vnd.amazonmp3.primeplaylist":
                return MediaCollectionType.PRIME_PLAYLIST;
            default:
                return MediaCollectionType.UNLIMITED_PLAYLIST;
        }
    }

    /**
     * Shared playlists are checked first. Otherwise the type follows the account's browse mode,
     * read from a new BrowseMode on every call: PRIME gives PRIME_PLAYLIST, and any other mode
     * gives UNLIMITED_PLAYLIST.
     */
    private static MediaCollectionType getMediaCollectionTypeForCatalogPlaylist(final CatalogPlaylist playlist) {
        MediaCollectionType type;
        if (playlist.isSharedUserPlaylist()) {
            type = MediaCollectionType.SHARED_PLAYLIST;
        } else if (new BrowseMode(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider())
                .getBrowseMode() == BrowseMode.Mode.PRIME) {
            type = MediaCollectionType.PRIME_PLAYLIST;
        } else {
            type = MediaCollectionType.UNLIMITED_PLAYLIST;
        }

        return type;
    }

    /**
     * Returns null for any matcher result not listed below, and when no collection Uri can be
     * derived.
     */
    private static AbstractItem getAbstractItem(final Uri uri) {
        AbstractItem item = null;
        switch (DefaultUriMatcher.match(uri)) {
            // Matches whose items are looked up through their collection URI
            case 1:
            case 5:
            case 9:
            case 26:
            case 39:
            case 15:
            case 16:
                Uri collectionUri = CirrusMediaSource.getCollectionUri(uri);
                if (collectionUri != null) {
                    item = AmazonApplication.getLibraryItemFactory().getItem(collectionUri);
                }
                break;
            // This match is handed to the item factory unchanged, without converting it to a
            // collection Uri.
            case 2:
                item = AmazonApplication.getLibraryItemFactory().getItem(uri);
                break;
            // These matches are read from the prime playlist database by catalog playlist id, with
            // the Uri's source translated to the table's int source code.
            case 28:
            case 33:
                String catalogPlaylistId = MediaProvider.Playlists.getCatalogPlaylistId(uri);
                int source = PrimePlaylistsTable.translateSource(MediaProvider.getSource(uri));
                item = new PrimePlaylistDatabaseManager().getPlaylist(catalogPlaylistId, source);
                break;
        }
        return item;
    }
}
