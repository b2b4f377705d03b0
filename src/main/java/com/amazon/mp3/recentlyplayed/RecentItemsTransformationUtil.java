/*
 * Converts backend recently played models into the app's own models. A track becomes a PrimeTrack
 * or a RecentTrack, while albums, artists, catalog playlists, user playlists, shared playlists and
 * stations become RecentlyPlayedItem. Each collection conversion first builds a content Uri for
 * its kind, then createModel fills the fields common to every MusicItem before the caller adds
 * collection and seed-track identifiers. Catalog status follows one order of precedence:
 * subscription, then Sonic Rush, then Prime, else non-catalog. Every method is static and keeps no
 * state.
 */
package com.amazon.mp3.recentlyplayed;

import android.net.Uri;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.playlist.PlaylistRequestUtil;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.music.recents.model.MusicItem;
import com.amazon.music.recents.model.RecentlyPlayedAlbum;
import com.amazon.music.recents.model.RecentlyPlayedArtist;
import com.amazon.music.recents.model.RecentlyPlayedCatalogPlaylist;
import com.amazon.music.recents.model.RecentlyPlayedSharedUserPlaylist;
import com.amazon.music.recents.model.RecentlyPlayedStation;
import com.amazon.music.recents.model.RecentlyPlayedTrack;
import com.amazon.music.recents.model.RecentlyPlayedUserPlaylist;

public class RecentItemsTransformationUtil {

    private static final String TAG = "RecentItemsTransformationUtil";

    /**
     * Translates a backend recent item into a {@link PrimeTrack}
     *
     * @param recentlyPlayedTrack {@link RecentlyPlayedTrack}
     *
     * @return {@link PrimeTrack}
     */
    public static PrimeTrack toPrimeTrack(final RecentlyPlayedTrack recentlyPlayedTrack) {
        Log.verbose(TAG, "translating track " + recentlyPlayedTrack.getDisplayName());

        // Boolean.TRUE.equals turns a null flag into false, so a track whose isPrime() is null
        // gets a false tier instead of an unboxing NullPointerException.
        final CatalogStatusTiers catalogStatusTiers = new CatalogStatusTiers(
            Boolean.TRUE.equals(recentlyPlayedTrack.isPrime()),
            Boolean.TRUE.equals(recentlyPlayedTrack.isMusicSubscription()),
            Boolean.TRUE.equals(recentlyPlayedTrack.isFree()),
            Boolean.TRUE.equals(recentlyPlayedTrack.isFreeOnDemandPlayable()),
            Boolean.TRUE.equals(recentlyPlayedTrack.isSonicRush()),
            Boolean.TRUE.equals(recentlyPlayedTrack.isSonicRushOnDemandPlayable()));

        // Purchase takes precedence over library membership. A track that is both purchased and in
        // the library is OWNED, and a track that is neither stays NOT_IN_LIBRARY.
        ContentOwnershipStatus ownershipStatus = ContentOwnershipStatus.NOT_IN_LIBRARY;

        if(recentlyPlayedTrack.isPurchased()) {
            ownershipStatus = ContentOwnershipStatus.OWNED;
        } else if(recentlyPlayedTrack.getInLibrary()) {
            ownershipStatus = ContentOwnershipStatus.ADDED;
        }

        // Identity and artwork fields come straight from the backend track, while ownership and
        // tiers come from the values computed above.
        PrimeTrack primeTrack = new PrimeTrack(recentlyPlayedTrack.getDisplayName(),
                recentlyPlayedTrack.getAsin(), recentlyPlayedTrack.getImage(),
                recentlyPlayedTrack.getArtistName(), recentlyPlayedTrack.getArtistAsin(),
                recentlyPlayedTrack.getAlbumName(), recentlyPlayedTrack.getAlbumAsin(),
                null, false, ownershipStatus, catalogStatusTiers);

        primeTrack.setDuration(recentlyPlayedTrack.getDurationSeconds());
        // Lyrics status has two outcomes: AVAILABLE when the backend flag is set, otherwise
        // NO_LYRICS.
        primeTrack.setLyricsStatus(recentlyPlayedTrack.getHasLyrics() ? LyricsStatus.AVAILABLE : LyricsStatus.NO_LYRICS);
        primeTrack.setIsExplicit(recentlyPlayedTrack.getExplicit());
        primeTrack.setContentEncoding(recentlyPlayedTrack.getContentEncodings());

        return primeTrack;
    }

    /*
     * Model Translations
     */

    public static RecentTrack toRecentTrack(final RecentlyPlayedTrack recentlyPlayedTrack) {
        // Unlike toPrimeTrack, ownership here comes from setOwnershipStatus, which never yields
        // OWNED. The tiers are built inline with the same null-as-false rule.
        RecentTrack recentTrack = new RecentTrack(
                recentlyPlayedTrack.getDisplayName(),
                recentlyPlayedTrack.getArtistName(),
                "cirrus");
        recentTrack.setAsin(recentlyPlayedTrack.getAsin());
        // The backend object id is stored as the track's luid.
        recentTrack.setLuid(recentlyPlayedTrack.getObjectId());
        recentTrack.setAlbumAsin(recentlyPlayedTrack.getAlbumAsin());
        recentTrack.setLastPlayedTime(recentlyPlayedTrack.getTimestamp());
        recentTrack.setArtworkImageUrl(recentlyPlayedTrack.getImage());
        recentTrack.setRemote(true);
        recentTrack.setHasLyrics(recentlyPlayedTrack.getHasLyrics());
        recentTrack.setCatalogStatus(setCatalogStatus(recentlyPlayedTrack));
        recentTrack.setOwnershipStatus(setOwnershipStatus(recentlyPlayedTrack));
        recentTrack.setExplicit(recentlyPlayedTrack.getExplicit());
        recentTrack.setCatalogStatusTiers(new CatalogStatusTiers(
                Boolean.TRUE.equals(recentlyPlayedTrack.isPrime()),
                Boolean.TRUE.equals(recentlyPlayedTrack.isMusicSubscription()),
                Boolean.TRUE.equals(recentlyPlayedTrack.isFree()),
                Boolean.TRUE.equals(recentlyPlayedTrack.isFreeOnDemandPlayable()),
                Boolean.TRUE.equals(recentlyPlayedTrack.isSonicRush()),
                Boolean.TRUE.equals(recentlyPlayedTrack.isSonicRushOnDemandPlayable())));
        recentTrack.setContentEncodings(recentlyPlayedTrack.getContentEncodings());
        // Every track converted here gets a download state of -1.
        recentTrack.setDownloadState(-1);
        return recentTrack;
    }

    /**
     * Returns null when the entity id or title is null, because both are needed for the album id.
     * No other from overload has this check, so callers of this one must handle null.
     */
    public static RecentlyPlayedItem from(final RecentlyPlayedAlbum album) {
        Log.debug(TAG, "translating album " + album.getTitle());
        String albumAsin = album.getEntityId();
        String title = album.getTitle();
        if (albumAsin == null || title == null) {
            return null;
        }

        // The album id is derived from both the asin and the title, and it becomes the collection
        // id below.
        long albumId = IdGenerator.generateAlbumId(albumAsin, title);
        Uri contentUri = MediaProvider.Albums.Tracks.getContentUri("cirrus", albumId);
        // The Uri is built as an album-tracks Uri and then has its tracks segment removed, which
        // leaves the Uri of the album itself.
        contentUri = MediaProvider.removeTracksSegment(contentUri);

        RecentlyPlayedItem recentlyPlayedItem = createModel(contentUri, album);
        recentlyPlayedItem.setCollectionId(String.valueOf(albumId));
        recentlyPlayedItem.setCollectionAsin(albumAsin);
        recentlyPlayedItem.setTrackAsin(album.getTrackAsin());
        recentlyPlayedItem.setTrackLuid(album.getTrackLuid());
        return recentlyPlayedItem;
    }

    public static RecentlyPlayedItem from(final RecentlyPlayedArtist artist) {
        Log.debug(TAG, "translating artist " + artist.getTitle());
        // The artist id is derived from the title alone, the same input getContentUriForArtist
        // uses.
        long artistId = IdGenerator.generateArtistId(artist.getTitle());
        Uri contentUri = getContentUriForArtist(artist);

        RecentlyPlayedItem recentlyPlayedItem = createModel(contentUri, artist);
        recentlyPlayedItem.setCollectionAsin(artist.getEntityId());
        recentlyPlayedItem.setCollectionId(String.valueOf(artistId));
        recentlyPlayedItem.setTrackAsin(artist.getTrackAsin());
        recentlyPlayedItem.setTrackLuid(artist.getTrackLuid());
        return recentlyPlayedItem;
    }

    public static RecentlyPlayedItem from(final RecentlyPlayedCatalogPlaylist catalogPlaylist) {
        Log.debug(TAG, "translating catalogPlaylist " + catalogPlaylist.getTitle());
        // Catalog playlists are keyed by the raw entity id string, which also serves as both
        // collection id and collection asin below.
        Uri contentUri = MediaProvider.PrimePlaylists.Tracks.getContentUri("cirrus", catalogPlaylist.getEntityId());
        contentUri = MediaProvider.removeTracksSegment(contentUri);

        RecentlyPlayedItem recentlyPlayedItem = createModel(contentUri, catalogPlaylist);
        recentlyPlayedItem.setTrackLuid(catalogPlaylist.getTrackLuid());
        recentlyPlayedItem.setTrackAsin(catalogPlaylist.getTrackAsin());

        recentlyPlayedItem.setCollectionId(catalogPlaylist.getEntityId());
        recentlyPlayedItem.setCollectionAsin(catalogPlaylist.getEntityId());
        return recentlyPlayedItem;
    }

    public static RecentlyPlayedItem from(final RecentlyPlayedUserPlaylist userPlaylist) {
        Log.debug(TAG, "translating userPlaylist " + userPlaylist.getTitle());
        // The entity id is mapped to a numeric playlist id. That number is used for the Uri and
        // stored as both the collection asin and the collection id.
        long playlistId = PlaylistRequestUtil.generatePlaylistId(userPlaylist.getEntityId());
        Uri contentUri = MediaProvider.UdoPlaylists.getContentUri("cirrus", playlistId);

        RecentlyPlayedItem recentlyPlayedItem = createModel(contentUri, userPlaylist);
        recentlyPlayedItem.setCollectionAsin(String.valueOf(playlistId));
        recentlyPlayedItem.setCollectionId(String.valueOf(playlistId));
        recentlyPlayedItem.setTrackAsin(userPlaylist.getTrackAsin());
        recentlyPlayedItem.setTrackLuid(userPlaylist.getTrackLuid());
        return recentlyPlayedItem;
    }

    public static RecentlyPlayedItem from(final RecentlyPlayedSharedUserPlaylist userPlaylist) {
        Log.debug(TAG, "translating userSharedPlaylist " + userPlaylist.getTitle());
        // Shared playlists keep the entity id as a string for the Uri, the collection asin and the
        // collection id.
        String playlist = userPlaylist.getEntityId();
        Uri contentUri = MediaProvider.SharedUserPlaylists.getContentUri("cirrus", playlist);

        RecentlyPlayedItem recentlyPlayedItem = createModel(contentUri, userPlaylist);
        recentlyPlayedItem.setCollectionAsin(playlist);
        recentlyPlayedItem.setCollectionId(playlist);
        recentlyPlayedItem.setTrackAsin(userPlaylist.getTrackAsin());
        recentlyPlayedItem.setTrackLuid(userPlaylist.getTrackLuid());
        return recentlyPlayedItem;
    }

    public static RecentlyPlayedItem from(final RecentlyPlayedStation station) {
        Log.debug(TAG, "translating station " + station.getTitle());
        Uri contentUri;
        // An entity id type of SEED_ID selects the seeds Uri, and any other type selects the plain
        // station Uri. Because equals is called on getEntityIdType, the type must not be null.
        if (station.getEntityIdType().equals("SEED_ID")) {
            contentUri = MediaProvider.Station.getContentUriWithSeeds(station.getEntityId());
        } else {
            contentUri = MediaProvider.Station.getContentUri(station.getEntityId());
        }

        RecentlyPlayedItem recentlyPlayedItem = createModel(contentUri, station);
        recentlyPlayedItem.setCollectionId(station.getEntityId());
        recentlyPlayedItem.setCollectionAsin(station.getEntityId());
        // Stations are the only RecentlyPlayedItem conversion here that sets the explicit flag.
        recentlyPlayedItem.setIsExplicit(station.getIsExplicit());
        recentlyPlayedItem.setTrackLuid(station.getTrackLuid());
        recentlyPlayedItem.setTrackAsin(station.getTrackAsin());
        return recentlyPlayedItem;
    }

    /**
     * Create the recently played data model for the given content {@link Uri}.
     */
    private static RecentlyPlayedItem createModel(final Uri content_uri, MusicItem musicItem) {
        // Every item built here is marked remote and synced. Its tiers take seven flags, including
        // Sonic Rush golden, while the track conversions pass six.
        RecentlyPlayedItem recentlyPlayedItem =
                new RecentlyPlayedItem(content_uri);
        recentlyPlayedItem.setTitle(musicItem.getTitle());
        recentlyPlayedItem.setLastPlayedTime(musicItem.getTimestamp());
        recentlyPlayedItem.setIsRemote(true);
        recentlyPlayedItem.setSynced(true);
        recentlyPlayedItem.setArtworkImageUrl(musicItem.getImage());
        recentlyPlayedItem.setContentCatalogStatus(setCatalogStatus(musicItem));
        recentlyPlayedItem.setCatalogStatusTiers(new CatalogStatusTiers(
                Boolean.TRUE.equals(musicItem.isPrime()),
                Boolean.TRUE.equals(musicItem.isMusicSubscription()),
                Boolean.TRUE.equals(musicItem.isFree()),
                Boolean.TRUE.equals(musicItem.isFreeOnDemandPlayable()),
                Boolean.TRUE.equals(musicItem.isSonicRush()),
                Boolean.TRUE.equals(musicItem.isSonicRushOnDemandPlayable()),
                Boolean.TRUE.equals(musicItem.isSonicRushGolden())));

        return recentlyPlayedItem;
    }

    private static Uri getContentUriForArtist(final RecentlyPlayedArtist artist) {
        long artistId = IdGenerator.generateArtistId(artist.getTitle());
        // A non-blank track luid selects the library artists Uri; otherwise the Prime artists Uri
        // is used. Both are keyed by the title-derived id.
        if(!StringUtil.isNullOrWhiteSpaces(artist.getTrackLuid())) {
            return MediaProvider.Artists.getContentUri("cirrus", artistId);
        } else {
            return MediaProvider.PrimeArtists.getContentUri("cirrus", artistId);
        }
    }

    /**
     * Checks run in order, so an item with both subscription and Prime set gets HAWKFIRE. An item
     * with only Sonic Rush set gets SONIC_RUSH, and null flags count as false.
     */
    private static ContentCatalogStatus setCatalogStatus(MusicItem musicItem) {
        if (Boolean.TRUE.equals(musicItem.isMusicSubscription())) {
            return ContentCatalogStatus.HAWKFIRE;
        } else if (Boolean.TRUE.equals(musicItem.isSonicRush())) {
            return ContentCatalogStatus.SONIC_RUSH;
        } else if (Boolean.TRUE.equals(musicItem.isPrime())) {
            return ContentCatalogStatus.PRIME;
        } else {
            return ContentCatalogStatus.NON_CATALOG;
        }
    }


    /**
     * Applies the same precedence as the MusicItem overload to a track. For example, Sonic Rush
     * and Prime both set gives SONIC_RUSH.
     */
    private static ContentCatalogStatus setCatalogStatus(final RecentlyPlayedTrack recentlyPlayedTrack) {
        if (Boolean.TRUE.equals(recentlyPlayedTrack.isMusicSubscription())) {
            return ContentCatalogStatus.HAWKFIRE;
        } else if (Boolean.TRUE.equals(recentlyPlayedTrack.isSonicRush())) {
            return ContentCatalogStatus.SONIC_RUSH;
        } else if (Boolean.TRUE.equals(recentlyPlayedTrack.isPrime())) {
            return ContentCatalogStatus.PRIME;
        } else {
            return ContentCatalogStatus.NON_CATALOG;
        }
    }

    /**
     * Only library membership is checked here, not purchase, so the result is ADDED or
     * NOT_IN_LIBRARY.
     */
    private static ContentOwnershipStatus setOwnershipStatus(final RecentlyPlayedTrack recentlyPlayedTrack) {
        if (recentlyPlayedTrack.getInLibrary()) {
            return ContentOwnershipStatus.ADDED;
        } else {
            return ContentOwnershipStatus.NOT_IN_LIBRARY;
        }
    }

}
